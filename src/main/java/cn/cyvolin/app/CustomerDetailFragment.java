/*
 * Shows one customer's details, loaded by the id passed in the fragment bundle, and lets the user
 * edit, delete or open related spending and care screens for that customer. onRequestData fetches
 * the record through RemoteService and fills the views, which stay disabled until the exchange
 * button switches on edit mode. Leaving edit mode validates the fields and saves them, either
 * through RemoteService or, once a new head image has been picked, through a multipart POST run on
 * a worker thread. A picked or captured photo comes back through onActivityResult, is written to
 * the cache directory and sets imageChange, which decides the save path. The exchangeBoolean and
 * imageChange flags, the copied field strings and imgBean are shared state between these steps.
 */
package cn.cyvolin.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.beans.ContactsBean;
import cn.cyvolin.beans.CustomerInfoBean;
import cn.cyvolin.beans.CustomerInfoResult;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.ImageBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.PhotoController;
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

public class CustomerDetailFragment extends BaseFragment {

	private EditText name, phone,note;
	private TextView birthday, spendingCount,spendingMoney,careCount,careNow,carelatest,delete,exchange,addSpending;
	private TextView title, regText;
	private LinearLayout spendingly,carely,bottomLy;
	private ImageView leftImage, headImg;
	/**
	 * Stays 0 when the bundle has no "Customer_id", since Bundle.getInt returns 0 for a missing
	 * key; onRequestData then skips the fetch.
	 */
	private int CustomerId=0;
	private CustomerInfoBean customerInfoBean;
	/**
	 * exchangeBoolean is true while the fields are editable; imageChange becomes true only after a
	 * new head image has been saved to a file.
	 */
	private Boolean exchangeBoolean=false,imageChange=false;
	
	private PhotoController controller;
	private DisplayImageOptions op;
	private ImageBean imgBean;
	/**
	 * Request codes that tell onActivityResult whether the result came from the camera or the
	 * gallery.
	 */
	private static final int CASE_CAMERA = 10000;
	private static final int CASE_GALLARY = 20000;
	
	/**
	 * Trimmed copies of the form fields, taken when edit mode is left and read by both save paths.
	 */
	private String nameString,phoneNum,birthdayString,noteString;
	
	
	@Override
	protected void onInitVariable() {
		CustomerId = bundle.getInt("Customer_id");
		op = ImageOptions.getList(R.drawable.head_default);
		controller=new PhotoController(context);
		// Extras on the host activity's intent can open the camera or gallery as soon as the
		// fragment starts; these calls, unlike the dialog's, do not pass the fragment.
		boolean takePhoto = context.getIntent().getBooleanExtra("take_pic", false);//照像
		boolean takeGllary=context.getIntent().getBooleanExtra("take_gallery", false);//选择相册
		if (takePhoto) {
			controller.startCamera(CASE_CAMERA);
		}
		if(takeGllary){
			controller.startGallery(CASE_GALLARY);
		}
	}

