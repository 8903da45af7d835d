/*
 * Lets the user take or pick a head image, crop it and upload it as a multipart POST, then
 * refreshes the cached account info. onInitVariable opens the camera or the gallery according to
 * intent flags. onActivityResult saves the returned image to a cache file on a worker thread and
 * shows it in the crop view, while onLoadData can instead show a bitmap handed over through a
 * static field. The title bar's confirm button saves the crop to a cache file, stores it as the
 * "image1" pair in nameValuePairs and runs post on a new thread with its own Looper. bean holds
 * the cropped image and its file until clearBitmap or onDestroy deletes them.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.PhotoController;
import cn.cyvolin.utils.SDCardFileUtils;
import cn.cyvolin.widget.cropper.CropImageView;

import com.v210.frame.BaseActivity;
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

public class UploadHeadActivity extends BaseActivity {
	private static final int CASE_CAMERA = 1000;
	private static final int CASE_GALLARY = 2000;
	private Bitmap bitmapData;
	private ImageView leftImg;
	private ImageView rightImg;
	public static final int KEY_PHOTO_RESULT_SUCCESS = 1010;//拍照完成回调成功
	public static final int KEY_PHOTO_RESULT_FAIl = 1020;//拍照完成回调失败
	private PhotoController controller;
	/**
	 * Null when the SD card path is null; otherwise the subfolder is appended with no separator,
	 * so the card path must already end with one.
	 */
	public String PHOTO_CACHE=SDCardFileUtils.getSDCardPath()==null?null:SDCardFileUtils.getSDCardPath()+"HWGAS/imageCache/";
	private String fileDir;
	private String filePath;
	private String[] newFiles;
	private List<NameValuePair> nameValuePairs;
	private String uploadUri;
	private ImageBean bean;
	private CropImageView cropImageView;
	private Bitmap bmp = null;
	private String[] olderList = null;
	@Override
	protected void onDestroy() {
		// bean is set only by the confirm button and nulled by clearBitmap, so this deletes the
		// cropped upload file only when clearBitmap has not already done so.
		if (bean!=null) {
			String path = bean.getName();
			Constant.deleteFile(path);
		}
		super.onDestroy();
	}

	/**
	 * Written by the confirm button before the upload thread starts, and read by postRunnable on
	 * that thread.
	 */
	String url=null;
	private Runnable postRunnable=new Runnable() {

		@Override
		public void run() {
			// post() runs on this worker thread, so the thread gets its own Looper for any work
			// inside that needs one. post() quits it when no account refresh is sent, and the
			// refresh's callback (posted to this looper) quits it otherwise.
			Looper.prepare();
			post(url, nameValuePairs);
			Looper.loop();
		}
	};

	/**
	 * 上传数据
	 * @param postUrl 请求地址
	 * @param nameValuePairs key/value数据对
	 */
	public void post(String postUrl, List<NameValuePair> nameValuePairs) {
		showLoadingView(true);
		// Sends the custom platform, version, session and source headers on the request.
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(postUrl);	
		httpPost.addHeader("platform", "android");
		httpPost.addHeader("clientVersion", FrameApplication.clientVersion);
		httpPost.addHeader("sid", FrameApplication.getSID());
		httpPost.addHeader("sourceId", FrameApplication.sourceId);
		httpPost.addHeader("Accept-Charset", "UTF-8,*");
		ByteArrayOutputStream out = null;
		try {
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);	
			// 通过循环将数据写入到post中
			for (int index = 0; index < nameValuePairs.size(); index++) {	
				if (nameValuePairs.get(index).getName().equalsIgnoreCase("image1")
						|| nameValuePairs.get(index).getName().equalsIgnoreCase("image2")
						|| nameValuePairs.get(index).getName().equalsIgnoreCase("image3")
						|| nameValuePairs.get(index).getName().equalsIgnoreCase("image4")) {
					// 如果表单项是文件
					File f =new File(nameValuePairs.get(index).getValue()); 
					ContentBody cbFile = new FileBody(f);			
					entity.addPart(nameValuePairs.get(index).getName(), cbFile);				
				} else {
					entity.addPart(nameValuePairs.get(index).getName(), new StringBody(nameValuePairs.get(index).getValue()));			
				}
			}
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost,
					localContext);			
			out = new ByteArrayOutputStream();
			int status = response.getStatusLine().getStatusCode();	
			LogWriter.d(String.valueOf(status));
			String ret="";
			//判断响应内容是否经过gzip压缩
			if(response.getEntity().getContentEncoding()!=null&&response.getEntity().getContentEncoding().getValue()!=null){
				if(response.getEntity().getContentEncoding().getValue().contains("gzip")){
					InputStream in = response.getEntity().getContent();
					GZIPInputStream gIn = new GZIPInputStream(in);
					ret=HttpRequest.inputStreamToString(gIn);
					gIn.close();
				}else{
					response.getEntity().writeTo(out);
					ret=new String(out.toByteArray()).trim();
				}
			}else{
				response.getEntity().writeTo(out);
				ret=new String(out.toByteArray()).trim();
			}
			// A null result is treated as a parse failure.
			ResultBean result=(ResultBean) Utils.handle(ret, ResultBean.class);
			if(result!=null){
				if(result.getResult()==0){//请求成功
					// Reads the logged-in account from the application store; its phone number is
					// the key for the user-info refresh.
					AccountInfoBean userInfo=(AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
					RemoteService.getInstance().UserInfo(this, new RequestCallback() {

						@Override
						public void onSuccess(Object responseObject) {
							UserInfoBean bean=(UserInfoBean) responseObject;
							// The upload has already succeeded, so the activity finishes with the
							// success code even when the refresh returns a non-zero result; the
							// stored account info is replaced only on zero.
							if(bean.getResult()==0){
								Constant.makeToast(UploadHeadActivity.this, "上传头像成功!");
								AccountInfoBean userInfo=bean.getAccountInfo();
								FrameApplication.getInstance().put(Constant.KEY_USER_INFO, userInfo);							
							}
							clearBitmap();
							showLoadingView(false);
							setResult(KEY_PHOTO_RESULT_SUCCESS);
							finish();
							Looper.myLooper().quit();
						}

						@Override
						public void onFail(Exception e) {
							showLoadingView(false);
							clearBitmap();
							Constant.makeToast(UploadHeadActivity.this, "获取头像信息失败,请稍后重试!");
							// Reached only when the refresh fails after a successful upload.
							setResult(KEY_PHOTO_RESULT_FAIl);
							finish();
							Looper.myLooper().quit();
						}
					}, userInfo.getPhone());
				}else{//请求出错
					// The server's code and message are shown and the activity stays open, so the
					// user can confirm again.
					Constant.makeToast(this, "上传头像失败,错误代码:"+result.getResult()+"  错误信息:"+result.getMessage());
					showLoadingView(false);
					Looper.myLooper().quit();
				}
			}else{//解析失败
				showLoadingView(false);
				Looper.myLooper().quit();
			}

		} catch (IOException e) {
			showLoadingView(false);
			Constant.makeToast(this, "上传头像失败,请检查网络后重试!");
			e.printStackTrace();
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
	}
	/**
	 * Recycles the cropped bitmap, deletes its file and nulls bean, so onDestroy finds nothing
	 * left to delete.
	 */
	public void clearBitmap(){
		//清除掉缓存中的图片数据
		if(bean!=null&&bean.getDataBitmap()!=null){
			bean.getDataBitmap().recycle();
			Constant.deleteFile(bean.getName());
			bean=null;
		}
	}
	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView)headerView.findViewById(R.id.title)).setText(R.string.upload_head_img);
		leftImg = (ImageView) headerView.findViewById(R.id.leftImg);
		leftImg.setImageResource(R.drawable.close_btn);
		rightImg = (ImageView) headerView.findViewById(R.id.rightImg);
		rightImg.setImageResource(R.drawable.check_img);
		rightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 裁剪图片
				url=ConnectionManager.prefixUrl+"/user/UpdateUserHeadimg.api";
				// A null crop does nothing, so no upload starts.
				Bitmap croppedImage = cropImageView.getCroppedImage();
				if (croppedImage!=null) {
					nameValuePairs=new ArrayList<NameValuePair>();
					bean = new ImageBean();
					bean.setDataBitmap(croppedImage);
					// The file name is the MD5 of the current time in milliseconds, written under
					// the app cache directory.
					bean.setName(getCacheDir()+"/"+Utils.getMd5(String.valueOf(System.currentTimeMillis())));
					try {
						// If saving fails, only the stack trace is printed and no upload starts;
						// bean stays set, so onDestroy still deletes the path.
						Constant.saveBitmapToFile(croppedImage, bean.getName());
						BasicNameValuePair pair=new BasicNameValuePair("image"+1, bean.getName());
						nameValuePairs.add(pair);
						new Thread(postRunnable).start();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		});
	}

	@Override
	protected void onInitEvent() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Any result other than RESULT_OK, such as a cancelled camera or gallery, closes the
			// activity.
			if(resultCode==RESULT_OK){
				if (requestCode==CASE_CAMERA) {
					//拍照完成
					showLoadingView(true);
					// This local bean shadows the field, so the field stays null until the confirm
					// button sets it.
					ImageBean bean = controller.getImageDataFromPhoto(data);
					bean.setName(getCacheDir()+"/"+Utils.getMd5(String.valueOf(System.currentTimeMillis())));
					final ImageBean bean1=bean;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Looper.prepare();
								Constant.saveBitmapToFile(bean1.getDataBitmap(), bean1.getName());
								bean.setSaved(true);
								// setImageBitmap touches a view, so it is posted to the UI thread
								// rather than run on this worker thread.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										cropImageView.setImageBitmap(bean1.getDataBitmap());
									}
								});
								showLoadingView(false);
								Looper.myLooper().quit();
								Looper.loop();
							} catch (Exception e1) {
								showLoadingView(false);
								Constant.makeToast(UploadHeadActivity.this, "保存图像文件出错!");
							}
						}
					}).start();

				} else if(requestCode==CASE_GALLARY){
					// 异步耗时操作
					showLoadingView(true);
					ImageBean bean = controller.getImageDataFromGallery(data);					
					bean.setName(getCacheDir()+"/"+Utils.getMd5(String.valueOf(System.currentTimeMillis())));
					final ImageBean bean1=bean;
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								Looper.prepare();
								Constant.saveBitmapToFile(bean1.getDataBitmap(), bean1.getName());
								bean.setSaved(true);
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										cropImageView.setImageBitmap(bean1.getDataBitmap());
									}
								});
								showLoadingView(false);
								Looper.myLooper().quit();
								Looper.loop();
							} catch (Exception e) {
								showLoadingView(false);
								e.printStackTrace();
								Constant.makeToast(UploadHeadActivity.this, "保存图像文件出错!");
							}
						}
					}).start();
				}
			}else{
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Queries external images newest-modified first and returns the DATA path of the first row, or
	 * an empty string when there are no rows.
	 */
	protected String getRealFilePath(){
		String filePath="";
		Cursor cursor = this.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null,
				null, "date_modified desc");
		if (cursor.moveToNext()) {
			int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			filePath = cursor.getString(index);
		}
		cursor.close();
		return filePath;
	}
	/**
	 * 两个数组比较,获取不同的元素列表
	 * @param oldArray
	 * @param newArray
	 * @return newArray中不在oldArray里的元素
	 */
	public List<String> getDifferentFilePath(String[] oldArray,String[] newArray){
		// contains on this list is a linear scan, so the cost grows with the product of the two
		// lengths. Order and duplicates in newArray are kept: old {a,b} and new {b,c,c} give
		// [c,c].
		List<String> olderList=Arrays.asList(oldArray);
		List<String> tempFiles=new ArrayList<String>();
		for(String str : newArray){
			if(!olderList.contains(str)){
				tempFiles.add(str);
			}
		}
		return tempFiles;
	}
	public static Bitmap getPicFromBytes(byte[] bytes, 
			BitmapFactory.Options opts) { 
		// Null bytes give null; null opts decode with default options.
		if (bytes != null) 
			if (opts != null) { 
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,opts); 
			} 
			else { 
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length); 
			} 
		return null; 
	} 	
	/*
	 * 
	 * 从流中读取字节
	 * 
	 */

	public static byte[] readStream(InputStream inStream) throws Exception {

		// Copies the stream in 1024-byte chunks until read returns -1, then closes the input
		// stream too, so callers must not use it afterward.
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
	@Override
	protected void onInitVariable() {
		controller=new PhotoController(this);
		//这里取出键值进行判断
		boolean takePhoto = getIntent().getBooleanExtra("take_pic", false);
		boolean takeGllary = getIntent().getBooleanExtra("take_gallery", false);
		if (takePhoto) {
			controller.startCamera(CASE_CAMERA);
		} 
		if(takeGllary) {
			controller.startGallery(CASE_GALLARY);
		}


	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_upload_head_img);
		cropImageView=(CropImageView) findViewById(R.id.CropImageView);
		// 固定裁剪框宽高比
		cropImageView.setFixedAspectRatio(true);
	}

	@Override
	protected void onLoadData() {
		// 加载上一个Activity传递进来的Bitmap
		if(Constant.bmpPhoto!=null){
			// The static bitmap is cleared as it is taken, so it is shown only once; the scaled
			// copy from zoomImage is what the crop view gets.
			Bitmap bitmap=Constant.bmpPhoto;
			Constant.bmpPhoto=null;
			bitmap=Constant.zoomImage(bitmap);
			cropImageView.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}

}
