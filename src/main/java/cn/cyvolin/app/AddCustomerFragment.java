/*
 * Collects a new customer's name, phone, birthday, remark and an optional head photo, then sends
 * them to the server as a multipart POST. Tapping the head image opens a dialog for camera or
 * gallery; onActivityResult saves the chosen bitmap to a cache file on a worker thread and shows a
 * round preview. The save button validates name and phone, then UpdateCustomerInfo puts the text
 * fields into the query string, adds an "image1" pair holding the file path, and starts a thread
 * that runs post(). post() reads the reply, parses a ResultBean, and leaves the screen when the
 * result is 0. The fields url and nameValuePairs are handed from the UI thread to that worker, so
 * they must be set before the thread starts.
 */
package cn.cyvolin.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.PhotoController;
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
import java.util.Calendar;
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
 * 创建客户
 */
public class AddCustomerFragment extends BaseFragment {

	private TextView title;
	private ImageView leftImage;
	private TextView regText;
	private ImageView headImg;
	private EditText name;
	private TextView birthday;
	private EditText phone;
	private EditText note;
	/**
	 * These start empty rather than null because onRequestData calls trim() on them even when no
	 * bundle filled them in.
	 */
	private String nameString = "";
	private String birthdayString;
	private String phoneNum = "";
	private String noteString;
	private CustomDialog dlg;

	/**
	 * Request codes passed to the camera and gallery launches and matched again in
	 * onActivityResult to choose how the image is read.
	 */
	private final static int CASE_CAMERA = 10000;
	private final static int CASE_GALLARY = 20000;
	public final static int KEY_RESULT_CODE = 1000;

	/**
	 * Set only after a picked image is read; reset to null when saving it fails. Its name is the
	 * cache file path that is uploaded as the "image1" part.
	 */
	private ImageBean imgBean;
	private PhotoController controller;
	String url = null;

