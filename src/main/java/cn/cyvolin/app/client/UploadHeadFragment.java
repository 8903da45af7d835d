/*
 * Lets the user pick a photo from the camera or gallery, crop it to a fixed aspect ratio and
 * upload it as the account's head image. onInitVariable launches the camera or gallery from bundle
 * flags. onActivityResult saves the returned bitmap to the cache directory on a worker thread and
 * shows it in the crop view. Tapping the right image saves the crop to a cache file, records its
 * path under "image1" in nameValuePairs and starts postRunnable. post() then sends a multipart
 * request, refreshes the stored account info on success and finishes the activity with a result
 * code. The fields url, nameValuePairs and bean are set on the UI thread before the worker thread
 * starts and are read by it afterwards.
 */
package cn.cyvolin.app.client;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.PhotoController;
import cn.cyvolin.utils.SDCardFileUtils;
import cn.cyvolin.widget.cropper.CropImageView;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.ConnectionManager;
import com.v210.net.HttpRequest;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class UploadHeadFragment extends BaseFragment {
	/** *************************** 头像上传 ********************************* */
	/**
	 * 定义返回拍照时的请求码
	 */
	private final static int CASE_CAMERA = 1000;
	/**
	 * 定义返回从相册选择照片时的请求码
	 */
	private final static int CASE_GALLARY = 2000;

	/**
	 * Result codes passed to setResult once the account refresh after an upload succeeds or fails.
	 */
	public static final int KEY_PHOTO_RESULT_SUCCESS = 1010;
	public static final int KEY_PHOTO_RESULT_FAIl = 1020;
	
	/**
	 * Null when no SD card path is available; otherwise that path with the image cache
	 * subdirectory appended.
	 */
	public String PHOTO_CACHE = SDCardFileUtils.getSDCardPath() == null ? null
	        : SDCardFileUtils.getSDCardPath() + "HWGAS/imageCache/";
	
	private PhotoController controller;

	private String[] newFiles;
	private String fileDir;
	private String filePath;
	private Bitmap bitmapData;
	private String uploadUri;
	
	private CropImageView cropImageView;
	private TextView title;
	private ImageView leftImg;
	private ImageView rightImg;
	
	/**
	 * Set by the confirm click before postRunnable starts; post() receives it as its target.
	 */
	String url = null;
	/*保存头部图片信息*/
	private ImageBean bean;
	/**
	 * Rebuilt on each confirm with a single "image1" entry that holds the cropped image's file
	 * path.
	 */
	private List<NameValuePair>nameValuePairs;
	/**
	 * Runs post() off the UI thread. post() shows toasts from this thread, and a Toast needs a
	 * Looper on the thread that creates it. Looper.loop() only returns once the looper quits, which
	 * post() does when no account refresh is sent, and the refresh's callback (posted to this
	 * looper) does otherwise.
	 */
	private Runnable postRunnable = new Runnable() {
		public void run() {
			Looper.prepare();
			post(url,nameValuePairs);	
			Looper.loop();
		}
	}; 
	private Bitmap bmp = null;
	private String[] olderList = null;

	/**
	 * Removes the cached crop file if it is still held, such as after a failed upload that left
	 * the screen open.
	 */
	@Override
	public void onDestroy() {
		// 删除缓存的头像文件
		if (bean != null) {
			String path = bean.getName();
			Constant.deleteFile(path);
		}
		super.onDestroy();
	}
	
	/**
	 * Runs on the looper thread started by postRunnable. Every branch quits that looper except a
	 * successful upload, where the account refresh callbacks quit it instead.
	 */
	public void post(String url, List<NameValuePair> nameValuePairs)
	{
		context.showLoadingView(true);
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);
		/*添加消息头*/
		httpPost.addHeader("platform", "android");
 	 	httpPost.addHeader("clientVersion", FrameApplication.clientVersion);
 	 	httpPost.addHeader("sid", FrameApplication.getSID());
 	 	httpPost.addHeader("sourceId", FrameApplication.sourceId);
 	 	httpPost.addHeader("Accept-Charset", "UTF-8,*");
 	 	
		try {
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			// Names "image1" to "image4", in any case, become file parts whose value is a path.
			// For example ("image1", "<cacheDir>/<md5>") uploads that file, and any other name is
			// sent as a plain string part.
			for (int index = 0; index < nameValuePairs.size(); index++) {
				if (nameValuePairs.get(index).getName()
						.equalsIgnoreCase("image1")||nameValuePairs.get(index).getName()
						.equalsIgnoreCase("image2")||nameValuePairs.get(index).getName()
						.equalsIgnoreCase("image3")||
						nameValuePairs.get(index).getName().equalsIgnoreCase("image4")) {
					// If the key is "image1" to "image4", we use FileBody to transfer the data
					File f = new File(nameValuePairs.get(index).getValue());
					ContentBody fileBody = new FileBody(f);
					entity.addPart(nameValuePairs.get(index).getName(),
							fileBody);
				} else {
					// Normal string data
					entity.addPart(nameValuePairs.get(index).getName(),
							new StringBody(nameValuePairs.get(index).getValue()));
				}
			}
			httpPost.setEntity(entity);	
			HttpResponse response = httpClient.execute(httpPost, localContext);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				// The status code is only logged; the body is parsed whatever the status.
				int code = response.getStatusLine().getStatusCode();
				LogWriter.d(String.valueOf(code));
				String ret="";
				
				// A body is gunzipped only when Content-Encoding contains "gzip". Otherwise the
				// raw bytes are decoded with the platform default charset and trimmed.
				if(response.getEntity().getContentEncoding() != null && response.getEntity().getContentEncoding().getValue() != null){
					if(response.getEntity().getContentEncoding().getValue().contains("gzip")){
	        			InputStream in = response.getEntity().getContent();
						InputStream is = new GZIPInputStream(in);
						ret = HttpRequest.inputStreamToString(is);
						is.close();
	        		}
	        		else{
	        			response.getEntity().writeTo(out);
	        			ret = new String(out.toByteArray()).trim();		
	        		}
	        	}
	        	else{
	        		response.getEntity().writeTo(out);
	        		ret = new String(out.toByteArray()).trim();
	        	}
				// When the body cannot be parsed into a ResultBean, the loading view is hidden and
				// the looper quits without a toast.
				ResultBean result = (ResultBean)Utils.handle(ret,ResultBean.class);
				if(result != null){
					// Result 0 means the server accepted the image; the account info is then
					// fetched again using the phone number of the stored AccountInfoBean.
					if(result.getResult() == 0){
						AccountInfoBean userInfo = (AccountInfoBean)FrameApplication
								.getInstance().get(Constant.KEY_USER_INFO);
						// Both callbacks recycle the bitmap, delete the cached file and finish the
						// activity. The success callback sets KEY_PHOTO_RESULT_SUCCESS even when
						// the refreshed result is non-zero, and stores the new account info only
						// when it is 0.
						RemoteService.getInstance().UserInfo(context, new RequestCallback() {
							@Override
							public void onSuccess(Object o) {
								UserInfoBean bean = (UserInfoBean)o;
								if(bean.getResult() == 0){
									Constant.makeToast(context, "上传头像成功!");
									AccountInfoBean userInfo = bean.getAccountInfo();
									FrameApplication.getInstance().put(Constant.KEY_USER_INFO, userInfo);
								}
								clearBitmap();
								context.showLoadingView(false);
								context.setResult(KEY_PHOTO_RESULT_SUCCESS);
								context.finish();
								Looper.myLooper().quit();
							}
							@Override
							public void onFail(Exception e) {
								context.showLoadingView(false);
								clearBitmap();
								Constant.makeToast(context, "获取头像信息失败,请稍后重试!");
								context.setResult(KEY_PHOTO_RESULT_FAIl);
								context.finish();
								Looper.myLooper().quit();
							}
						}, userInfo.getPhone());
					}else{
						// On a non-zero result the screen stays open and bean is kept, so the user
						// can confirm again.
						Constant.makeToast(context,"上传头像失败,错误代码:" + result.getResult() + "  错误信息:" + result.getMessage());
						context.showLoadingView(false);
						Looper.myLooper().quit();
					}
				}else{
					context.showLoadingView(false);
					Looper.myLooper().quit();
				}  			
			} catch (IOException e) {
				e.printStackTrace();
				context.showLoadingView(false);
				Constant.makeToast(context, "上传头像失败,请检查网络后重试!");
				Looper.myLooper().quit();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			context.showLoadingView(false);
			Constant.makeToast(context, "上传头像失败,请检查网络后重试!");
			Looper.myLooper().quit();
		}
	}

	/**
	 * Acts only while bean holds a bitmap. Setting bean to null afterwards stops onDestroy from
	 * deleting the same file again.
	 */
	public void clearBitmap(){
		if(bean != null && bean.getDataBitmap() != null){
			bean.getDataBitmap().recycle();
			Constant.deleteFile(bean.getName());
			bean = null;
		}
	}
	
	/**
	 * Called from onInitView after the image views are found, since both listeners are set on them
	 * here.
	 */
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		rightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				url = ConnectionManager.prefixUrl+"/user/UpdateUserHeadimg.api";
				Bitmap map = cropImageView.getCroppedImage();
				// A null crop makes the tap do nothing.
				if(map != null){
					nameValuePairs = new ArrayList<NameValuePair>();
					bean = new ImageBean();
					bean.setDataBitmap(map);
					// The file name is the MD5 of the current time in milliseconds, so each
					// confirm gets a fresh cache file.
					bean.setName(context.getCacheDir()+"/" + Utils.getMd5(String.valueOf(System.currentTimeMillis())));
					try {
						// The file must exist before the thread starts, because post() reads it by
						// path; if saving fails, no upload starts.
						Constant.saveBitmapToFile(map, bean.getName());
						BasicNameValuePair p1 = new BasicNameValuePair("image1", bean.getName());
						nameValuePairs.add(p1);
						new Thread(postRunnable).start();
					} catch (IOException e) {
						e.printStackTrace();
					}				
				}
			}
		});
	}
	/**
	 * Both branches below work on a local ImageBean, not the field used for upload. Any result
	 * other than RESULT_OK pops this fragment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == CASE_CAMERA) {// 拍照
					context.showLoadingView(true);
					final ImageBean bean = controller.getImageDataFromPhoto(data);
					bean.setName(context.getCacheDir()+"/" + Utils.getMd5(String.valueOf(System.currentTimeMillis())));
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Looper.prepare();	
								Constant.saveBitmapToFile(bean.getDataBitmap(), bean.getName());
								bean.setSaved(true);
								context.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										cropImageView.setImageBitmap(bean.getDataBitmap());
									}
								});
								context.showLoadingView(false);
								Looper.myLooper().quit();
								// Because the looper was already quit, loop() returns at once and
								// the thread ends after the save.
								Looper.loop();
							} catch (Exception e) {
								context.showLoadingView(false);
								Constant.makeToast(context,"保存图像文件出错!");
							}		
						}
					}).start();

				} else if (requestCode == CASE_GALLARY) {// 从相册选择
					context.showLoadingView(true);
					final ImageBean bean = controller.getImageDataFromGallery(data);
					bean.setName(context.getCacheDir()+"/" + Utils.getMd5(String.valueOf(System.currentTimeMillis())));
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Looper.prepare();	
								Constant.saveBitmapToFile(bean.getDataBitmap(), bean.getName());
								bean.setSaved(true);
								context.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										cropImageView.setImageBitmap(bean.getDataBitmap());
									}
								});
								context.showLoadingView(false);
								Looper.myLooper().quit();
								Looper.loop();
							} catch (Exception e) {
								context.showLoadingView(false);
								e.printStackTrace();
								Constant.makeToast(context,"保存图像文件出错!");
							}		
						}
					}).start();
				}
			}else{
				context.popStackFregment();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Queries external images sorted by date_modified descending and returns the data path of the
	 * first row, or "" when there is none.
	 */
	protected String getRealFilePath(){
		String filePath ="";
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified desc");
		if (cursor.moveToNext()) {
			filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
		}
		cursor.close();
		return filePath;
	}
	
	/**
	 * Returns the entries of currentList that are absent from olderList, in order; older {a,b}
	 * with current {b,c} gives [c].
	 */
	public List<String> getDifferentFilePath(String[] olderList, String[] currentList) {
		List<String> list1 = Arrays.asList(olderList);
		List<String> array = new ArrayList<String>();
		for (String str : currentList) {
			if (!list1.contains(str)) {
				array.add(str);
			}
		}
		return array;
	}
	
	// 根据byte数组生成Bitmap
    public static Bitmap getPicFromBytes(byte[] bytes,
            BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }
    
 // 从输入流中获取数据
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }
	
	/**
	 * Both flags are read independently, so when both are true both the camera and the gallery are
	 * launched.
	 */
	@Override
	protected void onInitVariable() {
		controller = new PhotoController(context);
		boolean takePhoto = bundle.getBoolean("take_pic", false);
		boolean takeGllary = bundle.getBoolean("take_gallery", false);
		if (takePhoto) {
			controller.startCamera(CASE_CAMERA, this);
		}
		if(takeGllary) {
			controller.startGallery(CASE_GALLARY, this);
		}

	}

	@Override
	protected void onLoadData() {
		// The shared bitmap is taken and the static is cleared, so it is shown only once, after
		// zoomImage scales it.
		if(Constant.bmpPhoto != null){
			Bitmap bitmap = Constant.bmpPhoto;
			Constant.bmpPhoto = null;
			bitmap = Constant.zoomImage(bitmap);
			cropImageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.upload_head_img);
		leftImg.setImageResource(R.drawable.close_btn_pink);
		rightImg.setImageResource(R.drawable.check_img_pink);
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_upload_head_img, null);
		cropImageView = (CropImageView)v.findViewById(R.id.CropImageView);
		// Keeps the crop box at a fixed aspect ratio.
		cropImageView.setFixedAspectRatio(true);
		title = (TextView)v.findViewById(R.id.title);
		leftImg = (ImageView)v.findViewById(R.id.leftImg);
		rightImg = (ImageView)v.findViewById(R.id.rightImg);
		onInitEvent();
		return v;
	}

	@Override
	protected void onRelease() {
	}

}
