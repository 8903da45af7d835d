/*
 * Binds a list of appointment beans to list rows, showing a price, code and action label that
 * depend on each bean's status, and routes taps to the order detail, payment, comment and share
 * screens. getView builds each row from the bean at its position, and the action label's listener
 * checks the status again when it is tapped. The payment path creates a pay order through
 * RemoteService, then dispatches on the bean's pay type to one of four payment SDKs. The Alipay
 * call runs on a worker thread and reports back through mHandler, which shows the outcome toast.
 * User info must already be stored in FrameApplication before the adapter is built.
 */
package cn.cyvolin.adapter.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.AddCommentsContainerActivity;
import cn.cyvolin.app.client.AppointmentOrderActivity;
import cn.cyvolin.app.client.OrderToPayActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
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
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentAdapter extends BaseAdapter {
	List<CreateAppointInfoBean> createAppointInfoBeans;
	/**
	 * Read once during construction, and the constructor calls getUserName on it, so if nothing is
	 * stored under KEY_USER_INFO the constructor throws a NullPointerException.
	 */
	AccountInfoBean uInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
	BaseActivity context;
	private String customerName;
	/**
	 * Message codes for mHandler; both lead to the same toast branch.
	 */
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	final DisplayImageOptions options;
	/**
	 * Created with the activity as context and no app id; the id is registered just before each
	 * WeChat request in pay_wechatpay.
	 */
	IWXAPI msgApi;
	public AppointmentAdapter(List<CreateAppointInfoBean> list, BaseActivity userMainFragment) {
		// Keeps the caller's list object itself, so AddData grows that same list, and changes made
		// elsewhere show after the next notifyDataSetChanged.
		createAppointInfoBeans = list;
		context = userMainFragment;
		options = ImageOptions.getList(R.drawable.default_60x60);
		msgApi = WXAPIFactory.createWXAPI(context, null);
		customerName = uInfo.getUserName();
	}

	/**
	 * Appends to the backing list and refreshes the view; null or empty input is ignored and
	 * triggers no refresh.
	 */
	public void AddData(List<CreateAppointInfoBean> newBeans){
		if(newBeans!=null && newBeans.size()>0){
			createAppointInfoBeans.addAll(newBeans);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so no row is requested from getView.
		return createAppointInfoBeans != null ? createAppointInfoBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return createAppointInfoBeans != null ? createAppointInfoBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so every holder field is looked up
		// fresh and no view carries state from a previous bean.
		Holder holder = new Holder();
			convertView = View.inflate(context, R.layout.item_appointment_list, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.subject = (TextView) convertView.findViewById(R.id.subject);
			holder.hongbao = (ImageView) convertView.findViewById(R.id.hongbao);
			holder.pay = (TextView) convertView.findViewById(R.id.pay);
			holder.orderStatus = (TextView) convertView.findViewById(R.id.orderStatus);
			holder.comments = (TextView) convertView.findViewById(R.id.comments);
			holder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
			holder.appointSignText = (TextView) convertView.findViewById(R.id.appointSignText);
			holder.appointSignLy = (LinearLayout) convertView.findViewById(R.id.appointSignLy);
		final CreateAppointInfoBean bean = createAppointInfoBeans.get(position);
		holder.name.setText(Constant.setTwoNameTextGrey("您", bean.getUserName()));
		holder.subject.setText(bean.getTitle());
		holder.orderTime.setText(bean.getArrivalTime());
		holder.orderStatus.setText(Constant.getAppointment(bean.getStatus()));
		holder.orderStatus.setTextColor(context.getResources().getColor(R.color.text_color_red));

		// Statuses 3 and 5 show the share icon, the appointment code and the actual paid amount,
		// and any other status shows the booked price. Example: a status-5 bean shows its actual
		// payment and code but no action label, because neither branch below matches 5.
		if (bean.getStatus() == 3 || bean.getStatus() == 5) {
			holder.hongbao.setVisibility(View.VISIBLE);
			holder.appointSignText.setVisibility(View.VISIBLE);
			holder.pay.setText("实际支付:  " + bean.getActualPayment());
			holder.appointSignText.setText("验证码:  " + bean.getAppointSign());
		} else {
			holder.pay.setText("预约价格:  " + bean.getAppointmentPrice());
		}
		// Status 4 offers payment, and status 3 offers a comment unless one already exists; any
		// other status hides the label so it cannot be tapped.
		if (bean.getStatus() == 4) {
			holder.comments.setText("去支付");
			holder.comments.setVisibility(View.VISIBLE);
		} else if (bean.getStatus() == 3 && (!bean.getCommented())) {
			holder.comments.setText("去评价");
			holder.comments.setVisibility(View.VISIBLE);
		} else {
			holder.comments.setVisibility(View.GONE);
		}
		holder.comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same status checks run again at tap time, so the action follows the bean's
				// status at that moment, not when the row was drawn.
				if (bean.getStatus() == 4) {
					Intent intent = new Intent();
					// OrderToPayActivity receives both the appointment id and its number, under
					// separate keys.
					intent.putExtra("KEY_BEAN", bean.getAppointId());
					intent.putExtra("KEY_Appointment_number", bean.getAppointNum());
					intent.setClass(context, OrderToPayActivity.class);
					context.startActivity(intent);
				} else if (bean.getStatus() == 3 && (!bean.getCommented())) {
					Intent intent = new Intent();
					intent.putExtra("KEY_Appointment_id", bean.getAppointId());
					context.startActivity(AddCommentsContainerActivity.class, intent);
				}
			}

			// Requests a pay order for this appointment id and, on a result of 0, hands the
			// returned data string to the SDK matching the bean's pay type; a pay type other than
			// 1, 2, 4 or 5 does nothing and shows no message.
			private void CreatePayOrderAndpay() {
				RemoteService.getInstance().CreatePayOrder(context, new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						DataBaseStringBean dataBaseStringBean = (DataBaseStringBean) response;
						// A null response or any nonzero result gives the same failure toast as a
						// request failure in onFail.
						if ((dataBaseStringBean != null) && dataBaseStringBean.getResult() == 0) {
							if(bean.getPayType()==2){//支付宝
								payZhifubao(dataBaseStringBean);
							}else if(bean.getPayType()==1){ //银联
								pay_yinlian(dataBaseStringBean);
							}else if(bean.getPayType()==4){ //微信支付
								pay_wechatpay(dataBaseStringBean);
							}else if(bean.getPayType()==5){ //百度钱包
								pay_bdwallet(dataBaseStringBean);
							}
						} else {
							Constant.makeToast(context, "服务器请求失败！");
						}
					}
					// AliPay.pay returns its result string only when it finishes, so it runs on a
					// new thread and posts that string to mHandler under RQF_PAY; debug builds
					// switch the SDK to sandbox mode first.
					private void payZhifubao(DataBaseStringBean bean) {
						final String orderInfo = bean.getData();
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								// 构造AliPay对象
								AliPay alipay = new AliPay(context, mHandler);
								if (LogWriter.isDebug)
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
						// 在子线程中调用支付接口
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					}
					private void pay_yinlian(DataBaseStringBean bean) {
						String mMode = "01"; // 00:银联正式环境 01:联调环境
						if (!LogWriter.isDebug)
							mMode = "00";
						String info = bean.getData();
						UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null, info, mMode);
					}

					// The order data is parsed as JSON straight into the SDK's PayReq, and the app
					// id is registered before each send; a parse or send exception is only
					// printed, so the user sees no message.
					private void pay_wechatpay(DataBaseStringBean dataBaseStringBean) {
						try {
							Gson gson = new Gson();
							PayReq req = gson.fromJson(dataBaseStringBean.getData(), PayReq.class);
							msgApi.registerApp("YOUR_WECHAT_APP_ID");
					    	msgApi.sendReq(req);	
					    	LogWriter.d("001");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// The empty map goes to the SDK as extra parameters; stateCode 0 shows the
					// success string and any other code shows the failure toast.
					protected void pay_bdwallet(DataBaseStringBean dataBaseStringBean) {
						Map<String, String> map = new HashMap<String, String>();
					    BaiduPay.getInstance().doPay(context, dataBaseStringBean.getData(), new PayCallBack() {
					    	@Override
					    	public boolean isHideLoadingDialog() {
					    		return false;
					    	}

					    	@Override
					    	public void onPayResult(int stateCode, String payDesc) {
					    		LogWriter.d("rsult=" + stateCode + "#desc=" + payDesc + "");
					    		switch (stateCode) {
					    			case 0:
					    				Constant.makeToast(context, context.getString(R.string.appoint_success));
					    				break;
					    			default:
					    				Constant.makeToast(context, "支付失败！");
					    				break;
					    		}
					    	}
					    }, map);
					}
					
					@Override
					public void onFail(Exception e) {
						Constant.makeToast(context, "服务器请求失败！");
					}
				}, bean.getAppointId());
			}
		});
		// Tapping anywhere else on the row opens the order detail by appointment number, passing
		// along whether the appointment was already commented.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("KEY_Appointment_number", bean.getAppointNum());
				intent.putExtra("isComment", bean.getCommented());
				context.startActivity(AppointmentOrderActivity.class, intent);
			}
		});
		holder.hongbao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up the list by position at tap time instead of using bean, so it shares
				// whichever entry sits at that position then; the voucher URL is also appended to
				// the share text.
				Constant.shareSDK(context, createAppointInfoBeans.get(position).getVoucherUrl(), 
						context.getResources().getString(R.string.hongbao_content)+"地址:"+createAppointInfoBeans.get(position).getVoucherUrl());
			}
		});
		return convertView;
	}
	/**
	 * Built while the adapter is constructed, so it binds to that thread's Looper; the Alipay
	 * worker thread posts here so that the toast runs on that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Result is parsed before the switch, so every message sent here must carry a
			// String obj; only a result code of "9000" counts as success.
			Result result = new Result((String) msg.obj);
			switch (msg.what) {
			case RQF_PAY:
			case RQF_LOGIN: {
				if (result.getResult().equals("9000")) {
					Constant.makeToast(context, context.getString(R.string.appoint_success));
				} else {
					Constant.makeToast(context, "支付失败！");
				}
			}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Per-row view references, filled on every getView call and never stored as a view tag.
	 */
	class Holder {
		TextView name;
		TextView subject;
		ImageView hongbao;
		TextView pay;
		TextView orderStatus;
		TextView comments;
		TextView orderTime;
		TextView appointSignText;
		LinearLayout appointSignLy;
	}
}