	/**
	 * The date picker's state; mMonth is zero-based like Calendar.MONTH, so the display adds 1.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * Shared by the three buttons of the photo dialog; each branch closes the dialog, and the
	 * camera and gallery branches first launch with their request code.
	 */
	private final View.OnClickListener clickTakePhotoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				dlg.dismiss();
				break;
			case R.id.btn_camera:
				controller.startCamera(CASE_CAMERA, AddCustomerFragment.this);
				dlg.dismiss();
				break;
			case R.id.btn_gallery:
				controller.startGallery(CASE_GALLARY, AddCustomerFragment.this);
				dlg.dismiss();
				break;
			}
		}
	};

	/**
	 * Rebuilt by UpdateCustomerInfo before each upload; it holds either nothing or the single
	 * "image1" pair.
	 */
	private List<NameValuePair> nameValuePairs;

	/**
	 * post() runs on this worker thread; its toasts and screen changes are handed to the UI
	 * thread.
	 */
	private Runnable postRunnable = new Runnable() {
		@Override
		public void run() {
			post(url, nameValuePairs);
		}
	};

	/**
	 * Makes one blocking request on a fresh DefaultHttpClient. Each pair named "image1"
	 * (case-insensitive) becomes a file part read from the path in its value; any other pair
	 * becomes a string part. With no photo the entity has no parts, and all customer data travels
	 * in the URL.
	 */
	public void post(String httpUrl, List<NameValuePair> nameValuePairs) {
		org.apache.http.HttpResponse response;
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(httpUrl);
		// 公共请求头
		httpPost.addHeader("platform", "android");
		// Client version, session id and source id come from FrameApplication and go on every
		// request.
		httpPost.addHeader("clientVersion", FrameApplication.clientVersion);
		httpPost.addHeader("sid", FrameApplication.getSID());
		httpPost.addHeader("sourceId", FrameApplication.sourceId);
		httpPost.addHeader("Accept-Charset", "UTF-8,*");
		ByteArrayOutputStream baos = null;
		try {
			MultipartEntity multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// 如果是图片，把图片文件传入，并加入到实体类中
			for (int i = 0; i < nameValuePairs.size(); i++) {
				if (nameValuePairs.get(i).getName().equalsIgnoreCase("image1")) {
					File file = new File(nameValuePairs.get(i).getValue());
					ContentBody body = new FileBody(file);// 添加核心实体
					multipartEntity.addPart(nameValuePairs.get(i).getName(),
							body);
				} else {
					StringBody sb = new StringBody(nameValuePairs.get(i)
							.getValue());// 添加参数实体
					multipartEntity.addPart(nameValuePairs.get(i).getName(), sb);
				}
			}
			httpPost.setEntity(multipartEntity);
			response = httpClient.execute(httpPost, localContext);
			baos = new ByteArrayOutputStream();
			// 记录返回码
			int statusCode = response.getStatusLine().getStatusCode();
			LogWriter.d(String.valueOf(statusCode));
			String ret;
			// The body is decompressed only when a Content-Encoding header exists and contains
			// "gzip". Otherwise the raw bytes are decoded with the platform default charset and
			// trimmed.
			if (response.getEntity().getContentEncoding() != null
					&& response.getEntity().getContentEncoding().getValue() != null) {
				if (response.getEntity().getContentEncoding().getValue()
						.contains("gzip")) {
					InputStream inputObj = response.getEntity().getContent();
					InputStream inputStream = new GZIPInputStream(inputObj);
					ret = HttpRequest.inputStreamToString(inputStream);
					inputStream.close();
				} else {
					response.getEntity().writeTo(baos);
					byte[] tmpBytes = baos.toByteArray();
					ret = new String(tmpBytes).trim();
				}
			} else {
				response.getEntity().writeTo(baos);
				byte[] tmpBytes = baos.toByteArray();
				ret = new String(tmpBytes).trim();
			}
			// If the reply cannot be parsed into a ResultBean, no message is shown and the screen
			// stays open; only the loading view is hidden.
			final ResultBean result = (ResultBean) Utils.handle(ret, ResultBean.class);
			if (result != null) {
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Result 0 shows the server message and pops back to the previous screen.
						// Any other code shows the message and keeps the input so the user can
						// retry.
						if (result.getResult() == 0) {// 添加客户成功
							Constant.makeToast(context, result.getMessage());
							context.popStackFregment();
						} else {
							Constant.makeToast(context, result.getMessage());
						}
					}
				});
			}
			context.showLoadingView(false);
		} catch (IOException e) {
			e.printStackTrace();
			Constant.makeToast(context, "添加客户失败，请重试");
		} finally {
			context.showLoadingView(false);
			// Each call creates its own client, so shutting down its connection manager here
			// releases that call's connections whether it succeeded or failed.
			httpClient.getConnectionManager().shutdown();
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	/**
	 * Name and remark go through Utils.encode; phone and birthday are appended as typed. Example:
	 * name "Li", phone 13800000000 and birthday 2020-03-05 give prefixUrl +
	 * "/Customer/Create.api?name=Li&phoneNo=13800000000&birthday=2020-03-05&Remark=" followed by
	 * the encoded remark.
	 */
	protected void UpdateCustomerInfo() {
		context.showLoadingView(true);
		url = ConnectionManager.prefixUrl
				+ new StringBuilder("/Customer/Create.api?name=")
						.append(Utils.encode(nameString)).append("&phoneNo=")
						.append(phoneNum).append("&birthday=")
						.append(birthdayString).append("&Remark=")
						.append(Utils.encode(noteString)).toString();
		// A new list on each save keeps repeated taps from adding more than one image part.
		nameValuePairs = new ArrayList<NameValuePair>();
		if (imgBean != null) {
			BasicNameValuePair param = new BasicNameValuePair("image1",
					imgBean.getName());
			nameValuePairs.add(param);
		}
		// The network call runs off the UI thread; post() returns to the UI thread through
		// runOnUiThread.
		Thread t = new Thread(postRunnable);
		t.start();
	}

	/**
	 * Pads month and day to two digits. For example, mYear 2020, mMonth 2 and mDay 5 give
	 * "2020-03-05", and mMonth 11 with mDay 25 gives "2020-12-25".
	 */
	private void updateDisplay() {
		birthday.setText(new StringBuilder().append(mYear).append("-")
				.append((mMonth + 1) < 10 ? ("0" + (mMonth + 1))
						: (mMonth + 1))
				.append("-").append((mDay < 10) ? ("0" + mDay) : mDay));
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle arguments) {
		View v = inflater.inflate(R.layout.fragment_add_customer, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		regText = (TextView) v.findViewById(R.id.rightText);
		headImg = (ImageView) v.findViewById(R.id.headImg);
		name = (EditText) v.findViewById(R.id.name);
		phone = (EditText) v.findViewById(R.id.phone);
		birthday = (TextView) v.findViewById(R.id.birthday);
		phone = (EditText) v.findViewById(R.id.phone);
		note = (EditText) v.findViewById(R.id.note);
		// Listeners are wired only after every view lookup, since onInitEvent uses these fields
		// directly.
		onInitEvent();
		return v;
	}

	protected void onInitEvent() {
		headImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap and reused afterwards, so its buttons are
				// bound only once.
				if (dlg == null) {
					dlg = new CustomDialog(context, R.layout.select_img_view);
					TextView btnCamera = (TextView) dlg
							.findViewById(R.id.btn_camera);
					btnCamera.setOnClickListener(clickTakePhotoListener);
					TextView btnGallery = (TextView) dlg
							.findViewById(R.id.btn_gallery);
					btnGallery.setOnClickListener(clickTakePhotoListener);
					TextView cancel = (TextView) dlg.findViewById(R.id.cancel);
					cancel.setOnClickListener(clickTakePhotoListener);
				}
				dlg.show();
			}
		});
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		birthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker opens on the last date chosen, or on today as set in onRequestData.
				DatePickerDialog timeDialog = new DatePickerDialog(context,
						mDateSetListener, mYear, mMonth, mDay);
				timeDialog.show();
			}
		});
		regText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nameString = name.getText().toString().trim();
				phoneNum = phone.getText().toString().trim();
				birthdayString = birthday.getText().toString().trim();
				noteString = note.getText().toString().trim();
				// Checks run in order: name present, phone present, then phone format by
				// Constant.isMobileNO. The first failure shows a toast and stops; birthday and
				// remark are not checked.
				if (Constant.strIsNull(nameString)) {
					Constant.makeToast(context, "请输入客户姓名");
				} else if (Constant.strIsNull(phoneNum)) {
					Constant.makeToast(context, "请输客户手机号码");
				} else if (!Constant.isMobileNO(phoneNum)) {
					Constant.makeToast(context, "请输入正确的客户手机号码");
				} else {
					UpdateCustomerInfo();
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// The controller must exist before the intent extras below can launch the camera or
		// gallery.
		controller = new PhotoController(context);
		// Intent extras can open the screen straight into the camera or gallery; if both are true,
		// both are launched.
		boolean takePhoto = context.getIntent().getBooleanExtra("take_pic",
				false);
		boolean takeGllary = context.getIntent().getBooleanExtra("take_gallery",
				false);
		if (takePhoto) {
			controller.startCamera(CASE_CAMERA);
		}
		if (takeGllary) {
			controller.startGallery(CASE_GALLARY);
		}

		// Name and phone passed in the bundle have spaces removed; they are copied into the inputs
		// later in onRequestData.
		if (bundle != null) {
			phoneNum = bundle.getString("user_phone").replace(" ", "");
			nameString = bundle.getString("user_name").replace(" ", "");
		}
	}

	@Override
	protected void onLoadData() {
		Constant.hideSoftInputFromWindow(context, phone);
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.add_cumtomer);
		regText.setText(R.string.save_to);
		// The picker defaults to today until the user picks a date.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		phone.setText(phoneNum.trim());
		name.setText(nameString.trim());
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {

	}

	/**
	 * Any result other than RESULT_OK, such as a cancelled camera or gallery, leaves this screen
	 * and its input as they are.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CASE_CAMERA) { // 选择照相的时候产生的标志
				context.showLoadingView(true);
				// The cache file name is the MD5 of the current time in milliseconds, so each pick
				// gets a new file, and the previous imgBean is replaced.
				imgBean = controller.getImageDataFromPhoto(data);
				imgBean.setName(context.getCacheDir() + "/"
						+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
				// The bitmap is written on a worker thread. The preview updates only after the
				// file exists, so a later upload finds the path it sends.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							// The catch block hands its toast to the UI thread.
							Constant.saveBitmapToFile(
									imgBean.getDataBitmap(),
									imgBean.getName());
							imgBean.setSaved(true);
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									headImg.setImageBitmap(Constant
											.toRoundBitmap(imgBean
													.getDataBitmap()));
								}
							});
							context.showLoadingView(false);
						} catch (Exception e) {
							context.showLoadingView(false);
							// Clearing imgBean means the next save sends no "image1" part.
							imgBean = null;
							Constant.makeToast(context, "保存图像文件出错!");
						}
					}
				}).start();
			} else if (requestCode == CASE_GALLARY) { // 选择相册的时候产生的标志
				context.showLoadingView(true);
				// Same flow as the camera branch, but the bitmap is read from the gallery result.
				imgBean = controller.getImageDataFromGallery(data);
				imgBean.setName(context.getCacheDir() + "/"
						+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Constant.saveBitmapToFile(
									imgBean.getDataBitmap(),
									imgBean.getName());
							imgBean.setSaved(true);
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									headImg.setImageBitmap(Constant
											.toRoundBitmap(imgBean
													.getDataBitmap()));
								}
							});
							context.showLoadingView(false);
						} catch (Exception e) {
							context.showLoadingView(false);
							e.printStackTrace();
							imgBean = null;
							Constant.makeToast(context, "保存图像文件出错!");
						}
					}
				}).start();
			}
		}

	}

}
