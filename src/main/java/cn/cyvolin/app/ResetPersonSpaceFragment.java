/*
 * Edits a personal space made of a signature text of at most 200 characters and eight picture
 * slots, some filled from the server and some picked on the device. Tapping a slot stores its
 * number in currentIndex and opens a picker dialog. The picked picture, from onActivityResult or
 * from a bitmap left in Constant.bmpPhoto, is saved to a cache file on a worker thread, and
 * setSelectImage puts it in that slot marked as local. The right title text gathers the local
 * slots' paths and the device coordinates into nameValuePairs and url, and postRunnable then sends
 * them as one multipart POST on its own thread. Deleting a local picture drops only its cache
 * file, while deleting a server picture asks for confirmation and calls the remote delete service.
 */
package cn.cyvolin.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.GetPersonSetResult;
import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.beans.UploadResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.PhotoController;
import cn.cyvolin.utils.SDCardFileUtils;
import cn.cyvolin.widget.AlertDlg;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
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

/**
 * 个人空间
 */
public class ResetPersonSpaceFragment extends BaseFragment {
	/**
	 * Title bar views found in onInitView: leftImage closes the screen and regText starts an
	 * upload.
	 */
	private ImageView leftImage;
	private TextView title;
	private TextView regText;

	/**
	 * Eight picture slots: imgN shows slot N's picture and opens the picker, and delN is shown
	 * only while slot N holds a picture.
	 */
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView img5;
	private ImageView img6;
	private ImageView img7;
	private ImageView img8;
	private ImageView del1;
	private ImageView del2;
	private ImageView del3;
	private ImageView del4;
	private ImageView del5;
	private ImageView del6;
	private ImageView del7;
	private ImageView del8;
	private EditText editText1;
	/**
	 * Slot, 1 to 8, that the next picked picture goes into. imageClick sets it and onInitVariable
	 * resets it to 1, and setSelectImage reads it when the picture arrives.
	 */
	private int currentIndex = 1;
	/**
	 * Null when no SD card path is available, otherwise that path followed by HWGAS/imageCache/.
	 */
	public String PHOTO_CACHE = SDCardFileUtils.getSDCardPath() == null ? null
			: SDCardFileUtils.getSDCardPath() + "HWGAS/" + "imageCache/";

	private PhotoController controller;
	/**
	 * Beans of slots 1 to 8, where a null bean is an empty slot. getIsLocation() is true for
	 * pictures picked on the device, which are uploaded, and false for pictures loaded from the
	 * server.
	 */
	private ImageBean imgBean1, imgBean2, imgBean3, imgBean4, imgBean5,
			imgBean6, imgBean7, imgBean8;
	/**
	 * Request codes passed to the picker and matched in onActivityResult.
	 */
	private static final int CASE_CAMERA = 1000;
	private static final int CASE_GALLARY = 2000;
	/**
	 * True while post() runs, so the upload button ignores taps meanwhile.
	 */
	private Boolean isloading = false;

	/**
	 * Removes the cache files of local pictures. It also quits the last upload thread's looper, so
	 * that thread's Looper.loop() returns and the thread can end.
	 */
	@Override
	public void onDestroy() {
		deleteBeans();
		Looper looper = postLooper;
		if (looper != null) {
			looper.quit();
		}
		super.onDestroy();
	}

	/**
	 * Upload address built by the upload button and read by postRunnable on the worker thread.
	 */
	String url = null;
	/**
	 * Looper of the latest upload thread. It is quit when the next upload starts or on destroy.
	 */
	private volatile Looper postLooper;
	/**
	 * Body of each upload thread. It prepares a looper, records it as postLooper and quits the
	 * previous upload thread's looper, then runs post(). Looper.loop() then keeps the thread alive
	 * after post() returns, until the next upload or onDestroy quits it.
	 */
	private Runnable postRunnable = new Runnable() {

		@Override
		public void run() {
			Looper.prepare();
			Looper previous = postLooper;
			postLooper = Looper.myLooper();
			if (previous != null) {
				previous.quit();
			}
			post(url, nameValuePairs);
			Looper.loop();
		}
	};

