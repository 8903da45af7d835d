/*
 * Drives the payment screen for one appointment: it loads the appointment by the id passed in the
 * intent, shows its details and the payable price, lets the user pick a payment method and a
 * voucher, and then hands a server-built order to a payment SDK. The price comes from
 * ActualPayment, which is sent appointNum and the current voucherId once after the appointment
 * loads and again after each voucher choice. Paying takes two requests in order. GetUpdataOrder
 * records the method and voucher and returns the confirmed pay type and appointment id, and only
 * then does GetCreateOrder fetch the order string that the chosen SDK uses. Alipay and Baidu
 * wallet outcomes each become a toast, a write to Constant.IS_ORDER_PAY and a jump to
 * MyAppointContainerActivity.
 */
package cn.cyvolin.app.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.ActualPayBean;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.beans.MyAppointItemResult;
import cn.cyvolin.beans.PrivilegeNewDetail;
import cn.cyvolin.beans.UpdataOrderBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.Result;

import com.alipay.android.app.sdk.AliPay;
import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.util.HashMap;
import java.util.Map;

public class OrderToPayActivity extends BaseActivity {

	private TextView title;
	private LinearLayout order_detail;
	private ImageView leftImg;
	private ImageView rightImg;
	private TextView orderNum;
	private TextView name;
	private TextView username;
	private TextView hairtype;
	private TextView shopName;
	private TextView arriveTime;
	private TextView address;
	private TextView orderPrice;
	private TextView specialPrice;
	private TextView payPrice;
	private TextView zhifubao;
	private TextView wechat;
	private TextView baidu;
	private ImageView zhifubao_img;
	private ImageView wechat_img;
	private ImageView baidu_img;
	private LinearLayout zhifubaoLy;
	private LinearLayout wechatLy;
	private LinearLayout baiduLy;
	private View privilegeView;
	private Button ok;
	
	/**
	 * Appointment key read from the KEY_BEAN extra (0 when missing) and sent as a string to
	 * GetMyAppointItem.
	 */
	private int id;
	/**
	 * Appointment number from the launching intent; it keys both price lookups and the order
	 * update.
	 */
	private String appointNum;
	/**
	 * Filled from the loaded appointment and passed to SelectVoucherActivity as KEY_WORKID; it
	 * stays 0 until onRequestData succeeds.
	 */
	private int workId;
	
	private int payType2;//确认支付方式
	private int appointID;//确认appointID
	private String appointNum2;//确认appointNum
	private int payType = 0;//0为默认 1为银联 2为支付宝 4为微信 5为百度钱包
	/**
	 * Voucher applied to the price and the order, where 0 means none. It is first taken from the
	 * appointment data and then replaced by whatever SelectVoucherActivity returns.
	 */
	private int voucherId = 0;
	
	/**
	 * Message codes for mHandler; both fall into the same branch, so they lead to the same result
	 * handling.
	 */
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	
	private String barberPhone;//电话
	PrivilegeNewDetail resutBean;
	/**
	 * WeChat API handle created in onInitVariable and used by pay_wechatpay to register and send
	 * the payment request.
	 */
	IWXAPI msgApi;
	
