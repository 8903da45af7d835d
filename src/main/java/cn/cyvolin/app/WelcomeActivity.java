/*
 * Splash screen that restores a cached login, shows a bundled picture, starts RongIM, and after
 * about four seconds routes on by user type and by whether an ad image is cached. onRequestData
 * schedules the route and, on a separate thread, asks the server for the current cover image. When
 * its publish number differs from the one stored in prefs, the image is downloaded into the file
 * cache under adv_img_c or adv_img_b, which this route and WelcomeSecondImgActivity read.
 * onDestroyView cancels any pending route and recycles the bitmaps.
 */
package cn.cyvolin.app;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import cn.cyvolin.app.client.UserMainActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CoverImgBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import io.rong.imkit.RongIM;

import java.io.ByteArrayOutputStream;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity {
	private final Handler handler = new Handler();
	private AccountInfoBean userInfo;
	//用户类型，决定启动后跳转的页面
	private int type;
	private ImageView img;
	private Bitmap bitmap;
	private Bitmap bmp;

	private final Runnable jumpToHome = new Runnable() {
		@Override
		public void run() {
			// Example: user_type 0 with no cached user goes to SelectUserTypeActivity, but type 0
			// with a cached user falls to the last branch. Type 4 checks adv_img_c and any other
			// type adv_img_b, going to WelcomeSecondImgActivity when that cache holds bytes.
			if (type == 0 && userInfo==null) {
				startActivity(SelectUserTypeActivity.class);
				finish();
			} else if (type == 4) {
				byte[] data = FrameApplication.getInstance().getFileCache().getAsBinary("adv_img_c");
				if (data != null && data.length > 0) {
					startActivity(WelcomeSecondImgActivity.class);
					finish();
				} else {
					startActivity(UserMainActivity.class);
					finish();
				}
			} else {
				byte[] data = FrameApplication.getInstance().getFileCache().getAsBinary("adv_img_b");
				if (data != null && data.length > 0) {
					startActivity(WelcomeSecondImgActivity.class);
					finish();
				}else{
					startActivity(MainNavigationActivity.class);
					finish();
				}
			}
		}
	};

	@Override
	protected void onDestroyView() {
		// Dropping every queued callback keeps a pending route from starting an activity after
		// this one is gone.
		handler.removeCallbacksAndMessages(null);
		recycleBitmap(bmp);
		recycleBitmap(bitmap);
		super.onDestroyView();
	}

	private void recycleBitmap(Bitmap bm) {
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
		}
	}

	@Override
	protected void onInitEvent() {
	}

	@Override
	protected void onInitVariable() {
		userInfo = (AccountInfoBean) FrameApplication.getInstance()
				.getFileCache().getAsObject("key_userinfo");
		// A cached account is published to the app, and its login sign becomes the session id.
		if(userInfo!=null){
			FrameApplication.getInstance().put(Constant.KEY_USER_INFO, userInfo);
			FrameApplication.setSID(userInfo.getLoginSign());
		}
	}
	
	public Bitmap getDrawableBitmap(int resID){
        Resources mResources = getResources();
        // Works only for bitmap resources; any other drawable type fails this cast.
        BitmapDrawable mBitmapDrawable=(BitmapDrawable) mResources.getDrawable(resID);
        return mBitmapDrawable.getBitmap();
    }

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_welcome);
		
		img = (ImageView) this.findViewById(R.id.adv_img);		

		// The picture is copied, so recycling bmp on destroy frees only this copy and not the
		// bitmap inside the resource's drawable.
		bmp = getDrawableBitmap(R.drawable.main_picture).copy(Bitmap.Config.ARGB_8888, false);
        img.setImageBitmap(bmp);
		InitRongIM();
	}
	private void InitRongIM(){
		RongIM.init(this);
	}
	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		type = FrameApplication.getInstance().getPrefsManager().getInt("user_type");
		TelephonyManager telmgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE); 
		String deviceID =telmgr.getDeviceId();
		// In release builds a device whose ID equals the all-zero string gets no route scheduled
		// and stays on this screen; debug builds always schedule it.
		boolean isEmulator = "000000000000000".equalsIgnoreCase(deviceID);
		if(!LogWriter.isDebug){
			if(!isEmulator){
				// runnable waits 2000 ms and then calls jumpToHome(), which posts the route after
				// another 2000 ms, about 4000 ms in all.
				handler.postDelayed(runnable, 2000);
			}
		}else{
			handler.postDelayed(runnable, 2000);
		}
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Gives the request thread its own Looper for callbacks. loop() then blocks this
				// thread until the fetch ends, and each last callback quits it.
				Looper.prepare();
				// Only client 1 or 2 fetches a cover; any other value returns before loop(), so
				// the thread ends at once.
				int coverType=FrameApplication.getInstance().getPrefsManager().getInt("user_Login_Client");
				if(coverType==1){
					getCoverImage(1);
				}else if(coverType==2){
					getCoverImage(2);
				}else{
					return;
				}
				Looper.loop();
			}
		}).start();

	}

	private void jumpToHome() {
		handler.postDelayed(jumpToHome, 2000);
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			jumpToHome();
		}
	};
	private void getCoverImage(final int client) {
		RemoteService.getInstance().CoverImage(
				WelcomeActivity.this, new RequestCallback() {
					@SuppressWarnings("unused")
					public void onSuccess(
							Object obj) {
						if (obj != null) {
							CoverImgBean converBean = (CoverImgBean) obj;
							if (converBean.getResult() == 0) {
								String url = converBean.getCoverUrl();
								int key = converBean.getPublicDate();
								String cacheImgKey = "";
								if(client==1){
									cacheImgKey = FrameApplication.getInstance().getPrefsManager().getString("adv_img_c");
								}else{
									cacheImgKey = FrameApplication.getInstance().getPrefsManager().getString("adv_img_b");
								}
								// The stored publish number matches the server's, for example
								// stored "7" and key 7, so the cached image is current and nothing
								// is downloaded.
								if (cacheImgKey.equals(String.valueOf(key))) {
									Looper.myLooper().quit();
									return;
								}
								if(url != null && url.length() > 0) {
									// The download callbacks quit the looper, so this path returns
									// without quitting.
									DownloadImage(key, url,client);
									return;
								}
							}
						}
						// Reached on a null response, a non-zero result or an empty url.
						Looper.myLooper().quit();
					}

					@Override
					public void onFail(Exception e) {
						Looper.myLooper().quit();
					}
				});
	}
	private void DownloadImage(final int key, final String url,final int client) {
		RemoteService.getInstance().DownloadImage(
				WelcomeActivity.this, new RequestCallback() {
					@Override
					public void onSuccess(
							Object obj) {
						ByteArrayOutputStream bos = (ByteArrayOutputStream) obj;

						byte[] data = bos.toByteArray();
						// Bytes and publish number go under the same name, so the next check
						// compares against this image; client 1 fills adv_img_c, any other client
						// adv_img_b.
						if(client==1){
							FrameApplication.getInstance().getFileCache().put("adv_img_c", data);
							FrameApplication.getInstance().getPrefsManager().putString("adv_img_c", key + "");
						}else{
							FrameApplication.getInstance().getFileCache().put("adv_img_b", data);
							FrameApplication.getInstance().getPrefsManager().putString("adv_img_b", key + "");
						}						
						Looper.myLooper().quit();
					}

					@Override
					public void onFail(Exception e) {
						Looper.myLooper().quit();
					}
				}, url);
	}

	@Override
	protected void onUnLoadData() {
	}
}