	/**
	 * Sends the pairs as one multipart POST to uri and acts on the reply; it blocks, so it runs on
	 * the upload thread. Pairs named image1 to image8, in any case, become file parts read from
	 * the path in their value, and every other pair becomes a text part. For example
	 * image1=/cache/x, longitude=0.0 and latitude=0.0 give one file part and two text parts.
	 */
	public void post(String uri, List<NameValuePair> nameValuePairs) {
		isloading = true;
		ByteArrayOutputStream baos = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httppost = new HttpPost(uri);
		// Client headers sent with each upload.
		httppost.addHeader("platform", "android");
		httppost.addHeader("clientVersion", FrameApplication.clientVersion);
		httppost.addHeader("sid", FrameApplication.getSID());
		httppost.addHeader("sourceId", FrameApplication.sourceId);
		httppost.addHeader("Accept-Charset", "UTF-8,*");
		try {
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			for (int index = 0; index < nameValuePairs.size(); index++) {
				if (nameValuePairs.get(index).getName()
						.equalsIgnoreCase("image1")
						|| nameValuePairs.get(index).getName()
								.equalsIgnoreCase("image2")
						|| nameValuePairs.get(index).getName()
								.equalsIgnoreCase("image3")
						|| nameValuePairs.get(index).getName()
								.equalsIgnoreCase("image4")
						|| nameValuePairs.get(index).getName()
								.equalsIgnoreCase("image5")
						|| nameValuePairs.get(index).getName()
								.equalsIgnoreCase("image6")
						|| nameValuePairs.get(index).getName()
								.equalsIgnoreCase("image7")
						|| nameValuePairs.get(index).getName()
								.equalsIgnoreCase("image8")) {
					// 若是图片字段，则把文件转为二进制写入Body
					File f = new File(nameValuePairs.get(index).getValue());
					ContentBody body = new FileBody(f);
					reqEntity.addPart(nameValuePairs.get(index).getName(), body);
				} else {
					reqEntity.addPart(nameValuePairs.get(index).getName(),
							new StringBody(nameValuePairs.get(index).getValue()));
				}
			}
			httppost.setEntity(reqEntity);
			HttpResponse response = httpclient.execute(httppost, localContext);
			baos = new ByteArrayOutputStream();
			// The status code is only logged; the outcome is decided by the parsed body below.
			int statusCode = response.getStatusLine().getStatusCode();
			LogWriter.d(String.valueOf(statusCode));
			String ret = null;

			// The body is gunzipped when Content-Encoding contains gzip. Otherwise, and also when
			// the header is absent, the raw bytes are decoded with the platform default charset
			// and trimmed.
			if (response.getEntity().getContentEncoding() != null
					&& response.getEntity().getContentEncoding().getValue() != null) {
				if (response.getEntity().getContentEncoding().getValue()
						.contains("gzip")) {
					InputStream in = response.getEntity().getContent();
					GZIPInputStream is = new GZIPInputStream(in);
					ret = HttpRequest.inputStreamToString(is);
					is.close();
				} else {
					response.getEntity().writeTo(baos);
					ret = new String(baos.toByteArray()).trim();
				}

			} else {
				response.getEntity().writeTo(baos);
				ret = new String(baos.toByteArray()).trim();
			}

			// Result 0 means success: the message is shown, the bitmaps and cache files of every
			// filled slot are released and the screen closes. A non-zero result shows its code and
			// message, and a body that parses to null shows nothing.
			UploadResult result = (UploadResult) Utils.handle(ret,
					UploadResult.class);
			if (result != null) {
				if (result.getResult() == 0) {
					Constant.makeToast(context, result.getMessage());
					clearBitmap();
					context.popStackFregment();
				} else {
					Constant.makeToast(context, "发送分享失败,错误代码:"
							+ result.getResult() + "  错误信息:"
							+ result.getMessage());
				}
			}
			context.showLoadingView(false);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs after success and after an IOException alike, so the button accepts taps again
			// and the loading view is hidden.
			isloading = false;
			context.showLoadingView(false);
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Recycles the bitmap and deletes the named file of every non-null slot bean, local or not; it
	 * is called after a successful upload.
	 */
	private void clearBitmap() {
		deleteBean(imgBean1);
		deleteBean(imgBean2);
		deleteBean(imgBean3);
		deleteBean(imgBean4);
		deleteBean(imgBean5);
		deleteBean(imgBean6);
		deleteBean(imgBean7);
		deleteBean(imgBean8);
	}

	/**
	 * Null beans are skipped, and a null or empty name skips only the file deletion.
	 */
	private void deleteBean(ImageBean bean) {
		if (bean != null) {
			if (bean.getDataBitmap() != null) {
				bean.getDataBitmap().recycle();
			}
			if (bean.getName() != null && bean.getName().length() > 0) {
				Constant.deleteFile(bean.getName());
			}
		}
	}

	/**
	 * Wires the title bar: the left image closes the screen and the right text starts an upload.
	 */
	protected void onTitleClick() {
		leftImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		regText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap while an upload is running is ignored.
				if (!isloading) {
					context.showLoadingView(true);

					// Beans loaded from the server count as non-null here, though only beans with
					// the local flag are added to the request below.
					if (imgBean1 == null && imgBean2 == null
							&& imgBean3 == null && imgBean4 == null
							&& imgBean5 == null && imgBean6 == null
							&& imgBean7 == null && imgBean8 == null) {
						Constant.makeToast(context, "请选择一张图片上传,才能发送分享.");
						context.showLoadingView(false);
					} else {
						String text = editText1.getText().toString();
						// The signature goes URL-encoded in the query string, while the pictures
						// and coordinates go in the multipart body.
						url = ConnectionManager.prefixUrl
								+ "/user/PersonalSet.api?signature="
								+ Utils.encode(text) + "&idstr=";
						nameValuePairs = new ArrayList<NameValuePair>();
						// Each local picture is added under the name image1, which post() sends as
						// a file part read from the bean's cache path.
						if (imgBean1 != null && imgBean1.getIsLocation()) {
							BasicNameValuePair pair = new BasicNameValuePair(
									"image1", imgBean1.getName());
							nameValuePairs.add(pair);
						}

						if (imgBean2 != null && imgBean2.getIsLocation()) {
							BasicNameValuePair pair = new BasicNameValuePair(
									"image1", imgBean2.getName());
							nameValuePairs.add(pair);
						}
						if (imgBean3 != null && imgBean3.getIsLocation()) {
							BasicNameValuePair pair = new BasicNameValuePair(
									"image1", imgBean3.getName());
							nameValuePairs.add(pair);
						}
						if (imgBean4 != null && imgBean4.getIsLocation()) {
							BasicNameValuePair pair = new BasicNameValuePair(
									"image1", imgBean4.getName());
							nameValuePairs.add(pair);
						}
						if (imgBean5 != null && imgBean5.getIsLocation()) {
							BasicNameValuePair pair = new BasicNameValuePair(
									"image1", imgBean5.getName());
							nameValuePairs.add(pair);
						}
						if (imgBean6 != null && imgBean6.getIsLocation()) {
							BasicNameValuePair pair = new BasicNameValuePair(
									"image1", imgBean6.getName());
							nameValuePairs.add(pair);
						}
						if (imgBean7 != null && imgBean7.getIsLocation()) {
							BasicNameValuePair pair = new BasicNameValuePair(
									"image1", imgBean7.getName());
							nameValuePairs.add(pair);
						}
						if (imgBean8 != null && imgBean8.getIsLocation()) {
							BasicNameValuePair pair = new BasicNameValuePair(
									"image1", imgBean8.getName());
							nameValuePairs.add(pair);
						}

						// The coordinates from FrameApplication are always appended after the
						// pictures, as text parts.
						BasicNameValuePair longValue = new BasicNameValuePair(
								"longitude",
								String.valueOf(FrameApplication.longitude));

						BasicNameValuePair latitudeValue = new BasicNameValuePair(
								"latitude",
								String.valueOf(FrameApplication.latitude));

						nameValuePairs.add(longValue);
						nameValuePairs.add(latitudeValue);
						// url and nameValuePairs are fields, so the new thread reads the values
						// set just above.
						new Thread(postRunnable).start();
					}
				}
			}
		});

	}

	/**
	 * Deletes the cache files of local slots only and leaves their bitmaps alone; it is called
	 * from onDestroy.
	 */
	private void deleteBeans() {
		if (imgBean1 != null && imgBean1.getIsLocation()) {
			String path = imgBean1.getName();
			Constant.deleteFile(path);
		}

		if (imgBean2 != null && imgBean2.getIsLocation()) {
			String path = imgBean2.getName();
			Constant.deleteFile(path);
		}
		if (imgBean3 != null && imgBean3.getIsLocation()) {
			String path = imgBean3.getName();
			Constant.deleteFile(path);
		}
		if (imgBean4 != null && imgBean4.getIsLocation()) {
			String path = imgBean4.getName();
			Constant.deleteFile(path);
		}
		if (imgBean5 != null && imgBean5.getIsLocation()) {
			String path = imgBean5.getName();
			Constant.deleteFile(path);
		}
		if (imgBean6 != null && imgBean6.getIsLocation()) {
			String path = imgBean6.getName();
			Constant.deleteFile(path);
		}
		if (imgBean7 != null && imgBean7.getIsLocation()) {
			String path = imgBean7.getName();
			Constant.deleteFile(path);
		}
		if (imgBean8 != null && imgBean8.getIsLocation()) {
			String path = imgBean8.getName();
			Constant.deleteFile(path);
		}
	}

	/**
	 * Attaches the listeners. It is called from onInitView once every view is found, because it
	 * dereferences those views.
	 */
	protected void onInitEvent() {
		onTitleClick();
		img1.setOnClickListener(imageClick);
		img2.setOnClickListener(imageClick);
		img3.setOnClickListener(imageClick);
		img4.setOnClickListener(imageClick);
		img5.setOnClickListener(imageClick);
		img6.setOnClickListener(imageClick);
		img7.setOnClickListener(imageClick);
		img8.setOnClickListener(imageClick);
		del1.setOnClickListener(delClick);
		del2.setOnClickListener(delClick);
		del3.setOnClickListener(delClick);
		del4.setOnClickListener(delClick);
		del5.setOnClickListener(delClick);
		del6.setOnClickListener(delClick);
		del7.setOnClickListener(delClick);
		del8.setOnClickListener(delClick);
		editText1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// setText re-enters this method, so an over-long paste is cut by one character per
				// call. For example 203 characters become 202, then 201, then 200, where the check
				// stops.
				String textString = s.toString();
				if (textString.length() > 200) {
					editText1.setText(textString.substring(0,
							textString.length() - 1));
					Constant.makeToast(context, "您输入的文字已达到200", 1000);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Consumes a bitmap left in Constant.bmpPhoto and clears the shared field, so the bitmap is
	 * used once. The picture is scaled, named after the MD5 of the current time in the cache
	 * directory and shown at once in slot currentIndex, while a worker thread writes the file and
	 * then sets the saved flag.
	 */
	public void getTakePhoto() {
		if (Constant.bmpPhoto != null) {
			final ImageBean bean = new ImageBean();
			Bitmap bitmap = Constant.bmpPhoto;
			Constant.bmpPhoto = null;
			final Bitmap bmp = Constant.zoomImage(bitmap);
			bean.setDataBitmap(bmp);
			bean.setName(this.context.getCacheDir() + "/"
					+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Looper.prepare();
						Constant.saveBitmapToFile(bmp, bean.getName());
						bean.setSaved(true);
						// quit() runs before loop(), so loop() returns at once and the thread
						// ends.
						Looper.myLooper().quit();
						Looper.loop();
					} catch (Exception e) {
						Constant.makeToast(context, "保存图像文件出错!");
					}
				}
			}).start();

			setSelectImage(bean);

		}
	}

	private String filePath;
	private String[] newFiles;
	private String fileDir;
	private List<NameValuePair> nameValuePairs;
	private Bitmap bmpData;
	private String[] olderList = null;

	/**
	 * Handles the picker result for camera or gallery. The bean is named in the cache directory
	 * and saved on a worker thread, and only after the file is written is it put into slot
	 * currentIndex on the UI thread. A result other than RESULT_OK closes the screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Remembered so deleOnClick can tell that the latest pick came from the camera.
			rCode = requestCode;
			if (requestCode == CASE_CAMERA) {
				context.showLoadingView(true);
				final ImageBean bean = controller.getImageDataFromPhoto(data);
				// Kept so deleOnClick can match this bean and remove its source photo as well.
				cameraBean = bean;
				bean.setName(this.context.getCacheDir() + "/"
						+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Looper.prepare();
							Constant.saveBitmapToFile(bean.getDataBitmap(),
									bean.getName());
							bean.setSaved(true);
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									setSelectImage(bean);
								}
							});

							context.showLoadingView(false);
							Looper.myLooper().quit();
							Looper.loop();
						} catch (Exception e) {
							context.showLoadingView(false);
							Constant.makeToast(context, "保存图像文件出错!");
						}
					}
				}).start();

			} else if (requestCode == CASE_GALLARY) {
				context.showLoadingView(true);
				final ImageBean bean = controller
						.getImageDataFromGallery(data);
				bean.setName(this.context.getCacheDir() + "/"
						+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Looper.prepare();
							Constant.saveBitmapToFile(bean.getDataBitmap(),
									bean.getName());
							bean.setSaved(true);
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									setSelectImage(bean);
								}
							});

							context.showLoadingView(false);
							Looper.myLooper().quit();
							Looper.loop();
						} catch (Exception e) {
							context.showLoadingView(false);
							e.printStackTrace();
							Constant.makeToast(context, "保存图像文件出错!");
						}
					}
				}).start();
			}

		} else {
			context.popStackFregment();
		}
	}

	/**
	 * Returns the DATA path of the most recently modified image in external storage, or an empty
	 * string when the query returns no rows.
	 */
	protected String getRealFilePath() {
		String filePath = "";
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				"date_modified desc");
		if (cursor.moveToNext()) {
			filePath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
		}
		cursor.close();
		return filePath;
	}

	/**
	 * Returns the entries of currentList that are absent from olderList, in currentList order and
	 * keeping repeats. For example older {a, b} and current {b, c, c} give [c, c].
	 */
	public List<String> getDifferentFilePath(String[] olderList,
			String[] currentList) {
		List<String> tempList = Arrays.asList(olderList);
		List<String> differentList = new ArrayList<String>();
		for (String t : currentList) {
			if (!tempList.contains(t)) {
				differentList.add(t);
			}
		}
		return differentList;
	}

	/**
	 * Puts a picked picture into slot currentIndex and marks it local so it is uploaded. It shows
	 * the picture stretched to the slot and reveals the delete button; an index outside 1 to 8
	 * does nothing.
	 */
	private void setSelectImage(ImageBean bean) {
		switch (currentIndex) {
		case 1:
			imgBean1 = bean;
			imgBean1.setIsLocation(true);
			img1.setImageBitmap(imgBean1.getDataBitmap());
			img1.setScaleType(ScaleType.FIT_XY);
			del1.setVisibility(View.VISIBLE);
			break;
		case 2:
			imgBean2 = bean;
			imgBean2.setIsLocation(true);
			img2.setImageBitmap(imgBean2.getDataBitmap());
			img2.setScaleType(ScaleType.FIT_XY);
			del2.setVisibility(View.VISIBLE);
			break;
		case 3:
			imgBean3 = bean;
			imgBean3.setIsLocation(true);
			img3.setImageBitmap(imgBean3.getDataBitmap());
			img3.setScaleType(ScaleType.FIT_XY);
			del3.setVisibility(View.VISIBLE);
			break;
		case 4:
			imgBean4 = bean;
			imgBean4.setIsLocation(true);
			img4.setImageBitmap(imgBean4.getDataBitmap());
			img4.setScaleType(ScaleType.FIT_XY);
			del4.setVisibility(View.VISIBLE);
			break;
		case 5:
			imgBean5 = bean;
			imgBean5.setIsLocation(true);
			img5.setImageBitmap(imgBean5.getDataBitmap());
			img5.setScaleType(ScaleType.FIT_XY);
			del5.setVisibility(View.VISIBLE);
			break;
		case 6:
			imgBean6 = bean;
			imgBean6.setIsLocation(true);
			img6.setImageBitmap(imgBean6.getDataBitmap());
			img6.setScaleType(ScaleType.FIT_XY);
			del6.setVisibility(View.VISIBLE);
			break;
		case 7:
			imgBean7 = bean;
			imgBean7.setIsLocation(true);
			img7.setImageBitmap(imgBean7.getDataBitmap());
			img7.setScaleType(ScaleType.FIT_XY);
			del7.setVisibility(View.VISIBLE);
			break;
		case 8:
			imgBean8 = bean;
			imgBean8.setIsLocation(true);
			img8.setImageBitmap(imgBean8.getDataBitmap());
			img8.setScaleType(ScaleType.FIT_XY);
			del8.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private CustomDialog dlg;

	/**
	 * Picker dialog buttons: camera and gallery start with their request code and this fragment,
	 * and every button then closes the dialog.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_camera:
				controller.startCamera(CASE_CAMERA, ResetPersonSpaceFragment.this);
				break;
			case R.id.btn_gallery:
				controller.startGallery(CASE_GALLARY,
						ResetPersonSpaceFragment.this);
				break;
			case R.id.cancel:
				dlg.dismiss();
				break;
			}
			dlg.dismiss();
		}
	};
	private AlertDlg deletDlg;
	private int rCode = 0;
	private ImageBean cameraBean;

	/**
	 * The slot's number is stored before the dialog opens, because the picked picture comes back
	 * later and setSelectImage reads currentIndex at that point.
	 */
	View.OnClickListener imageClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img1:
				currentIndex = 1;
				showDlg();
				break;
			case R.id.img2:
				currentIndex = 2;
				showDlg();
				break;
			case R.id.img3:
				currentIndex = 3;
				showDlg();
				break;
			case R.id.img4:
				currentIndex = 4;
				showDlg();
				break;
			case R.id.img5:
				currentIndex = 5;
				showDlg();
				break;
			case R.id.img6:
				currentIndex = 6;
				showDlg();
				break;
			case R.id.img7:
				currentIndex = 7;
				showDlg();
				break;
			case R.id.img8:
				currentIndex = 8;
				showDlg();
				break;
			}
		}
	};

	/**
	 * 格式化byte[]数据，得到bitmap
	 */
	public static Bitmap getPicFromBytes(byte[] bitmapArray) {
		// Returns null for a null array; BitmapFactory also returns null for bytes it cannot
		// decode.
		if (bitmapArray != null) {
			return BitmapFactory
					.decodeByteArray(bitmapArray, 0, bitmapArray.length);
		}
		return null;
	}

	/**
	 * 将输入流转换为byte[]
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies in 1024-byte chunks until read returns -1, then closes both streams; the input is
		// not closed if a read throws.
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
		controller = new PhotoController(context);
		// The intent extras take_pic and take_gallery open the camera or the gallery at once,
		// filling slot 1; with both set, both are started.
		boolean takePhoto = context.getIntent().getBooleanExtra("take_pic",
				false);
		boolean takeGllary = context.getIntent().getBooleanExtra(
				"take_gallery", false);
		currentIndex = 1;
		if (takePhoto) {
			controller.startCamera(CASE_CAMERA);
		}
		if (takeGllary) {
			controller.startGallery(CASE_GALLARY);
		}
	}

	/**
	 * A local pick is removed on the device only: its cache file is deleted, its bitmap is
	 * recycled if still live and the slot shows the add placeholder again. The bean stays in its
	 * slot field with the local flag cleared. A server picture instead goes through the
	 * confirmation dialog in dlgClick.
	 */
	private void deleOnClick(ImageView img, ImageBean imgBean, ImageView del) {
		if (imgBean.getIsLocation()) {
			del.setVisibility(View.GONE);
			imgBean.setIsLocation(false);
			Constant.deleteFile(imgBean.getName());
			// For the latest camera pick the source photo is removed too. rCode is reset so only
			// the first delete of that picture does this.
			if (rCode == CASE_CAMERA && imgBean == cameraBean) {
				Constant.deleteFile(imgBean.getPathString());
				rCode = 0;
			}
			if (imgBean.getDataBitmap() != null
					&& !imgBean.getDataBitmap().isRecycled()) {
				imgBean.getDataBitmap().recycle();
			}
			img.setImageResource(R.drawable.add);
			img.setBackgroundResource(R.drawable.border_dash_shape);
			img.setScaleType(ScaleType.CENTER);
		} else {
			dlgClick(imgBean, img, del);
		}
	}

	/**
	 * Asks for confirmation, then asks the server to delete the picture by the bean's id. The slot
	 * is reset only when the reply result is 0, the server message is shown either way, and a
	 * failed request shows the fail_message string.
	 */
	private void dlgClick(final ImageBean imgBean, final ImageView img,
			final ImageView del) {
		deletDlg = new AlertDlg(context, -1, "提示", "您确定要删除该图片？", "取消",
				"确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deletDlg.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						RemoteService.getInstance().DeletePersonalImg(context,
								new RequestCallback() {

									@Override
									public void onSuccess(Object data) {
										DataBaseBean bean = (DataBaseBean) data;
										if (bean.getResult() == 0) {
											del.setVisibility(View.GONE);
											deletDlg.dismiss();
											imgBean.setIsLocation(false);
											img.setImageResource(R.drawable.add);
											img.setBackgroundResource(R.drawable.border_dash_shape);
											img.setScaleType(ScaleType.CENTER);
										}
										Constant.makeToast(context,
												bean.getMessage());
									}

									@Override
									public void onFail(Exception e) {
										Constant.makeToast(
												context,
												context.getResources()
														.getString(
																R.string.fail_message));
									}

								}, imgBean.getId());
					}
				});

		deletDlg.show();
	}

	public void showDlg() {
		// The dialog and its listeners are built on first use and reused afterwards.
		if (dlg == null) {
			dlg = new CustomDialog(context, R.layout.select_img_view);
			TextView camera = (TextView) dlg.findViewById(R.id.btn_camera);
			camera.setOnClickListener(clickListener);
			TextView gallery = (TextView) dlg.findViewById(R.id.btn_gallery);
			gallery.setOnClickListener(clickListener);
			TextView cancel = (TextView) dlg.findViewById(R.id.cancel);
			cancel.setOnClickListener(clickListener);
		}
		dlg.show();
	}

	@Override
	protected void onLoadData() {
		// When Constant.closePage is set and no photo is pending, the screen closes. Otherwise a
		// pending photo in Constant.bmpPhoto is placed and closePage is cleared.
		if (Constant.closePage && Constant.bmpPhoto == null) {
			context.popStackFregment();
		} else {
			getTakePhoto();
			Constant.closePage = false;
		}

	}

	@Override
	protected void onRequestData() {
		// Sets the title texts and loads the saved settings. On result 0 the trimmed signature
		// fills the text box and the saved pictures fill the slots; failures are ignored.
		title.setText(R.string.person_set);

		regText.setText(R.string.save_to);
		// 获取个人设置
		RemoteService.getInstance().GetPersonalSetting(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object data) {
						GetPersonSetResult setResult = (GetPersonSetResult) data;
						if (setResult.getResult() == 0) {
							editText1.setText(setResult.getData()
									.getSignature().trim());
							initViewImageEight(setResult.getData()
									.getShowImgs());
						}

					}

					@Override
					public void onFail(Exception e) {

					}
				});
	}

	/**
	 * Fills the slots in list order from the server pictures and marks them not local, so they are
	 * not uploaded and their delete goes through the server. With three pictures, slots 1 to 3 are
	 * filled and 4 to 8 are left as they are; pictures past the eighth are ignored.
	 */
	private void initViewImageEight(List<ImageBean> showImgs) {
		DisplayImageOptions options = ImageOptions.getList(R.drawable.default_60x60);
		if (showImgs == null) {
			return;
		}
		if (showImgs != null && showImgs.size() > 0) {
			imgBean1 = showImgs.get(0);
			imgBean1.setIsLocation(false);
			del1.setVisibility(View.VISIBLE);
			this.context.getImageLoader().displayImage(imgBean1.getImgPath(),
					img1, options);
		}
		if (showImgs.size() > 1) {
			imgBean2 = showImgs.get(1);
			imgBean2.setIsLocation(false);
			del2.setVisibility(View.VISIBLE);
			this.context.getImageLoader().displayImage(imgBean2.getImgPath(),
					img2, options);
		}
		if (showImgs.size() > 2) {
			imgBean3 = showImgs.get(2);
			imgBean3.setIsLocation(false);
			del3.setVisibility(View.VISIBLE);
			this.context.getImageLoader().displayImage(imgBean3.getImgPath(),
					img3, options);
		}
		if (showImgs.size() > 3) {
			imgBean4 = showImgs.get(3);
			imgBean4.setIsLocation(false);
			del4.setVisibility(View.VISIBLE);
			this.context.getImageLoader().displayImage(imgBean4.getImgPath(),
					img4, options);
		}
		if (showImgs.size() > 4) {
			imgBean5 = showImgs.get(4);
			imgBean5.setIsLocation(false);
			del5.setVisibility(View.VISIBLE);
			this.context.getImageLoader().displayImage(imgBean5.getImgPath(),
					img5, options);
		}
		if (showImgs.size() > 5) {
			imgBean6 = showImgs.get(5);
			imgBean6.setIsLocation(false);
			del6.setVisibility(View.VISIBLE);
			this.context.getImageLoader().displayImage(imgBean6.getImgPath(),
					img6, options);
		}
		if (showImgs.size() > 6) {
			imgBean7 = showImgs.get(6);
			imgBean7.setIsLocation(false);
			del7.setVisibility(View.VISIBLE);
			this.context.getImageLoader().displayImage(imgBean7.getImgPath(),
					img7, options);
		}
		if (showImgs.size() > 7) {
			imgBean8 = showImgs.get(7);
			imgBean8.setIsLocation(false);
			del8.setVisibility(View.VISIBLE);
			this.context.getImageLoader().displayImage(imgBean8.getImgPath(),
					img8, options);
		}
	}

	@Override
	protected void onUnLoadData() {
		// Hides the soft keyboard for the text box when the screen unloads.
		Constant.hideSoftInputFromWindow(this.context, editText1);
	}

	/**
	 * Maps each delete button to its slot's image view, bean and delete view.
	 */
	private View.OnClickListener delClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.del1:
				deleOnClick(img1, imgBean1, del1);
				break;
			case R.id.del2:
				deleOnClick(img2, imgBean2, del2);
				break;
			case R.id.del3:
				deleOnClick(img3, imgBean3, del3);
				break;
			case R.id.del4:
				deleOnClick(img4, imgBean4, del4);
				break;
			case R.id.del5:
				deleOnClick(img5, imgBean5, del5);
				break;
			case R.id.del6:
				deleOnClick(img6, imgBean6, del6);
				break;
			case R.id.del7:
				deleOnClick(img7, imgBean7, del7);
				break;
			case R.id.del8:
				deleOnClick(img8, imgBean8, del8);
				break;
			}
		}
	};

	/**
	 * Inflates the layout and finds every view before onInitEvent attaches listeners to them.
	 */
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_reset_space, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		regText = (TextView) v.findViewById(R.id.rightText);
		img1 = (ImageView) v.findViewById(R.id.img1);
		del1 = (ImageView) v.findViewById(R.id.del1);
		img2 = (ImageView) v.findViewById(R.id.img2);
		del2 = (ImageView) v.findViewById(R.id.del2);
		img3 = (ImageView) v.findViewById(R.id.img3);
		del3 = (ImageView) v.findViewById(R.id.del3);
		img4 = (ImageView) v.findViewById(R.id.img4);
		del4 = (ImageView) v.findViewById(R.id.del4);
		img5 = (ImageView) v.findViewById(R.id.img5);
		del5 = (ImageView) v.findViewById(R.id.del5);
		img6 = (ImageView) v.findViewById(R.id.img6);
		del6 = (ImageView) v.findViewById(R.id.del6);
		img7 = (ImageView) v.findViewById(R.id.img7);
		del7 = (ImageView) v.findViewById(R.id.del7);
		img8 = (ImageView) v.findViewById(R.id.img8);
		del8 = (ImageView) v.findViewById(R.id.del8);
		editText1 = (EditText) v.findViewById(R.id.editText1);
		onInitEvent();
		return v;
	}

	@Override
	protected void onRelease() {

	}
}
