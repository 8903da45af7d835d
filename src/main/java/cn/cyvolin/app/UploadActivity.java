/*
 * Lets a signed-in user pick up to four images from the camera or gallery, add up to 200
 * characters of text and a visibility flag, and post them to the server's AddShare endpoint as one
 * multipart request. Each picked image is scaled, written to the app cache directory under an
 * MD5-of-timestamp name on a worker thread, then shown in the slot held by currentIndex. The
 * submit button fills the shared url and nameValuePairs fields before starting postRunnable, which
 * runs post off the UI thread. Cached files are deleted after a successful upload, when a slot is
 * cleared, and in onDestroy.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.beans.UploadResult;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.PhotoController;
import cn.cyvolin.utils.SDCardFileUtils;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.ConnectionManager;
import com.v210.net.HttpRequest;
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

public class UploadActivity extends BaseActivity {
	/**
	 * Request codes passed to PhotoController and matched again in onActivityResult to tell a
	 * camera result from a gallery result.
	 */
	private static final int CASE_CAMERA = 1000;
	private static final int CASE_GALLARY = 2000;
	private ImageView img1, img2, img3, img4;
	private ImageView del1, del2, del3, del4;
	private ImageBean imgBean1, imgBean2, imgBean3, imgBean4;
	private EditText editText1;
	/**
	 * Slot (1 to 4) that the next saved image goes into; imageClick sets it and setSelectImage
	 * reads it when a save finishes, so the slot is the one current at completion, not at pick
	 * time.
	 */
	private int currentIndex = 1;
	private PhotoController controller;
	private TextView leftText;
	private ImageView leftImg, rightImg;

	/**
	 * Null when SDCardFileUtils reports no card path; otherwise the card path with the image cache
	 * folder appended.
	 */
	public String PHOTO_CACHE = (SDCardFileUtils.getSDCardPath() == null ? null
			: SDCardFileUtils.getSDCardPath() + "HWGAS/imageCache/");

	/**
	 * Set while an upload runs so the submit button ignores repeated taps; cleared in post's
	 * finally block.
	 */
	private Boolean isloading = false;
	private CheckBox allowShowBox;
	/**
	 * Starts true and then follows the checkbox; it is written into the upload URL as the
	 * allowShow query value.
	 */
	private Boolean allowShow = true;
	private CustomDialog dlg;

	@Override
	protected void onDestroy() {
		// Removes the cached files of any slot still filled when the screen goes away; bitmaps are
		// not recycled here, unlike deleteBean.
		deleteBeans();
		super.onDestroy();
	}

	/**
	 * Runs on postRunnable's worker thread and blocks on the network; url already holds the text
	 * and allowShow query, so the pairs carry only the images and the location.
	 */
	public void post(String url, List<NameValuePair> nameValuePairs) {
		isloading = true;
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("platform", "android");
		httpPost.addHeader("clientVersion", FrameApplication.clientVersion);
		httpPost.addHeader("sid", FrameApplication.getSID());
		httpPost.addHeader("sourceId", FrameApplication.sourceId);
		httpPost.addHeader("Accept-Charset", "UTF-8,*");

		InputStream in = null;
		ByteArrayOutputStream content = null;
		try {
			MultipartEntity multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			// 为请求对象添加所有的参数
			for (int index = 0; index < nameValuePairs.size(); index++) {
				// Names image1 to image4, in any case, are read as local file paths and sent as
				// file parts; every other pair is sent as a plain text part.
				if (nameValuePairs.get(index).getName().equalsIgnoreCase("image1")
						|| nameValuePairs.get(index).getName().equalsIgnoreCase("image2")
						|| nameValuePairs.get(index).getName().equalsIgnoreCase("image3")
						|| nameValuePairs.get(index).getName().equalsIgnoreCase("image4")) {
					// 添加文件参数
					File f = new File(nameValuePairs.get(index).getValue());
					ContentBody cbFile = new FileBody(f);
					multipartEntity.addPart(nameValuePairs.get(index).getName(), cbFile);
				} else {
					multipartEntity.addPart(nameValuePairs.get(index).getName(),
							new StringBody(nameValuePairs.get(index).getValue()));
				}
			}
			httpPost.setEntity(multipartEntity);
			// 执行请求
			HttpResponse response = httpClient.execute(httpPost, localContext);
			content = new ByteArrayOutputStream();
			int statusCode = response.getStatusLine().getStatusCode();
			LogWriter.d(String.valueOf(statusCode));
			String retStr = "";
			// A Content-Encoding value containing gzip is inflated through GZIPInputStream; any
			// other or absent encoding is buffered whole and decoded with the platform default
			// charset, then trimmed.
			if (response.getEntity().getContentEncoding() != null
					&& response.getEntity().getContentEncoding().getValue() != null) {
				if (response.getEntity().getContentEncoding().getValue().contains("gzip")) {
					in = response.getEntity().getContent();
					GZIPInputStream gzipIn = new GZIPInputStream(in);
					retStr = HttpRequest.inputStreamToString(gzipIn);
					gzipIn.close();
				} else {
					response.getEntity().writeTo(content);
					retStr = new String(content.toByteArray()).trim();
				}
			} else {
				response.getEntity().writeTo(content);
				retStr = new String(content.toByteArray()).trim();
			}

			// 解析上传结果
			UploadResult uploadResult = (UploadResult) Utils.handle(retStr, UploadResult.class);
			if (uploadResult != null) {
				if (uploadResult.getResult() == 0) {
					Constant.makeToast(this, uploadResult.getMessage());
					clearBitmap();
					finish();
				} else {
					Constant.makeToast(this,
							"发送分享失败,错误代码:" + uploadResult.getResult() + "  错误信息:"
									+ uploadResult.getMessage());
				}
			}
			isloading = false;
			showLoadingView(false);
		} catch (IOException e) {
			e.printStackTrace();
			Constant.makeToast(this, "发送分享失败,请检查网络连接.");
		} finally {
			// Runs on success and after IOException alike, so the loading view is hidden and
			// isloading is reset even when the request fails.
			isloading = false;
			showLoadingView(false);
			try {
				if (content != null) {
					content.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Each call makes its own DefaultHttpClient, so its connection manager is shut down
			// here to free the connection.
			httpClient.getConnectionManager().shutdown();
		}
		return;
	}

	// 在网络请求完成后，调用这个方法，清本地的文件。
	private void clearBitmap() {
		// Called only after a successful upload, when the cached files are no longer needed.
		deleteBean(imgBean1);
		deleteBean(imgBean2);
		deleteBean(imgBean3);
		deleteBean(imgBean4);
	}

	/**
	 * 删除本地文件，并同时回收bitmap的内存空间
	 * 
	 * @param imgBean
	 */
	private void deleteBean(ImageBean imgBean) {
		// Null slots are skipped; the bitmap is recycled and the file removed only when a
		// non-empty name is set.
		if (imgBean != null) {
			if (imgBean.getDataBitmap() != null)
				imgBean.getDataBitmap().recycle();
			if (imgBean.getName() != null && imgBean.getName().length() > 0)
				Constant.deleteFile(imgBean.getName());
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onTitleBarViewCreated(View v) {

		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(R.string.upload_img);

		leftText = (TextView) v.findViewById(R.id.leftText);
		leftText.setText(R.string.cancel);
		leftImg = (ImageView) v.findViewById(R.id.leftImg);
		leftImg.setVisibility(View.GONE);
		// Cancel closes the screen without uploading; onDestroy still removes any cached files.
		leftText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightImg = (ImageView) v.findViewById(R.id.rightImg);
		rightImg.setImageResource(R.drawable.check_img);
		rightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores taps while an upload is in flight; the loading view is shown first and
				// hidden again on each early return below.
				if (isloading) {
					return;
				}
				showLoadingView(true);
				AccountInfoBean accountInfoBean = (AccountInfoBean) FrameApplication
						.getInstance().get(Constant.KEY_USER_INFO);
				// No stored account info means the user is not signed in, so the login screen is
				// opened instead of uploading.
				if (accountInfoBean == null) {
					startActivity(LoginActivity.class);
					showLoadingView(false);
					return;
				}

				// At least one slot must hold an image before anything is sent.
				if (imgBean1 == null && imgBean2 == null && imgBean3 == null
						&& imgBean4 == null) {
					Constant.makeToast(UploadActivity.this, "请选择一张图片上传,才能发送分享.");
					showLoadingView(false);
					return;
				}

				String txtStr = editText1.getText().toString();

				// Example: text "hi" with the box checked gives prefixUrl +
				// "/Share/AddShare.api?Text=" + the encoded "hi" + "&allowShow=true".
				url = ConnectionManager.prefixUrl + "/Share/AddShare.api?Text="
						+ Utils.encode(txtStr) + "&allowShow=" + allowShow;

				// Each filled slot adds its cached file path, then longitude and latitude from
				// FrameApplication are added as text pairs.
				nameValuePairs = new ArrayList<NameValuePair>();
				if (imgBean1 != null) {
					BasicNameValuePair bvp = new BasicNameValuePair("image1",
							imgBean1.getName());
					nameValuePairs.add(bvp);
				}
				if (imgBean2 != null) {
					BasicNameValuePair bvp = new BasicNameValuePair("image1",
							imgBean2.getName());
					nameValuePairs.add(bvp);
				}
				if (imgBean3 != null) {
					BasicNameValuePair bvp = new BasicNameValuePair("image1",
							imgBean3.getName());
					nameValuePairs.add(bvp);
				}
				if (imgBean4 != null) {
					BasicNameValuePair bvp = new BasicNameValuePair("image1",
							imgBean4.getName());
					nameValuePairs.add(bvp);
				}
				BasicNameValuePair b1 = new BasicNameValuePair("longitude",
						String.valueOf(FrameApplication.longitude));
				BasicNameValuePair b2 = new BasicNameValuePair("latitude",
						String.valueOf(FrameApplication.latitude));
				nameValuePairs.add(b1);
				nameValuePairs.add(b2);
				// url and nameValuePairs are fields that postRunnable reads, so both must be
				// assigned before the thread starts.
				new Thread(postRunnable).start();
			}
		});
	}

	/**
	 * Shared with postRunnable; rebuilt on each submit tap.
	 */
	private List<NameValuePair> nameValuePairs;
	String url = null;
	/**
	 * Looper.prepare gives this worker thread a message queue for Handler-based calls made inside
	 * post. The looper is quit once post returns, so loop() returns and the thread ends.
	 */
	private Runnable postRunnable = new Runnable() {
		@Override
		public void run() {
			Looper.prepare();
			post(url, nameValuePairs);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};

	/**
	 * Deletes only the cached files by name; bitmaps are left as they are.
	 */
	private void deleteBeans() {
		if (imgBean1 != null) {
			String name = imgBean1.getName();
			Constant.deleteFile(name);
		}
		if (imgBean2 != null) {
			String name = imgBean2.getName();
			Constant.deleteFile(name);
		}
		if (imgBean3 != null) {
			String name = imgBean3.getName();
			Constant.deleteFile(name);
		}
		if (imgBean4 != null) {
			String name = imgBean4.getName();
			Constant.deleteFile(name);
		}
	}

	@Override
	protected void onInitEvent() {
		img1.setOnClickListener(imageClick);
		img2.setOnClickListener(imageClick);
		img3.setOnClickListener(imageClick);
		img4.setOnClickListener(imageClick);
		del1.setOnClickListener(delClick);
		del2.setOnClickListener(delClick);
		del3.setOnClickListener(delClick);
		del4.setOnClickListener(delClick);
		editText1.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String results = s.toString();
				// This limits the text to 200 characters. Longer text is cut back to 200 in one
				// step; setText then re-enters this watcher once with the trimmed text.
				if (results.length() > 200) {
					editText1.setText(results.substring(0, 200));
					Constant.makeToast(UploadActivity.this, "您输入的文字已达到200", 1000);
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});

		// Keeps allowShow in step with the checkbox so the next submit sends the current choice.
		allowShowBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						allowShow = isChecked;
					}
				});
	}

	private View.OnClickListener delClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each case hides the delete icon, deletes the slot's cached file, recycles a bitmap
			// not yet recycled, nulls the bean, and puts back the dashed add placeholder so the
			// slot can be filled again.
			switch (v.getId()) {
			case R.id.del1:
				del1.setVisibility(View.GONE);
				Constant.deleteFile(imgBean1.getName());
				// rCode holds the request code of the last successful result; after a camera
				// result the file at getPathString is deleted as well, then rCode is reset to 0 so
				// this happens only once.
				if (rCode == CASE_CAMERA) {
					Constant.deleteFile(imgBean1.getPathString());
					rCode = 0;
				}
				if (imgBean1.getDataBitmap() != null && !imgBean1.getDataBitmap().isRecycled())
					imgBean1.getDataBitmap().recycle();
				imgBean1 = null;
				img1.setImageResource(R.drawable.add);
				img1.setBackgroundResource(R.drawable.border_dash_shape);
				img1.setScaleType(ImageView.ScaleType.CENTER);
				break;
			case R.id.del2:
				del2.setVisibility(View.GONE);
				Constant.deleteFile(imgBean2.getName());
				if (rCode == CASE_CAMERA) {
					Constant.deleteFile(imgBean2.getPathString());
					rCode = 0;
				}
				if (imgBean2.getDataBitmap() != null && !imgBean2.getDataBitmap().isRecycled())
					imgBean2.getDataBitmap().recycle();
				imgBean2 = null;
				img2.setImageResource(R.drawable.add);
				img2.setBackgroundResource(R.drawable.border_dash_shape);
				img2.setScaleType(ImageView.ScaleType.CENTER);
				break;
			case R.id.del3:
				del3.setVisibility(View.GONE);
				Constant.deleteFile(imgBean3.getName());
				if (rCode == CASE_CAMERA) {
					Constant.deleteFile(imgBean3.getPathString());
					rCode = 0;
				}
				if (imgBean3.getDataBitmap() != null && !imgBean3.getDataBitmap().isRecycled())
					imgBean3.getDataBitmap().recycle();
				imgBean3 = null;
				img3.setImageResource(R.drawable.add);
				img3.setBackgroundResource(R.drawable.border_dash_shape);
				img3.setScaleType(ImageView.ScaleType.CENTER);
				break;
			case R.id.del4:
				del4.setVisibility(View.GONE);
				Constant.deleteFile(imgBean4.getName());
				if (rCode == CASE_CAMERA) {
					Constant.deleteFile(imgBean4.getPathString());
					rCode = 0;
				}
				if (imgBean4.getDataBitmap() != null && !imgBean4.getDataBitmap().isRecycled())
					imgBean4.getDataBitmap().recycle();
				imgBean4 = null;
				img4.setImageResource(R.drawable.add);
				img4.setBackgroundResource(R.drawable.border_dash_shape);
				img4.setScaleType(ImageView.ScaleType.CENTER);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Takes a bitmap left in Constant.bmpPhoto by another screen; with none pending it returns at
	 * once.
	 */
	public void getTakePhoto() {
		if (Constant.bmpPhoto == null) {
			return;
		}
		ImageBean bean = new ImageBean();
		final Bitmap bmp = Constant.bmpPhoto;
		// Clearing the shared field consumes the photo, so a later onLoadData call will not add it
		// again.
		Constant.bmpPhoto = null;
		// 缩小相片
		Bitmap bitmap = Constant.zoomImage(bmp);
		// 放入数据结构
		bean.setDataBitmap(bitmap);
		// 设置相片存放位置
		bean.setName(getCacheDir() + "/" + Utils.getMd5(String.valueOf(System.currentTimeMillis())));
		// 存放到本地
		new Thread(new Runnable() {
			// The file is written off the UI thread; the slot is filled on the UI thread only
			// after the write succeeds and the bean is marked saved.
			@Override
			public void run() {
				try {
					Looper.prepare();
					Constant.saveBitmapToFile(bitmap, bean.getName());
					bean.setSaved(true);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setSelectImage(bean);
						}
					});
					Looper.myLooper().quit();
					Looper.loop();
				} catch (Exception ex) {
					Constant.makeToast(UploadActivity.this, "保存图像文件出错!");
				}
			}
		}).start();
	}

	/**
	 * Last successful request code; delClick reads it to decide whether the camera's own file is
	 * also deleted.
	 */
	private int rCode = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, including cancelling the camera or gallery, closes this
		// screen.
		if (resultCode == RESULT_OK) {
			rCode = requestCode;
			if (requestCode == CASE_CAMERA) {
				showLoadingView(true);
				// Both branches name the cache file from the MD5 of the current time in
				// milliseconds, save it on a worker thread, then call setSelectImage on the UI
				// thread.
				final ImageBean bean = controller.getImageDataFromPhoto(data);
				bean.setName(getCacheDir() + "/"
						+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Looper.prepare();
							Constant.saveBitmapToFile(bean.getDataBitmap(), bean.getName());
							bean.setSaved(true);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									setSelectImage(bean);
								}
							});

							showLoadingView(false);
							Looper.myLooper().quit();
							Looper.loop();
						} catch (Exception ex) {
							showLoadingView(false);
							Constant.makeToast(UploadActivity.this, "保存图像文件出错!");
						}
					}
				}).start();

			} else if (requestCode == CASE_GALLARY) {
				showLoadingView(true);
				final ImageBean bean = controller.getImageDataFromGallery(data);
				bean.setName(getCacheDir() + "/"
						+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Looper.prepare();
							Constant.saveBitmapToFile(bean.getDataBitmap(), bean.getName());
							bean.setSaved(true);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									setSelectImage(bean);
								}
							});
							showLoadingView(false);
							Looper.myLooper().quit();
							Looper.loop();
						} catch (Exception ex) {
							showLoadingView(false);
							ex.printStackTrace();
						}
					}
				}).start();

			}
		} else {
			finish();
		}
	}

	/**
	 * Returns entries of files2 absent from files, in files2 order; example: files {"a","b"} and
	 * files2 {"b","c"} give ["c"].
	 */
	public List<String> getDifferentFilePath(String[] files, String[] files2) {
		List<String> fileList = Arrays.asList(files);
		List<String> d = new ArrayList<String>();
		for (String s : files2) {
			if (!fileList.contains(s)) {
				d.add(s);
			}
		}
		return d;
	}

	private String[] olderList = null;

	// 返回最近修改的图片文件路径
	protected String getRealFilePath() {
		// Queries all external images sorted by date_modified descending and returns the DATA
		// column of the first row, or an empty string when there are no rows.
		String mCurrentPhotoPath = "";
		Cursor mCursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified desc");
		if (mCursor.moveToNext()) {
			mCurrentPhotoPath = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
		}
		mCursor.close();
		return mCurrentPhotoPath;
	}

	private Bitmap bitmapData = null;

	/**
	 * Resolves the gallery URI to a file path through the DATA column, then decodes, scales and
	 * rotates the image by the degree readPictureDegree reports before saving it. Exceptions are
	 * only printed.
	 */
	@SuppressWarnings("deprecation")
	private void selectImageFromGallary(int requestCode, Intent data) {
		try {
			final ImageBean bean = new ImageBean();
			if (requestCode == CASE_GALLARY) {
				bitmapData = null;
				Uri uri = data.getData();
				Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					// 获得图片的路径
					String path = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
					cursor.close();
					if (path != null) {
						// A degree of 0 leaves the bitmap as decoded; rotation is also skipped
						// when decoding or scaling gave null.
						int picRotation = Constant.readPictureDegree(path);
						// 转换成BitMap
						bitmapData = BitmapFactory.decodeFile(path);
						bitmapData = Constant.zoomImage(bitmapData);
						if (picRotation != 0 && bitmapData != null)
							bitmapData = Constant.rotaingImageView(picRotation, bitmapData);
						bean.setDataBitmap(bitmapData);
						bean.setName(getCacheDir() + "/"
								+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Constant.saveBitmapToFile(bitmapData, bean.getName());
									bean.setSaved(true);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											setSelectImage(bean);
										}
									});
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}).start();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Values of currentIndex outside 1 to 4 fall to default, so the bean is not stored or shown.
	 */
	private void setSelectImage(ImageBean imgBean) {
		switch (currentIndex) {
		case 1:
			imgBean1 = imgBean;
			img1.setImageBitmap(imgBean1.getDataBitmap());
			img1.setScaleType(ImageView.ScaleType.FIT_XY);
			del1.setVisibility(View.VISIBLE);
			break;
		case 2:
			imgBean2 = imgBean;
			img2.setImageBitmap(imgBean2.getDataBitmap());
			img2.setScaleType(ImageView.ScaleType.FIT_XY);
			del2.setVisibility(View.VISIBLE);
			break;
		case 3:
			imgBean3 = imgBean;
			img3.setImageBitmap(imgBean3.getDataBitmap());
			img3.setScaleType(ImageView.ScaleType.FIT_XY);
			del3.setVisibility(View.VISIBLE);
			break;
		case 4:
			imgBean4 = imgBean;
			img4.setImageBitmap(imgBean4.getDataBitmap());
			img4.setScaleType(ImageView.ScaleType.FIT_XY);
			del4.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	// 根据byte数组，生成图片
	public static Bitmap getPicFromBytes(byte[] bytes) {
		// Null input gives null; BitmapFactory also returns null for bytes it cannot decode.
		if (bytes != null)
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return null;
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		// Copies the whole stream in 1024-byte reads; example: 2500 bytes arrive as 1024, 1024 and
		// 452, then read returns -1. Both streams are closed before returning.
		byte[] buffer = new byte[1024];
		int len = 0;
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
		controller = new PhotoController(this);
		// Each extra is checked on its own, so the caller can open the camera or gallery straight
		// away, with the result going to slot 1.
		boolean pic = getIntent().getBooleanExtra("take_pic", false);
		boolean gallary = getIntent().getBooleanExtra("take_gallery", false);
		currentIndex = 1;
		if (pic)
			controller.startCamera(CASE_CAMERA);
		if (gallary)
			controller.startGallery(CASE_GALLARY);
	}

	@Override
	protected void onLoadData() {
		// With closePage set and no pending photo the screen closes; otherwise any pending photo
		// is consumed and closePage is cleared.
		if (Constant.closePage && Constant.bmpPhoto == null) {
			finish();
		} else {
			getTakePhoto();
			Constant.closePage = false;
		}
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onInitView(Bundle bundle) {
		// The listeners set in onInitEvent use these views, so they must be looked up first.
		setContentView(R.layout.act_upload_img);
		img1 = (ImageView) findViewById(R.id.img1);
		del1 = (ImageView) findViewById(R.id.del1);
		img2 = (ImageView) findViewById(R.id.img2);
		del2 = (ImageView) findViewById(R.id.del2);
		img3 = (ImageView) findViewById(R.id.img3);
		del3 = (ImageView) findViewById(R.id.del3);
		img4 = (ImageView) findViewById(R.id.img4);
		del4 = (ImageView) findViewById(R.id.del4);

		editText1 = (EditText) findViewById(R.id.editText1);
		allowShowBox = (CheckBox) findViewById(R.id.allowShow);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Camera and gallery start their activities with the request codes that
			// onActivityResult matches; the dialog is dismissed after every choice.
			switch (v.getId()) {
			case R.id.cancel:
				dlg.dismiss();
				break;
			case R.id.btn_camera:
				controller.startCamera(CASE_CAMERA);
				break;
			case R.id.btn_gallery:
				controller.startGallery(CASE_GALLARY);
				break;
			}
			dlg.dismiss();

		}
	};

	public void showDlg() {
		// The dialog is built and wired once, then reused for every later tap.
		if (dlg == null) {
			dlg = new CustomDialog(this, R.layout.select_img_view);
			TextView btn1 = (TextView) dlg.findViewById(R.id.btn_camera);
			btn1.setOnClickListener(clickListener);
			TextView btn2 = (TextView) dlg.findViewById(R.id.btn_gallery);
			btn2.setOnClickListener(clickListener);
			TextView cancel = (TextView) dlg.findViewById(R.id.cancel);
			cancel.setOnClickListener(clickListener);
		}
		dlg.show();
	}

	View.OnClickListener imageClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Records which slot was tapped before opening the source dialog, so the image picked
			// next goes into that slot.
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
			}
		}
	};
}