	@Override
	protected View onInitView(LayoutInflater mInflater, Bundle mBundle) {
		View v = mInflater.inflate(R.layout.fragment_customer_detail, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		regText = (TextView) v.findViewById(R.id.rightText);
		headImg=(ImageView) v.findViewById(R.id.headImg);
		name=(EditText) v.findViewById(R.id.name);
		phone=(EditText) v.findViewById(R.id.phone);
		birthday=(TextView) v.findViewById(R.id.birthday);
		phone=(EditText) v.findViewById(R.id.phone);
		spendingCount=(TextView) v.findViewById(R.id.spendingCount);
		addSpending=(TextView) v.findViewById(R.id.addSpending);
		spendingMoney=(TextView) v.findViewById(R.id.spendingMoney);
		careCount=(TextView) v.findViewById(R.id.careCount);
		careNow=(TextView) v.findViewById(R.id.careNow);
		carelatest=(TextView) v.findViewById(R.id.carelatest);
		delete=(TextView) v.findViewById(R.id.delete);
		exchange=(TextView) v.findViewById(R.id.exchange);
		spendingly=(LinearLayout) v.findViewById(R.id.spendingly);
		carely=(LinearLayout) v.findViewById(R.id.carely);
		note=(EditText) v.findViewById(R.id.note);
		bottomLy=(LinearLayout) v.findViewById(R.id.bottomLy);
		onInitEvent();
		return v;
	}
	/**
	 * Makes the form read-only; onRequestData calls it so the loaded record starts out locked.
	 */
	private void ExchangeEditeFalse(){
		name.setEnabled(false);
		phone.setEnabled(false);
		birthday.setEnabled(false);
		note.setEnabled(false);
	}
	private void ExchangeEditeTrue(){
		name.setEnabled(true);
		phone.setEnabled(true);
		birthday.setEnabled(true);
		note.setEnabled(true);
	}

	protected void onInitEvent() {
		// This local bundle hides the inherited one and is captured by every listener below, so
		// all opened fragments get the same customer id; careNow also adds the contact bean to it,
		// and that entry then stays for later navigations.
		final Bundle bundle=new Bundle();
		bundle.putInt("Customer_id", CustomerId);
		
		headImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(exchangeBoolean){
					// The picker dialog is built once on first use and reused, with all three
					// buttons sharing clickTakePhotoListener.
					if (dlg == null) {
						dlg = new CustomDialog(context, R.layout.select_img_view);
						TextView camera = (TextView) dlg.findViewById(R.id.btn_camera);
						camera.setOnClickListener(clickTakePhotoListener);
						TextView gallery = (TextView) dlg.findViewById(R.id.btn_gallery);
						gallery.setOnClickListener(clickTakePhotoListener);  
						TextView cancel = (TextView) dlg.findViewById(R.id.cancel);
						cancel.setOnClickListener(clickTakePhotoListener);
					}
					dlg.show();
				}else{
					// Clicks outside edit mode only show a hint that the head image is not
					// editable.
					Constant.makeToast(context, "头像处于不可编辑状态");
				}
				
			}
		});
		
		leftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		
		birthday.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				DatePickerDialog timeDialog = new DatePickerDialog(context,
						new OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int mYear,
									int mMonth, int mDay) {
								// DatePicker months are zero-based, so one is added and both month
								// and day are zero-padded; month index 2 and day 5 become "03" and
								// "05".
								birthday.setText(new StringBuilder().append(mYear).append("-")
										.append(((mMonth+1) < 10) ? "0" + (mMonth+1) : (mMonth+1))
										.append("-").append((mDay < 10) ? "0" + mDay : mDay));
							}
						}, c.get(Calendar.YEAR), // 传入年份
						c.get(Calendar.MONTH), // 传入月份
						c.get(Calendar.DAY_OF_MONTH) // 传入天数
						);
				timeDialog.show();
			}
		});
		
		addSpending.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//添加消费
				AddSpendingFragment fragment=new AddSpendingFragment();
				fragment.setContext(context);
				fragment.setBundle(bundle);
				context.replaceFregment(R.id.container, fragment);
			}
		});
		
		careNow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//立即关怀
				bundle.putSerializable("key_sendmessage_bean", contactsBean);
				CareCustomerFragment fragment=new CareCustomerFragment();
				fragment.setContext(context);
				fragment.setBundle(bundle);
				context.replaceFregment(R.id.container, fragment);
			}
		});
		
		spendingly.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//消费记录
				SpendingListFragment fragment=new SpendingListFragment();
				fragment.setContext(context);
				fragment.setBundle(bundle);
				context.replaceFregment(R.id.container, fragment);
			}
		});
		
		carely.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//关怀记录
				CareListFragment fragment=new CareListFragment();
				fragment.setContext(context);			
				fragment.setBundle(bundle);
				context.replaceFregment(R.id.container, fragment);
			}
		});
		
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除顾客
				alertDlg = new AlertDlg(
						context,
						AlertDlg.TYPE_ICON_INFO,
						"提示",
						"您确定要删除该顾客？",
						"取消",
						"确定",
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDlg.dismiss();
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View v) {
								alertDlg.dismiss();
								RemoteService.getInstance()
								.DeleteCustomer(context,new RequestCallback() {
												@Override
												public void onSuccess(Object obj) {
													DataBaseBean bean=(DataBaseBean) obj;
													// A result of 0 means the delete succeeded and
													// closes the host activity; the server message is
													// shown in both cases.
													if(bean.getResult()==0){
														context.finish();
													}
													Constant.makeToast(context,bean.getMessage());
												}

												@Override
												public void onFail(Exception ex) {
													Constant.makeToast(context,getString(R.string.fail_message));
												}
						
											}, CustomerId);
							}
						});
				alertDlg.show();
			}
		});
		
		exchange.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//切换编辑状态，退出编辑时保存修改
				exchangeBoolean=!exchangeBoolean;
				if(exchangeBoolean){
					ExchangeEditeTrue();
					exchange.setText("保存");
					exchange.setBackgroundResource(R.drawable.orange_rounded_fill);
				}else{
					ExchangeEditeFalse();
					exchange.setText("修改");
					exchange.setBackgroundResource(R.drawable.gray9_rounded_fill);
					nameString=name.getText().toString().trim();
					phoneNum=phone.getText().toString().trim();
					birthdayString=birthday.getText().toString().trim();
					// The note is kept untrimmed while name, phone and birthday are trimmed.
					noteString=note.getText().toString();
					// On a failed check the fields are already locked again and nothing is sent;
					// the user must re-enter edit mode to fix the input.
					if(nameString.equals("")){
						Constant.makeToast(context, "顾客姓名不能为空");
					}else if (phoneNum.equals("")) {
						Constant.makeToast(context, "顾客电话不能为空");
					}else {
						// A new head image needs the multipart upload; otherwise the text fields
						// go through RemoteService.EditCustomer.
						if(imageChange){
							exchangeImageOnclick();
						}else{
							exchangeOnclick();
						}
					}
				}
			}
		});
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.cumtomer_info);
		ExchangeEditeFalse();
		// With no customer id the form stays empty and locked.
		if(CustomerId!=0){GetCustomerInfo();}
	}
	
	private CustomDialog dlg;
	private AlertDlg alertDlg;
	private final View.OnClickListener clickTakePhotoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				dlg.dismiss();
				break;
			case R.id.btn_camera:
				// Passing the fragment lets the result come back to this fragment's
				// onActivityResult.
				controller.startCamera(CASE_CAMERA, CustomerDetailFragment.this);
				dlg.dismiss();
				break;
			case R.id.btn_gallery:
				controller.startGallery(CASE_GALLARY, CustomerDetailFragment.this);
				dlg.dismiss();
				break;
			}
		}

	};

	private ContactsBean contactsBean;
	/**
	 * Fills every view from the record on result 0, and builds contactsBean with the name and
	 * phone for the care screen; any other result shows the server message.
	 */
	private void GetCustomerInfo() {
		RemoteService.getInstance().GetCustomerInfo(
			context,new RequestCallback() {
				@Override
				public void onSuccess(Object obj) {
					CustomerInfoResult result = (CustomerInfoResult) obj;
					if (result.getResult() == 0) {
						customerInfoBean=result.getData();
						context.getImageLoader().displayImage(customerInfoBean.getHeadPortrait(), headImg, op);
						name.setText(customerInfoBean.getName());
						phone.setText(customerInfoBean.getPhoneNo());
						birthday.setText(customerInfoBean.getBirthDay());
						spendingCount.setText("消费次数： "+customerInfoBean.getConsumptionCount()+"次");
						spendingMoney.setText("消费金额： "+customerInfoBean.getConsumptionAmount()+"元");
						careCount.setText("关怀次数： "+customerInfoBean.getSolicitudeCount()+"次");
						carelatest.setText("最后关怀： "+customerInfoBean.getLastSolicitudeDate());
						note.setText(customerInfoBean.getRemark());
						contactsBean=new ContactsBean();
						contactsBean.setName(customerInfoBean.getName());
						contactsBean.setPhone(customerInfoBean.getPhoneNo());
					} else {
						Constant.makeToast(context,result.getMessage());
					}
				}
				@Override
				public void onFail(Exception ex) {
					Constant.makeToast(context,getString(R.string.fail_message));
				}
			}, CustomerId);
	}
	
	public static final int KEY_RESULT_CODE = 1000;

	/**
	 * Both fields are written on the UI thread before postRunnable's thread starts, and the worker
	 * thread reads them there.
	 */
	private String url = null;
	private List<NameValuePair> nameValuePairs;

	private void exchangeImageOnclick() {	
		context.showLoadingView(true);
		// The text fields travel in the query string; name, phone and note are encoded with
		// Utils.encode, while the birthday is appended as it is.
		url = ConnectionManager.prefixUrl+"/Customer/Edit.api?Id=" + CustomerId+"&name="
				+Utils.encode(nameString)+"&phoneNo="+Utils.encode(phoneNum)
				+"&birthday="+birthdayString+"&Remark="+Utils.encode(noteString);
		nameValuePairs = new ArrayList<NameValuePair>();
		// The body then holds at most one part, the image file under "image1"; without imgBean the
		// multipart body is empty.
		if (imgBean != null) {
			NameValuePair nameValuePair1 = new BasicNameValuePair("image1",imgBean.getName());
			nameValuePairs.add(nameValuePair1);
		}
		new Thread(postRunnable).start();
	}

	
	private Runnable postRunnable = new Runnable() {
		public void run() {

			// 消息循环队列
			Looper.prepare();
			post(url, nameValuePairs);
			Looper.myLooper().quit();
			Looper.loop();// 进入循环
		}
	};
	
	/**
	 * Sends the multipart request with the client headers, reads the reply, and shows the server
	 * message for any parsed reply; on IOException it shows the generic failure text.
	 */
	public void post(String url, List<NameValuePair> nameValuePairs) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);
		// 添加http头信息
		httpPost.addHeader("platform", "android");
		httpPost.addHeader("clientVersion", FrameApplication.clientVersion);
		httpPost.addHeader("sid", FrameApplication.getSID());
		httpPost.addHeader("sourceId", FrameApplication.sourceId);
		httpPost.addHeader("Accept-Charset", "UTF-8,*");
		ByteArrayOutputStream baos = null;
		try {
			MultipartEntity postEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			for (int i = 0; i < nameValuePairs.size(); i++) {
				// Only the "image1" key is treated as a file path; every other pair is sent as a
				// plain string part.
				if (nameValuePairs.get(i).getName().equalsIgnoreCase("image1")) {
					// If the key equals "image1", we use FileBody to transfer the data
					File name = new File(nameValuePairs.get(i).getValue());
					ContentBody cbFile = new FileBody(name);
					postEntity.addPart(nameValuePairs.get(i).getName(), cbFile);
				} else {
					// Normal string data
					StringBody stringBody = new StringBody(nameValuePairs.get(i).getValue());
					postEntity.addPart(nameValuePairs.get(i).getName(), stringBody);
				}
			}
			httpPost.setEntity(postEntity);
			
			HttpResponse httpResponse = httpClient.execute(httpPost, localContext);
			 baos = new ByteArrayOutputStream();
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			LogWriter.d(String.valueOf(statusCode));
			String response;
			// The reply is unzipped only when Content-Encoding contains "gzip"; otherwise the raw
			// bytes become a string in the platform default charset and are trimmed.
			if (httpResponse.getEntity().getContentEncoding() != null && httpResponse.getEntity().getContentEncoding().getValue() != null && httpResponse.getEntity().getContentEncoding().getValue()
					.contains("gzip")) {
				InputStream instream = httpResponse.getEntity().getContent();
					InputStream gin = new GZIPInputStream(instream);
					response = HttpRequest.inputStreamToString(gin);
					// 关闭解压缩流
					gin.close();
			} else {
				httpResponse.getEntity().writeTo(baos);
				response = new String(baos.toByteArray()).trim();
			}
			// A reply that does not parse leaves baseBean null, and then no message is shown.
			DataBaseBean baseBean=(DataBaseBean)Utils.handle(response, DataBaseBean.class);

			if(baseBean!=null){
				if(baseBean.getResult()==0){					
					Constant.makeToast(context, baseBean.getMessage());
				}else {
					Constant.makeToast(context, baseBean.getMessage());
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			Constant.makeToast(context, context.getString(R.string.fail_message));
		} finally {
			// Runs on every path so the loading view is hidden and the connection manager is
			// released even after a failure.
			context.showLoadingView(false);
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
	
	/**
	 * Name and phone come from the copied fields, while birthday and note are read again from the
	 * views with the same trimming as before.
	 */
	private void exchangeOnclick() {
		RemoteService.getInstance()
		.EditCustomer(context,new RequestCallback() {
						@Override
						public void onSuccess(Object obj) {
							DataBaseBean bean=(DataBaseBean) obj;
							Constant.makeToast(context,bean.getMessage());
						}

						@Override
						public void onFail(Exception ex) {
							Constant.makeToast(context,getString(R.string.fail_message));
						}
						}, CustomerId, nameString, phoneNum, birthday.getText().toString().trim(), note.getText().toString());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CASE_CAMERA) {
				context.showLoadingView(true);
				// The image file name is the MD5 of the current time in milliseconds under the
				// cache directory, so each pick gets its own file.
				imgBean = controller.getImageDataFromPhoto(data);
				imgBean.setName(context.getCacheDir()+"/"+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Looper.prepare();
							// The bitmap is written on a worker thread, and the head view is
							// updated through runOnUiThread only after the write succeeded.
							Constant.saveBitmapToFile(imgBean.getDataBitmap(),imgBean.getName());
							imgBean.setSaved(true);
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									headImg.setImageBitmap(Constant.toRoundBitmap(imgBean.getDataBitmap()));
									// imageChange is set here, on the UI thread, so the next save
									// takes the multipart path with this file.
									imageChange=true;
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
				// Same steps as the camera branch, with the bitmap taken from the gallery result.
				imgBean = controller.getImageDataFromGallery(data);
				imgBean.setName(context.getCacheDir()+"/"+ Utils.getMd5(String.valueOf(System.currentTimeMillis())));
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Looper.prepare();
							Constant.saveBitmapToFile(imgBean.getDataBitmap(),imgBean.getName());
							imgBean.setSaved(true);
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									headImg.setImageBitmap(Constant.toRoundBitmap(imgBean.getDataBitmap()));
									imageChange=true;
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
		} else if (!exchangeBoolean) {
			// Any result other than RESULT_OK outside edit mode, such as a cancelled camera or
			// gallery, pops this fragment off the stack.
			context.popStackFregment();
		}
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onUnLoadData() {
		// Hides the soft keyboard, using the phone field to reach the window, when the fragment
		// unloads.
		Constant.hideSoftInputFromWindow(context, phone);
	}

	@Override
	protected void onRelease() {
		
	}
}
