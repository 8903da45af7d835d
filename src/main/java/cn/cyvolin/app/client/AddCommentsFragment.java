/*
 * Lets the user rate an appointment and write a comment with up to four photos, then sends them
 * all to the server in one multipart POST. onInitVariable reads the appointment id and may open
 * the camera or gallery at once. onInitView binds the views and onInitEvent wires the listeners.
 * Tapping a photo slot records its index in currentIndex and opens the picker dialog; a returned
 * picture is saved to a cache file on a worker thread and placed in that slot by setSelectImage.
 * Submit builds url and nameValuePairs on the UI thread and starts postRunnable, which runs post;
 * the volatile isloading flag, shared by both threads, keeps a second request from starting while
 * one is running.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.beans.UploadResult;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.PhotoController;
import cn.cyvolin.utils.SDCardFileUtils;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseFragment;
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
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class AddCommentsFragment extends BaseFragment {

	/**
	 * Read from the bundle in onInitVariable; used in the request URL and passed to
	 * Constant.shareSDK after a successful post.
	 */
	private int appointId;
	private TextView title;
	private ImageView leftImage;
	private TextView goodComments;
	private TextView mediumComments;
	private TextView badComments;
	private TextView submit;
	private ImageView img1;
	private ImageView del1;
	private ImageView img2;
	private ImageView del2;
	private ImageView img3;
	private ImageView del3;
	private ImageView img4;
	private ImageView del4;
	private EditText editText1;
	private ImageView goodCommentsImg;
	private ImageView mediumCommentsImg;
	private ImageView badCommentsImg;
	private LinearLayout goodCommentsLy;
	private LinearLayout mediumCommentsLy;
	private LinearLayout badCommentsLy;
	private ImageBean imgBean1;
	private ImageBean imgBean2;
	private ImageBean imgBean3;
	private ImageBean imgBean4;

	private CustomDialog dlg;
	/**
	 * Slot (1 to 4) that the next chosen picture fills; imageClick sets it and setSelectImage
	 * reads it, and any other value places nothing.
	 */
	private int currentIndex = 1;
	/**
	 * Null when SDCardFileUtils.getSDCardPath() returns null; otherwise the folder is appended
	 * directly to that path, with no separator added.
	 */
	public String PHOTO_CACHE = SDCardFileUtils.getSDCardPath() == null ? null
			: SDCardFileUtils.getSDCardPath() + "HWGAS/imageCache/";

	private PhotoController controller;
	private String fileDir;

	/**
	 * Request codes handed to PhotoController and matched in onActivityResult; rCode is compared
	 * with CASE_CAMERA when a photo is deleted.
	 */
	private static final int CASE_CAMERA = 1000;
	private static final int CASE_GALLARY = 2000;

	/**
	 * Rating sent as the level query parameter: 1 for good, 0 for medium, -1 for bad.
	 * onRequestData sets it to 1 and titleClickListener changes it.
	 */
	private int level;

	private AccountInfoBean userInfo;
	/**
	 * Written by the worker thread in post and read by the submit handler on the UI thread, so it
	 * is volatile.
	 */
	private volatile Boolean isloading = false;;

	/**
	 * Highlights the tapped rating (white text, pink background, white icon), resets the other
	 * two, and records its level; tapping the medium row, for example, sets level to 0.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.goodCommentsLy) {
				goodComments
						.setTextColor(getResources().getColor(R.color.white));
				mediumComments.setTextColor(getResources().getColor(
						R.color.text_black));
				badComments.setTextColor(getResources().getColor(
						R.color.text_black));
				goodCommentsLy.setBackgroundResource(R.drawable.pink_shape);
				mediumCommentsLy.setBackgroundResource(R.color.white);
				badCommentsLy.setBackgroundResource(R.color.white);
				goodCommentsImg
						.setImageResource(R.drawable.comments_good_white);
				mediumCommentsImg.setImageResource(R.drawable.comment_medium);
				badCommentsImg.setImageResource(R.drawable.comment_bad);
				level = 1;

			} else if (id == R.id.mediumCommentsLy) {
				goodComments.setTextColor(getResources().getColor(
						R.color.text_black));
				mediumComments.setTextColor(getResources().getColor(
						R.color.white));
				badComments.setTextColor(getResources().getColor(
						R.color.text_black));
				goodCommentsLy.setBackgroundResource(R.color.white);
				mediumCommentsLy.setBackgroundResource(R.drawable.pink_shape);
				badCommentsLy.setBackgroundResource(R.color.white);
				goodCommentsImg.setImageResource(R.drawable.comment_good);
				mediumCommentsImg
						.setImageResource(R.drawable.comments_medium_white);
				badCommentsImg.setImageResource(R.drawable.comment_bad);
				level = 0;

			} else if (id == R.id.badCommentsLy) {
				goodComments.setTextColor(getResources().getColor(
						R.color.text_black));
				mediumComments.setTextColor(getResources().getColor(
						R.color.text_black));
				badComments.setTextColor(getResources().getColor(R.color.white));
				goodCommentsLy.setBackgroundResource(R.color.white);
				mediumCommentsLy.setBackgroundResource(R.color.white);
				badCommentsLy.setBackgroundResource(R.drawable.pink_shape);
				goodCommentsImg.setImageResource(R.drawable.comment_good);
				mediumCommentsImg.setImageResource(R.drawable.comment_medium);
				badCommentsImg.setImageResource(R.drawable.comments_bad_white);
				level = -1;
			}

		}
	};

	/**
	 * Filled by the submit handler just before the thread starts, and read by postRunnable when
	 * that thread runs.
	 */
	String url = null;
	private List<NameValuePair> nameValuePairs;
	/**
	 * Removes the cache files of any photos still held in the slots.
	 */
	@Override
	public void onDestroy() {
		deleteBeans();
		super.onDestroy();
	}

	/**
	 * Request code of the last successful picker result. A delete also removes the bean's
	 * getPathString file only while this equals CASE_CAMERA, then resets it to 0, so later deletes
	 * skip that file until another camera result arrives.
	 */
	private int rCode = 0;

	/**
	 * Clears one slot: hides its delete icon, deletes the cached copy, recycles the bitmap unless
	 * it is already recycled, drops the bean and restores the dashed "add" placeholder. This class
	 * makes a delete icon visible only in setSelectImage, after that slot's bean has been set.
	 */
	private View.OnClickListener delClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.del1:
				del1.setVisibility(View.GONE);
				Constant.deleteFile(imgBean1.getName());
				if (rCode == CASE_CAMERA) {
					Constant.deleteFile(imgBean1
							.getPathString());
					rCode = 0;
				}

				if (imgBean1.getDataBitmap() != null
						&& !imgBean1.getDataBitmap().isRecycled()) {
					imgBean1.getDataBitmap().recycle();
				}
				imgBean1 = null;
				img1.setImageResource(R.drawable.add);
				img1.setBackgroundResource(R.drawable.border_dash_shape);
				img1.setScaleType(ImageView.ScaleType.CENTER);

				break;
			case R.id.del2:
				del2.setVisibility(View.GONE);
				Constant.deleteFile(imgBean2.getName());
				if (rCode == CASE_CAMERA) {
					Constant.deleteFile(imgBean2
							.getPathString());
					rCode = 0;
				}

				if (imgBean2.getDataBitmap() != null
						&& !imgBean2.getDataBitmap().isRecycled()) {
					imgBean2.getDataBitmap().recycle();
				}
				imgBean2 = null;
				img2.setImageResource(R.drawable.add);
				img2.setBackgroundResource(R.drawable.border_dash_shape);
				img2.setScaleType(ImageView.ScaleType.CENTER);

				break;
			case R.id.del3:
				del3.setVisibility(View.GONE);
				Constant.deleteFile(imgBean3.getName());
				if (rCode == CASE_CAMERA) {
					Constant.deleteFile(imgBean3
							.getPathString());
					rCode = 0;
				}

				if (imgBean3.getDataBitmap() != null
						&& !imgBean3.getDataBitmap().isRecycled()) {
					imgBean3.getDataBitmap().recycle();
				}
				imgBean3 = null;
				img3.setImageResource(R.drawable.add);
				img3.setBackgroundResource(R.drawable.border_dash_shape);
				img3.setScaleType(ImageView.ScaleType.CENTER);

				break;
			case R.id.del4:
				del4.setVisibility(View.GONE);
				Constant.deleteFile(imgBean4.getName());
				if (rCode == CASE_CAMERA) {
					Constant.deleteFile(imgBean4
							.getPathString());
					rCode = 0;
				}

				if (imgBean4.getDataBitmap() != null
						&& !imgBean4.getDataBitmap().isRecycled()) {
					imgBean4.getDataBitmap().recycle();
				}
				imgBean4 = null;
				img4.setImageResource(R.drawable.add);
				img4.setBackgroundResource(R.drawable.border_dash_shape);
				img4.setScaleType(ImageView.ScaleType.CENTER);
				break;
			}
		}

	};
	
	private Runnable postRunnable = new Runnable() {

		@Override
		public void run() {
			// The worker thread gets its own Looper so code reached from post() that needs one on
			// the calling thread can run. The looper is quit once the request returns, so
			// Looper.loop() returns and the thread ends.
			Looper.prepare();
			// Reads the url and nameValuePairs fields at run time, so the submit handler assigns
			// both before starting the thread.
			post(url, nameValuePairs);
			Looper.myLooper().quit();
			Looper.loop();
		}
	};
	
	
	/**
	 * Passes this fragment to the controller so the picked image comes back through this
	 * fragment's onActivityResult. The dismiss after the switch closes the dialog whichever button
	 * was tapped.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:

				dlg.dismiss();
				break;
			case R.id.btn_camera:
				controller.startCamera(CASE_CAMERA, AddCommentsFragment.this);

				break;
			case R.id.btn_gallery:
				controller.startGallery(CASE_GALLARY, AddCommentsFragment.this);
				break;
			}
			dlg.dismiss();
		}
	};

	/**
	 * Records the slot before opening the dialog, because setSelectImage later reads currentIndex
	 * to decide where the picture goes.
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
			}

		}

	};

	/**
	 * Runs on the worker thread started by the submit handler. It sends the session headers and a
	 * multipart body, decodes the reply, and on a result of 0 clears the photos, opens sharing and
	 * finishes the screen.
	 */
	public void post(String url, List<NameValuePair> nameValuePairs) {
		// Lets the submit handler ignore further taps while this request is running. The tap
		// sets it before starting the thread, and it is set again here.
		isloading = true;
		HttpClient httpclient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();

		HttpPost httppost = new HttpPost(url);
		httppost.addHeader("platform", "android");
		httppost.addHeader("clientVersion", FrameApplication.clientVersion);
		httppost.addHeader("sid", FrameApplication.getSID());
		httppost.addHeader("sourceId", FrameApplication.sourceId);
		httppost.addHeader("Accept-Charset", "UTF-8,*");

		ByteArrayOutputStream ous = null;
		try {
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			// Pairs named image1 to image4 (case-insensitive) carry a file path and are sent as
			// file parts; every other pair, such as longitude and latitude, is sent as a text
			// part.
			for (int i = 0; i < nameValuePairs.size(); i++) {
				if (nameValuePairs.get(i).getName()
						.equalsIgnoreCase("image1")
						|| nameValuePairs.get(i).getName()
								.equalsIgnoreCase("image2")
						|| nameValuePairs.get(i).getName()
								.equalsIgnoreCase("image3")
						|| nameValuePairs.get(i).getName()
								.equalsIgnoreCase("image4")) {
					File f = new File(nameValuePairs.get(i)
							.getValue());
					FileBody fb = new FileBody(f);
					entity.addPart(nameValuePairs.get(i).getName(), fb);
				} else {
					entity.addPart(nameValuePairs.get(i).getName(),
							new StringBody(nameValuePairs.get(i).getValue()));
				}
			}


			httppost.setEntity(entity);

			// Making HTTP Request
			HttpResponse response = httpclient
					.execute(httppost, localContext);
			ous = new ByteArrayOutputStream();

			int status = response.getStatusLine().getStatusCode();
			LogWriter.d(String.valueOf(status));

			String result = null;
			// A gzip content encoding is inflated through GZIPInputStream. Otherwise the raw bytes
			// are turned into a String with the platform default charset and trimmed.
			if (response.getEntity().getContentEncoding() != null
					&& response.getEntity().getContentEncoding().getValue() != null) {
				if (response.getEntity().getContentEncoding().getValue()
						.contains("gzip")) {
					InputStream is1 = response.getEntity().getContent();
					InputStream is2 = new GZIPInputStream(is1);
					result = HttpRequest.inputStreamToString(is2);
					is2.close();
				} else {
					response.getEntity().writeTo(ous);
					result = new String(ous.toByteArray()).trim();
				}
			} else {
				response.getEntity().writeTo(ous);
				result = new String(ous.toByteArray()).trim();
			}
			
			// A null parse result shows nothing; a non-zero result only shows the server's
			// message, so the user stays on the page and can submit again.
			UploadResult uploadResult = (UploadResult) Utils.handle(result, UploadResult.class);
			if(uploadResult != null) {
				if(uploadResult.getResult() == 0) {
					Constant.makeToast(context, uploadResult.getMessage());
					clearBitmap();
					Constant.shareSDK(context, context.getString(R.string.cyvolin_down_url), context.getString(R.string.comments_share_content), appointId);
					context.finish();
				}else
					Constant.makeToast(context, uploadResult.getMessage());
			}
			
			// The finally block repeats this reset, so it also happens when an IOException skips
			// this line.
			isloading = false;
			context.showLoadingView(false);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit path, including IOException, so the submit button is never left
			// locked and the loading view is always hidden; shutting down the connection manager
			// releases the client's connections.
			isloading = false;
			context.showLoadingView(false);
			httpclient.getConnectionManager().shutdown();
			if (ous != null) {
				try {
					ous.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Recycles the bitmaps and deletes the cache files of all four slots; the slot fields keep
	 * their references.
	 */
	private void clearBitmap() {
		deleteBean(imgBean1);
		deleteBean(imgBean2);
		deleteBean(imgBean3);
		deleteBean(imgBean4);
	}
	
	/**
	 * Null beans are skipped, and the file is deleted only when the name is non-empty. The bitmap
	 * is recycled without an isRecycled check.
	 */
	private void deleteBean(ImageBean bean) {
		if (bean != null) {
			if (bean.getDataBitmap() != null) {
				bean.getDataBitmap().recycle();
			}

			if (bean.getName() != null && bean.getName().length() > 0)
				Constant.deleteFile(bean.getName());
		}
	}

	private void onInitEvent() {
		goodCommentsLy.setOnClickListener(titleClickListener);
		mediumCommentsLy.setOnClickListener(titleClickListener);
		badCommentsLy.setOnClickListener(titleClickListener);
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		// Ignores taps while a request is running. Without a stored user it opens the login
		// screen, and empty text only shows a toast; in both cases the loading view is hidden
		// again.
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isloading) {
					context.showLoadingView(true);
					userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
					if(userInfo == null) {
						context.showLoadingView(false);
						context.startActivity(LoginContainerActivity.class);
					} else {
						String content = editText1.getText().toString();
						if(content.equals("")) {
							Constant.makeToast(context, "评价内容不能为空！");
							context.showLoadingView(false);
						}else {
							// For example, appointId 12 and level -1 give prefixUrl +
							// "/appointment/AddComment.api?appointId=12&content=" + the encoded
							// text + "&level=-1"; the text travels in the query, not in the
							// multipart body.
							url = ConnectionManager.prefixUrl
									+ "/appointment/AddComment.api?" +
									"appointId=" +
									appointId + "&content=" + Utils.encode(content) +
									"&level=" + level;
							// One pair is added for each filled slot, holding the path of its
							// cached copy, which post turns into a file part; empty slots add
							// nothing.
							nameValuePairs = new ArrayList<NameValuePair>();
							if(imgBean1 != null) {
								NameValuePair pair = new BasicNameValuePair("image1", imgBean1.getName());
								nameValuePairs.add(pair);
							}
							if(imgBean2 != null) {
								NameValuePair pair = new BasicNameValuePair("image1", imgBean2.getName());
								nameValuePairs.add(pair);
							}
							if(imgBean3 != null) {
								NameValuePair pair = new BasicNameValuePair("image1", imgBean3.getName());
								nameValuePairs.add(pair);
							}
							if(imgBean4 != null) {
								NameValuePair pair = new BasicNameValuePair("image1", imgBean4.getName());
								nameValuePairs.add(pair);
							}
							
							NameValuePair p1 = new BasicNameValuePair("longitude", String.valueOf(FrameApplication.longitude));
							NameValuePair p2 = new BasicNameValuePair("latitude", String.valueOf(FrameApplication.latitude));
							
							nameValuePairs.add(p1);
							nameValuePairs.add(p2);
							
							// Set on the UI thread before the thread starts, so a second tap that
							// arrives before post begins is already ignored.
							isloading = true;
							new Thread(postRunnable).start();
						}
					}
				}
			}
		});

		img1.setOnClickListener(imageClick);
		img2.setOnClickListener(imageClick);
		img3.setOnClickListener(imageClick);
		img4.setOnClickListener(imageClick);

		del1.setOnClickListener(delClick);
		del2.setOnClickListener(delClick);
		del3.setOnClickListener(delClick);
		del4.setOnClickListener(delClick);

		editText1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String textString = s.toString();
				// Text beyond 200 characters is cut back to the first 200 in one pass; setText
				// fires this watcher again, which then finds nothing more to trim.
				if (textString.length() > 200) {
					editText1
							.setText(textString.substring(
									0,
									200));
					// The toast tells the user the 200-character limit was reached.
					Constant.makeToast(context,
							"您输入的文字已达到200",
							1000);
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
	 * Takes a bitmap left in Constant.bmpPhoto and clears that field so the same photo is not used
	 * twice. The scaled copy is written to cacheDir + "/" + the MD5 of the current milliseconds.
	 */
	public void getTakePhoto() {

		if (Constant.bmpPhoto != null) {

			final ImageBean bean = new ImageBean();

			Bitmap bitmap = Constant.bmpPhoto;
			Constant.bmpPhoto = null;
			final Bitmap bmp = Constant.zoomImage(bitmap);
			bean.setDataBitmap(bmp);

			bean.setName(context.getCacheDir()
					+ "/"
					+ Utils.getMd5(String.valueOf(System
							.currentTimeMillis())));

			// Saving runs off the UI thread, and setSaved(true) marks when it has finished.
			// setSelectImage below runs at once, without waiting for the save.
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Looper.prepare();
						Constant.saveBitmapToFile(bmp,
								bean.getName());
						bean.setSaved(true);
						Looper.myLooper().quit();
						Looper.loop();
					} catch (Exception e) {
						Constant.makeToast(
								context, "保存图像文件出错!");
					}
				}
			}).start();
			setSelectImage(bean);
		}

	}

	/**
	 * A cancelled or failed result finishes the whole screen. An OK result stores its request code
	 * in rCode; for camera and gallery the bitmap is saved to a fresh cache file on a worker
	 * thread, and the slot is filled through runOnUiThread because views may only be changed on
	 * the UI thread.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			rCode = requestCode;
			switch (requestCode) {
			case CASE_CAMERA:
				// The loading view stays up until the worker thread has saved the file or failed.
				context.showLoadingView(true);
				final ImageBean bean = controller
						.getImageDataFromPhoto(data);
				bean.setName(context.getCacheDir()
						+ "/"
						+ Utils.getMd5(String.valueOf(System
								.currentTimeMillis())));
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
							Constant.makeToast(
									context, "保存图像文件出错!");
						}
					}
				}).start();

				break;
			case CASE_GALLARY:
				context.showLoadingView(true);
				final ImageBean bean2 = controller
						.getImageDataFromGallery(data);
				bean2.setName(context.getCacheDir()
						+ "/"
						+ Utils.getMd5(String.valueOf(System
								.currentTimeMillis())));
				new Thread(new Runnable() {

					@Override
					public void run() {

						try {
							Looper.prepare();
							Constant.saveBitmapToFile(bean2.getDataBitmap(),
									bean2.getName());
							bean2.setSaved(true);
							context.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									setSelectImage(bean2);
								}
							});
							context.showLoadingView(false);
							Looper.myLooper().quit();
							Looper.loop();
						} catch (Exception e) {
							context.showLoadingView(false);
							e.printStackTrace();
							Constant.makeToast(
									context, "保存图像文件出错!");
						}
					}
				}).start();

				break;

			}
		} else {
			// Any result other than RESULT_OK, including a user who backs out of the camera or
			// gallery, closes the page.
			context.finish();
		}

	}

	/**
	 * Asks MediaStore for external images, newest DATE_MODIFIED first, and returns the DATA path
	 * of the first row. The result is "" when the cursor is null or has no rows.
	 */
	protected String getRealFilePath() {
		String filePath = "";
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor != null) {
			if (cursor.moveToNext()) {
				filePath = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			}
			cursor.close();
		}
		return filePath;
	}

	/**
	 * Stores the bean in the slot chosen by currentIndex, shows its bitmap stretched with FIT_XY,
	 * and reveals that slot's delete icon.
	 */
	private void setSelectImage(ImageBean bean) {
		switch (currentIndex) {
		case 1:
			imgBean1 = bean;
			img1.setImageBitmap(imgBean1
					.getDataBitmap());
			img1.setScaleType(ImageView.ScaleType.FIT_XY);
			del1.setVisibility(View.VISIBLE);
			break;
		case 2:
			imgBean2 = bean;
			img2.setImageBitmap(imgBean2
					.getDataBitmap());
			img2.setScaleType(ImageView.ScaleType.FIT_XY);
			del2.setVisibility(View.VISIBLE);
			break;
		case 3:
			imgBean3 = bean;
			img3.setImageBitmap(imgBean3
					.getDataBitmap());
			img3.setScaleType(ImageView.ScaleType.FIT_XY);
			del3.setVisibility(View.VISIBLE);
			break;
		case 4:
			imgBean4 = bean;
			img4.setImageBitmap(imgBean4
					.getDataBitmap());
			img4.setScaleType(ImageView.ScaleType.FIT_XY);
			del4.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Returns null for null input. Otherwise BitmapFactory decodes the bytes, which also gives
	 * null when they are not a decodable image.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes) {

		if (bytes != null) {

			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

		}

		return null;

	}

	/*
	 * 通过流得到字节数组
	 */

	public static byte[] readStream(InputStream inStream) throws Exception {

		// Copies the stream in 1024-byte chunks until read returns -1, then closes both streams,
		// so the caller must not use inStream afterwards.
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
	 * Deletes the cache files of the filled slots without recycling their bitmaps; onDestroy calls
	 * it.
	 */
	private void deleteBeans() {
		if (imgBean1 != null) {
			String path = imgBean1
					.getName();
			Constant.deleteFile(path);
		}
		if (imgBean2 != null) {
			String path = imgBean2
					.getName();
			Constant.deleteFile(path);
		}
		if (imgBean3 != null) {
			String path = imgBean3
					.getName();
			Constant.deleteFile(path);
		}
		if (imgBean4 != null) {
			String path = imgBean4
					.getName();
			Constant.deleteFile(path);
		}
	}

	/**
	 * The dialog is built and its three buttons wired only on the first call; later calls show the
	 * same instance again.
	 */
	public void showDlg() {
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

	/**
	 * Reads the appointment id from the bundle and loads the stored user. If the intent asks for a
	 * photo or a gallery pick, that picker opens at once, and resetting currentIndex to 1 makes
	 * the result fill the first slot.
	 */
	@Override
	protected void onInitVariable() {
		appointId = bundle.getInt("KEY_Appointment_id");
		userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		controller = new PhotoController(context);

		boolean takePhoto = context.getIntent().getBooleanExtra("take_pic",
				false);
		boolean takeGllary = context.getIntent().getBooleanExtra("take_gallery",
				false);
		currentIndex = 1;
		if(takePhoto == true)
			controller.startCamera(CASE_CAMERA);
		
		if(takeGllary == true)
			controller.startGallery(CASE_GALLARY);
	}

	/**
	 * onInitEvent has to run after every view is bound, because it attaches listeners to these
	 * fields.
	 */
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_add_comments, null);

		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		submit = (TextView) v.findViewById(R.id.submit);
		goodComments = (TextView) v.findViewById(R.id.goodComments);
		mediumComments = (TextView) v.findViewById(R.id.mediumComments);
		badComments = (TextView) v.findViewById(R.id.badComments);
		img1 = (ImageView) v.findViewById(R.id.img1);
		del1 = (ImageView) v.findViewById(R.id.del1);
		img2 = (ImageView) v.findViewById(R.id.img2);
		del2 = (ImageView) v.findViewById(R.id.del2);
		img3 = (ImageView) v.findViewById(R.id.img3);
		del3 = (ImageView) v.findViewById(R.id.del3);
		img4 = (ImageView) v.findViewById(R.id.img4);
		del4 = (ImageView) v.findViewById(R.id.del4);
		editText1 = (EditText) v.findViewById(R.id.editText1);
		badCommentsImg = (ImageView) v.findViewById(R.id.badCommentsImg);
		goodCommentsImg = (ImageView) v.findViewById(R.id.goodCommentsImg);
		mediumCommentsImg = (ImageView) v.findViewById(R.id.mediumCommentsImg);
		badCommentsLy = (LinearLayout) v.findViewById(R.id.badCommentsLy);
		goodCommentsLy = (LinearLayout) v.findViewById(R.id.goodCommentsLy);
		mediumCommentsLy = (LinearLayout) v.findViewById(R.id.mediumCommentsLy);
		onInitEvent();
		return v;
	}

	/**
	 * Sets the title and makes "good" (1) the default rating before the user taps any option.
	 */
	@Override
	protected void onRequestData() {
		title.setText(R.string.add_comments);
		level = 1;
	}

	/**
	 * Closes the page when Constant.closePage is set and no photo is waiting. Otherwise it takes
	 * any pending photo from Constant.bmpPhoto and clears the flag.
	 */
	@Override
	protected void onLoadData() {
		if (Constant.closePage && Constant.bmpPhoto == null)
			context.finish();
		else {
			getTakePhoto();
			Constant.closePage = false;
		}
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {

	}

}
