/*
 * Second splash screen that shows the cached ad image for the login client and then moves on.
 * onRequestData reads user_Login_Client and, behind the same device-ID check as WelcomeActivity,
 * calls jumpToHome(). That method restores the cached login and session id, shows the image,
 * schedules the route and starts a cover refresh. The refresh only rewrites the file cache, so a
 * newer image appears on a later launch, not on this screen.
 */
package cn.cyvolin.app;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.ByteArrayOutputStream;

/**
 * 启动页_第二张加载图
 */
public class WelcomeSecondImgActivity extends BaseActivity {
	private final Handler handler = new Handler();
	private ImageView img;
	private Bitmap bitmap;
	private int client;
	private final Runnable jumpToHome = new Runnable() {
		@Override
		public void run() {
			// Client 1 goes to UserMainActivity; every other value goes to MainNavigationActivity.
			if (client == 1) {
				startActivity(UserMainActivity.class);
				finish();
			} else {
				startActivity(MainNavigationActivity.class);
				finish();
			}
		}
	};

	@Override
	protected void onDestroyView() {
		// Recycles the bitmap decoded in jumpToHome(); it stays null when no cached image was
		// shown.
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
	}
	
	public Bitmap getDrawableBitmap(int resID){
        Resources mResources = getResources();
        BitmapDrawable mBitmapDrawable = (BitmapDrawable) mResources.getDrawable(resID);
        return mBitmapDrawable.getBitmap();
    }

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_welcome);		
		img = (ImageView) this.findViewById(R.id.adv_img);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		client = FrameApplication.getInstance().getPrefsManager().getInt("user_Login_Client");
		TelephonyManager telmgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE); 
		String deviceID =telmgr.getDeviceId();
		boolean isEmulator = "000000000000000".equalsIgnoreCase(deviceID);
		// In release builds a device whose ID equals the all-zero string stays on this screen;
		// debug builds always continue.
		if(!LogWriter.isDebug){
			if(!isEmulator){
				jumpToHome();
			}
		}else{
			jumpToHome();
		}
	}
	private void jumpToHome() {
		AccountInfoBean userInfo = (AccountInfoBean)FrameApplication.getInstance().getFileCache().getAsObject("key_userinfo");
		if(userInfo!=null){
			FrameApplication.getInstance().put(Constant.KEY_USER_INFO, userInfo);
		}
		// The session id comes from key_sid in the file cache here, not from the account's login
		// sign.
		FrameApplication.setSID(FrameApplication.getInstance().getFileCache().getAsString("key_sid"));
		byte[] data =  null;
		// Client 1 reads adv_img_c and client 2 adv_img_b; any other client leaves data null and
		// routes without waiting.
		if (client == 1) {
			data = FrameApplication.getInstance().getFileCache().getAsBinary("adv_img_c");
		} else if(client == 2){
			data = FrameApplication.getInstance().getFileCache().getAsBinary("adv_img_b");
		}
		if (data != null && data.length != 0) {
			// If the bytes don't decode, decodeByteArray returns null and the image view stays
			// empty for the 2000 ms wait.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			img.setImageBitmap(bitmap);
			handler.postDelayed(jumpToHome, 2000);
		}else{
			// With no cached image the route is still posted, with zero delay, so it runs once the
			// current message finishes.
			handler.postDelayed(jumpToHome, 0);
		}
		// The refresh starts whether or not an image was shown.
		getCoverImage();
	}
	
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	private void getCoverImage() {
		RemoteService.getInstance().CoverImage(
				WelcomeSecondImgActivity.this, new RequestCallback() {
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
								// A matching stored publish number means the cached image is
								// current, so nothing is downloaded; request failures are ignored.
								if (cacheImgKey.equals(String.valueOf(key))) {
									return;
								}
								if(url != null && url.length() > 0) {
									DownloadImage(key, url);
								}
							}
						}
					}

					@Override
					public void onFail(Exception e) {
						
					}
				});
	}
	private void DownloadImage(final int key, final String url) {
		RemoteService.getInstance().DownloadImage(
				WelcomeSecondImgActivity.this, new RequestCallback() {
					@Override
					public void onSuccess(
							Object obj) {
						ByteArrayOutputStream bos = (ByteArrayOutputStream) obj;

						byte[] data = bos.toByteArray();
						// Stores the bytes and publish number under adv_img_c for client 1, else
						// adv_img_b, where the next launch reads them.
						if(client==1){
							FrameApplication.getInstance().getFileCache().put("adv_img_c", data);
							FrameApplication.getInstance().getPrefsManager().putString("adv_img_c", key + "");
						}else{
							FrameApplication.getInstance().getFileCache().put("adv_img_b", data);
							FrameApplication.getInstance().getPrefsManager().putString("adv_img_b", key + "");
						}						
					}

					@Override
					public void onFail(Exception e) {

					}
				}, url);
	}

	@Override
	protected void onUnLoadData() {
	}
}