	/**
	 * Asks the server for a payment order for appointID and routes its data string by payType2,
	 * the type the server confirmed rather than the local selection. A pay type other than 1, 2, 4
	 * or 5 starts no SDK, and a null bean or nonzero result only shows a toast.
	 */
	private void GetCreateOrder(){
		showLoadingView(true);
		RemoteService.getInstance().CreatePayOrder(this, new RequestCallback(){

			@Override
			public void onSuccess(Object response) {
				DataBaseStringBean bean = (DataBaseStringBean) response;
				if(bean != null && bean.getResult() == 0){
					if(payType2 == 2){
						payZhifubao(bean);
					}else if(payType2 == 1){
						pay_yinlian(bean);
					}else if(payType2 == 4){
						pay_wechatpay(bean);
					}else if(payType2 == 5){
						pay_bdwallet(bean);
					}
				}else{
					Constant.makeToast(OrderToPayActivity.this, "服务器请求失败！");
				}
				showLoadingView(false);
			}
			
			// AliPay.pay blocks until the user finishes, so it runs on a worker thread. The raw
			// result string is posted back as an RQF_PAY message so that mHandler can update the
			// UI on its own thread. Debug builds switch the SDK into sandbox mode.
			private void payZhifubao(DataBaseStringBean bean){
				final String orderInfo = bean.getData(); 
		        Thread payThread = new Thread() {  

		            public void run() {  
		                AliPay alipay = new AliPay(OrderToPayActivity.this, mHandler);  
		                if(LogWriter.isDebug)
		                	alipay.setSandBox(true);
		                // 调用支付接口  
		                String result = alipay.pay(orderInfo);  
		                LogWriter.d("result = " + result);
		                
		                Message msg = new Message();  
		                msg.what = RQF_PAY;  
		                msg.obj = result;  
		                mHandler.sendMessage(msg);
		            }
		        };  

		        payThread.start(); 
			}
			private void pay_yinlian(DataBaseStringBean bean){
				String mMode = "00";
		        String info = bean.getData();
		        

				// Launches the UnionPay plugin with the server-issued order data and the mode
				// string above; this method does not read its outcome.
				UPPayAssistEx.startPayByJAR(OrderToPayActivity.this, PayActivity.class,
						null, null, info, mMode);				
			}
			/**
			 * 微信SDK微信支付
			 * @param dataBaseStringBean
			 */
			private void pay_wechatpay(DataBaseStringBean dataBaseStringBean) {
				PayReq req;
				try {
					Gson gson = new Gson();
					// The server data is JSON whose fields Gson maps onto PayReq. A parse or send
					// failure is caught and only printed, so the user sees nothing.
					req = gson.fromJson(dataBaseStringBean.getData(), PayReq.class);

					msgApi.registerApp("YOUR_WECHAT_APP_ID");
					msgApi.sendReq(req);
					LogWriter.d("001");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			/**
			 * 百度钱包支付SDK
			 * @param dataBaseStringBean
			 */
			protected void pay_bdwallet(DataBaseStringBean dataBaseStringBean) {
				// Passed empty as the last argument of doPay.
				Map<String, String> map = new HashMap<>();
				BaiduPay.getInstance().doPay(OrderToPayActivity.this,
						dataBaseStringBean.getData(), new PayCallBack() {
							public void onPayResult(int stateCode,
													String payDesc) {
								LogWriter.d("rsult=" + stateCode + "#desc="
										+ payDesc);
								// Handled the same way as mHandler: state code 0 counts as success
								// and sets IS_ORDER_PAY to 0, any other code sets it to 1, and
								// both paths open MyAppointContainerActivity.
								if (stateCode == 0) {
									Constant.makeToast(OrderToPayActivity.this, getString(R.string.appoint_success));
									Constant.IS_ORDER_PAY = 0;
									startActivity(MyAppointContainerActivity.class);
								}else{
									Constant.makeToast(OrderToPayActivity.this, "支付失败！");
									Constant.IS_ORDER_PAY = 1;
									startActivity(MyAppointContainerActivity.class);
								}
							}

							@Override
							public boolean isHideLoadingDialog() {

								return false;
							}
						}, map);
			}
			
			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		},appointID);
	}
	
	/**
	 * First step of paying: it sends appointNum, the locally selected payType and voucherId. On
	 * result 0 it stores the confirmed pay type, appointment number and id (the id also in
	 * Constant.APPOINT_ID), then calls GetCreateOrder, which needs appointID to be set. A nonzero
	 * result or a failure ends the chain with no message. Example: after a tap on the WeChat row
	 * payType is 4; if the server returns 4, GetCreateOrder routes to pay_wechatpay.
	 */
	private void GetUpdataOrder(){
		showLoadingView(true);
		RemoteService.getInstance().GetUpdataOrder(this, new RequestCallback(){

			@Override
			public void onSuccess(Object response) {
				UpdataOrderBean bean = (UpdataOrderBean) response;
				if(bean.getResult() == 0){
					payType2 = bean.getData().getPayType();
					appointNum2 = bean.getData().getAppointNum();
					appointID = bean.getData().getAppointId();
					Constant.APPOINT_ID = appointID;
					
					GetCreateOrder();
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		},appointNum,payType,voucherId);
	}

	/**
	 * Wires the header and footer controls. It dereferences views bound in onInitView, so that
	 * method must have run first.
	 */
	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent callIntent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + barberPhone));
					startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Constant.makeToast(OrderToPayActivity.this,
							getString(R.string.no_dailer));
				}
			}
		});
		privilegeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent();
				intent.putExtra("KEY_WORKID", workId);
				intent.setClass(OrderToPayActivity.this, SelectVoucherActivity.class);
				// Request code 1000; the chosen voucher comes back through onActivityResult.
				startActivityForResult(intent, 1000);
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// payType stays 0 until a payment row is tapped, so the order update is never sent
				// without a method.
				if(payType == 0){
					Constant.makeToast(OrderToPayActivity.this, "请选择支付方式");
				}else{
					GetUpdataOrder();
				}
			}
		});
	}
	
	/**
	 * A resultCode of 10 is only logged. Any other result that carries an intent updates the
	 * voucher: a RESULT_DATA bean supplies the id and face value, while a missing bean resets
	 * voucherId to 0 and shows "无". The payable price is then fetched again. Example: picking a
	 * voucher with id 7 sends appointNum and "7" to ActualPayment and shows the returned amount in
	 * payPrice. A result without data changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 10) {
			LogWriter.d("pay_result =111111");
		} else if (data != null) {
			resutBean = (PrivilegeNewDetail) data
					.getSerializableExtra("RESULT_DATA");
			if (resutBean != null) {
				voucherId = resutBean.getVoucherId();
				specialPrice.setText(String.valueOf(resutBean.getFaceValue()));
			} else {
				voucherId = 0;
				specialPrice.setText("无");
			}
			
			showLoadingView(true);
			//选择优惠劵后 重新查价格
			RemoteService.getInstance().ActualPayment(this, new RequestCallback() {

				@Override
				public void onFail(Exception e) {
					showLoadingView(false);
					Constant.makeToast(OrderToPayActivity.this, "请求失败，请稍后重试！");
				}

				@Override
				public void onSuccess(Object response) {
					ActualPayBean payBean = (ActualPayBean) response;
					if(payBean.getResult() == 0){
						payPrice.setText(payBean.getData());
					}else{
						Constant.makeToast(OrderToPayActivity.this, payBean.getMessage());
					}
					
					showLoadingView(false);
				}
			}, appointNum, String.valueOf(voucherId));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onInitVariable() {
		id = getIntent().getIntExtra("KEY_BEAN", 0);
		appointNum = getIntent().getStringExtra("KEY_Appointment_number");
		// Created with a null app id; an id is registered later in pay_wechatpay just before the
		// request is sent.
		msgApi = WXAPIFactory.createWXAPI(this, null);
	}
	
	/**
	 * Binds every view and attaches the shared clickListener to the three payment rows.
	 * clickListener is set by a field initializer, so it already exists when this runs.
	 */
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_order_ok);

		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		rightImg = (ImageView) findViewById(R.id.rightImg);
		order_detail = (LinearLayout) findViewById(R.id.order_detail);
		privilegeView = findViewById(R.id.privilegeView);
		orderNum = (TextView) findViewById(R.id.orderNum);
		name = (TextView) findViewById(R.id.name);
		username = (TextView) findViewById(R.id.userName);
		hairtype = (TextView) findViewById(R.id.hairtype);
		shopName = (TextView) findViewById(R.id.shopName);
		arriveTime = (TextView) findViewById(R.id.arriveTime);
		address = (TextView) findViewById(R.id.address);
		orderPrice = (TextView) findViewById(R.id.orderPrice);
		specialPrice = (TextView) findViewById(R.id.specialPrice);
		payPrice = (TextView) findViewById(R.id.payPrice);
		zhifubao = (TextView) findViewById(R.id.Zhifubao);
		wechat = (TextView) findViewById(R.id.wechat);
		baidu = (TextView) findViewById(R.id.baidu);
		zhifubao_img = (ImageView) findViewById(R.id.Zhifubao_img);
		wechat_img = (ImageView) findViewById(R.id.wechat_img);
		baidu_img = (ImageView) findViewById(R.id.baidu_img);
		zhifubaoLy = (LinearLayout) findViewById(R.id.zhifubaoLy);
		wechatLy = (LinearLayout) findViewById(R.id.wechatLy);
		baiduLy = (LinearLayout) findViewById(R.id.baiduLy);
		ok = (Button) findViewById(R.id.ok);

		title.setText("预约成功");
		rightImg.setImageResource(R.drawable.call_phone_big);

		zhifubaoLy.setOnClickListener(clickListener);
		wechatLy.setOnClickListener(clickListener);
		baiduLy.setOnClickListener(clickListener);
	}

	@Override
	protected void onLoadData() {
	}
	
	/**
	 * Loads the single appointment, fills the detail views, and keeps the phone number, workId and
	 * voucherId for later steps. getPrice runs only on result 0, because it needs the voucherId
	 * read here.
	 */
	@Override
	protected void onRequestData() {
		showLoadingView(true);
		RemoteService.getInstance().GetMyAppointItem(this, new RequestCallback() {

			@Override
			public void onSuccess(Object response) {
				// 我的预约  单个
				MyAppointItemResult result = (MyAppointItemResult) response;
				if(result.getResult() == 0){
					CreateAppointInfoBean bean = result.getData();
					orderNum.setText(String.valueOf(bean.getAppointNum()));
					name.setText(bean.getTitle());
					username.setText(Constant.setTwoNameTextGrey("您", "", bean.getUserName()));
					hairtype.setText(bean.getHairType());
					shopName.setText(bean.getHairSalonName());
					arriveTime.setText(bean.getArrivalTime());
					address.setText(bean.getAddress());
					orderPrice.setText(String.valueOf(bean.getAppointmentPrice()));
					barberPhone = bean.getPhoneNo();
					workId = bean.getWorkId();
					voucherId = bean.getVoucherId();
					specialPrice.setText(bean.getFaceValue());
					
					getPrice();
				}
				showLoadingView(false);
				
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				Constant.makeToast(OrderToPayActivity.this, "请求服务器失败，请稍后重试！");
				
			}
		}, String.valueOf(id));
	}
	
	/**
	 * Fetches the amount due for appointNum with the current voucherId (sent as "0" when there is
	 * none) and writes the server's string into payPrice.
	 */
	private void getPrice(){
		showLoadingView(true);
		RemoteService.getInstance().ActualPayment(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object response) {
				ActualPayBean b = (ActualPayBean) response;
				if(b.getResult() == 0){
					payPrice.setText(b.getData());
				}else{
					Constant.makeToast(OrderToPayActivity.this, "服务器错误，请稍后重试！");
				}
				
				showLoadingView(false);
			}
			
			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				Constant.makeToast(OrderToPayActivity.this, "请求失败，请稍后重试！");
			}
		}, appointNum, String.valueOf(voucherId));
	}
	
	@Override
	protected void onUnLoadData() {
		
	}

	/**
	 * Records the chosen method in payType (2, 4 or 5) and highlights only the tapped row. Its
	 * label gets text_color_back and its icon the red variant, while the other two rows turn grey.
	 * Taps on any other view fall to default and change nothing.
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zhifubaoLy:
				payType = 2;
				zhifubao.setTextColor(getResources().getColor(R.color.text_color_back));
				wechat.setTextColor(getResources().getColor(R.color.text_color_grey));
				baidu.setTextColor(getResources().getColor(R.color.text_color_grey));
				zhifubao_img.setImageResource(R.drawable.pay_zfb_red);
				wechat_img.setImageResource(R.drawable.pay_weixin_grey);
				baidu_img.setImageResource(R.drawable.pay_baidu_grey);
				break;
			case R.id.wechatLy:
				payType = 4;
				zhifubao.setTextColor(getResources().getColor(R.color.text_color_grey));
				wechat.setTextColor(getResources().getColor(R.color.text_color_back));
				baidu.setTextColor(getResources().getColor(R.color.text_color_grey));
				zhifubao_img.setImageResource(R.drawable.pay_zfb_grey);
				wechat_img.setImageResource(R.drawable.pay_weixin_red);
				baidu_img.setImageResource(R.drawable.pay_baidu_grey);
				break;
			case R.id.baiduLy:
				payType = 5;
				zhifubao.setTextColor(getResources().getColor(R.color.text_color_grey));
				wechat.setTextColor(getResources().getColor(R.color.text_color_grey));
				baidu.setTextColor(getResources().getColor(R.color.text_color_back));
				zhifubao_img.setImageResource(R.drawable.pay_zfb_grey);
				wechat_img.setImageResource(R.drawable.pay_weixin_grey);
				baidu_img.setImageResource(R.drawable.pay_baidu_red);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Created while the activity is being constructed, so it is bound to the main thread's looper
	 * and handleMessage can touch views. The result string is parsed into Result before the
	 * switch, and only a status of "9000" counts as success. For an RQF_PAY or RQF_LOGIN message,
	 * either outcome sets IS_ORDER_PAY and opens MyAppointContainerActivity.
	 */
	Handler mHandler = new Handler() {  

		@Override  
		public void handleMessage(Message msg) {  
			Result result = new Result((String) msg.obj);  
			switch (msg.what) {  
			case RQF_PAY:  
			case RQF_LOGIN: {  
				Intent intent = new Intent();  
				if (result.getResult().equals("9000")) {  
					Constant.makeToast(OrderToPayActivity.this, getString(R.string.appoint_success));
					Constant.IS_ORDER_PAY = 0;
					Log.i("IS_ORDER_PAY", String.valueOf(Constant.IS_ORDER_PAY));
					startActivity(MyAppointContainerActivity.class);
				}else{
					
					Constant.makeToast(OrderToPayActivity.this, "支付失败！");
					Constant.IS_ORDER_PAY = 1;
					Log.i("IS_ORDER_PAY", String.valueOf(Constant.IS_ORDER_PAY));
					startActivity(MyAppointContainerActivity.class);
				}
				break;  
			}  
			default:  
				break;  
			}  
		};  
	};  
}
