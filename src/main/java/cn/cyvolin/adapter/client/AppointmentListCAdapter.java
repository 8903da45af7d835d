/*
 * Lists a customer's appointments and turns each row's action button into a payment or a review
 * entry point. getView binds each CreateAppointInfoBean to a recycled row. Tapping the row opens
 * the appointment details. Tapping the action asks RemoteService to create a pay order for the
 * appointment, then hands the returned order data to the Alipay, UnionPay, WeChat or Baidu wallet
 * SDK chosen by the bean's pay type. Alipay results come back through mHandler and Baidu wallet
 * results through their own callback; each ends in a success or failure toast.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.AddCommentsContainerActivity;
import cn.cyvolin.app.client.MyAppointmentItemActivity;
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

public class AppointmentListCAdapter extends BaseAdapter {

	BaseActivity context;
	List<CreateAppointInfoBean> createAppointInfoBeans;
	final DisplayImageOptions options;
	/**
	 * Name of the signed-in user, read once in the constructor and combined with each row's gender
	 * and name to build the pink name text.
	 */
	private String customerName;
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	IWXAPI msgApi;

	/**
	 * This is a field initializer, so it runs before the constructor body reads the user name from
	 * it. A user info entry must already be stored under KEY_USER_INFO when the adapter is
	 * created.
	 */
	AccountInfoBean uInfo = (AccountInfoBean) FrameApplication.getInstance()
			.get(Constant.KEY_USER_INFO);

	/**
	 * Created without a Looper argument, so it is bound to the thread that builds the adapter. The
	 * Alipay worker thread posts its result string here so the toast is shown on this thread
	 * rather than on the worker.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj must be the pay result string; Result parses it before the code is checked.
			Result result = new Result((String) msg.obj);
			switch (msg.what) {
			case RQF_PAY:
			case RQF_LOGIN: {
				
					// Both request codes share this branch. Only a result of "9000" shows the
					// success string; any other value shows the failure toast.
					if (result.getResult().equals("9000")) {
						Constant.makeToast(
								context,
								context.getString(R.string.appoint_success));
					}else{
						Constant.makeToast(context, "支付失败！");
					}
				
			}
				break;
			default:
				break;
			}
		};
	};

	public AppointmentListCAdapter(
			List<CreateAppointInfoBean> createAppointInfoBeans,
			BaseActivity baseActivity) {
		this.createAppointInfoBeans = createAppointInfoBeans;
		this.context = baseActivity;
		this.options = ImageOptions.getList(R.drawable.default_60x60);
		// WeChat API handle created once per adapter; the app is registered on it just before each
		// pay request is sent.
		msgApi = WXAPIFactory.createWXAPI(context, null);
		customerName = uInfo.getUserName();

	}

	/**
	 * Appends another page to the list given to the constructor. That is the same list object, so
	 * the caller's list grows too. A null or empty page is ignored and causes no redraw.
	 */
	public void AddData(List<CreateAppointInfoBean> d) {
		if (d == null || d.size() <= 0)
			return;
		createAppointInfoBeans.addAll(d);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return this.createAppointInfoBeans != null ? createAppointInfoBeans
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return createAppointInfoBeans != null ? this.createAppointInfoBeans
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new row is inflated and its views are looked up once, then stored
		// as a Holder tag that later binds only read back.
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(this.context,
					R.layout.item_appointment, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);

			holder.subject = (TextView) convertView.findViewById(R.id.subject);

			holder.pay = (TextView) convertView.findViewById(R.id.pay);

			holder.orderStatus = (TextView) convertView
					.findViewById(R.id.orderStatus);

			holder.comments = (TextView) convertView
					.findViewById(R.id.comments);

			holder.orderTime = (TextView) convertView
					.findViewById(R.id.orderTime);

			holder.appointSignText = (TextView) convertView
					.findViewById(R.id.appointSignText);

			holder.HairSalonName = (TextView) convertView
					.findViewById(R.id.HairSalonName);

			holder.appointSignLy = (LinearLayout) convertView
					.findViewById(R.id.appointSignLy);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The listeners below capture this bean. They are set again on every bind, so a recycled
		// row never acts on the bean it showed before.
		final CreateAppointInfoBean bean = createAppointInfoBeans.get(position);

		holder.name.setText(Constant.setTwoNameTextPink(this.customerName,
				bean.getCustomerGender(), bean.getUserName()));

		holder.subject.setText(bean.getCategoryName());

		holder.pay.setText(bean.getActualPayment());

		holder.orderTime.setText(bean.getArrivalTime());

		holder.HairSalonName.setText(bean.getHairSalonName());

		holder.orderStatus
				.setText(Constant.getAppointment(bean.getStatus()));
		holder.orderStatus.setTextColor(context.getResources().getColor(
				R.color.pink));

		// An empty sign string hides the sign row and any other text shows it. The sign must not
		// be null, since equals is called on it.
		if (!bean.getAppointSign().equals("")) {
			holder.appointSignLy.setVisibility(View.VISIBLE);
			holder.appointSignText.setText(bean.getAppointSign());
		} else {
			holder.appointSignLy.setVisibility(View.GONE);
		}

		// Status 4 shows the action as a pay link. Status 3 shows it as a review link only while
		// the appointment has not been commented. Every other status hides it.
		if (bean.getStatus() == 4) {// 支付
			holder.comments.setText("去支付");
			holder.comments.setVisibility(View.VISIBLE);
		} else if (bean.getStatus() == 3 && !bean.getCommented()) {// 点评
			holder.comments.setText("去评价");
			holder.comments.setVisibility(View.VISIBLE);
		} else {
			holder.comments.setVisibility(View.GONE);
		}

		holder.comments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The status is checked again at tap time with the same rules as the label, so the
				// action matches what the button showed.
				if (bean.getStatus() == 4) {// 支付
					this.CreatePayOrderAndpay();

				} else if (bean.getStatus() == 3 && !bean.getCommented()) {// 点评
					Intent intent = new Intent();
					// The comment screen receives the appointment id, whereas a row tap below
					// sends the appointment number.
					intent.putExtra("KEY_Appointment_id",
							bean.getAppointId());
					context.startActivity(AddCommentsContainerActivity.class,
							intent);
				}
			}

			private void CreatePayOrderAndpay() {

				// Asks the server to create a pay order for this appointment. The reply's data
				// string is the order info handed to the chosen payment SDK.
				RemoteService.getInstance().CreatePayOrder(context,
						new RequestCallback() {

							@Override
							public void onSuccess(Object o) {

								DataBaseStringBean dataBaseStringBean = (DataBaseStringBean) o;

								// A null reply or any nonzero result stops here with a
								// request-failed toast, so no SDK is started.
								if (null == dataBaseStringBean
										|| (dataBaseStringBean.getResult() != 0)) {
									Constant.makeToast(context, "服务器请求失败！");

									return;
								}

								// Any pay type other than 2, 1, 4 or 5 starts no SDK, even though
								// the pay order has already been created.
								if (bean.getPayType() == 2) {// 支付宝支付
									payZhifubao(dataBaseStringBean);
								} else if (bean.getPayType() == 1) { // 银联支付
									pay_yinlian(dataBaseStringBean);
								}
								else if (bean.getPayType() == 4) { // 微信wechat支付
									pay_wechatpay(dataBaseStringBean);
								} else if (bean.getPayType() == 5) { // 百度钱包支付
									pay_bdwallet(dataBaseStringBean);
								}
							}

							// Inside these helpers, bean is the server reply, not the row's
							// appointment. The AliPay pay call returns its result string directly,
							// so it runs on its own thread and sends that string to mHandler as an
							// RQF_PAY message.
							private void payZhifubao(final DataBaseStringBean bean) {

								final String orderInfo = bean.getData(); // 订单信息

								Thread thread = new Thread() {
									public void run() {
										AliPay alipay = new AliPay(context,
												mHandler);
										// 设置为沙箱模式，不设置默认为线上环境
										if (LogWriter.isDebug) {
											alipay.setSandBox(true);
										}

										String result = alipay.pay(orderInfo);

										LogWriter.d("result = " + result);
										Message msg = new Message();
										msg.what = RQF_PAY;
										msg.obj = result;
										mHandler.sendMessage(msg);
									}
								};

								thread.start();
							}

							private void pay_yinlian(final DataBaseStringBean bean) {
								// The UnionPay mode string is "00" normally and "01" when
								// LogWriter.isDebug is set, the same debug switch that turns on
								// the Alipay sandbox.
								String mMode = "00";

								if (LogWriter.isDebug)
									mMode = "01";

								String info = bean.getData();
								UPPayAssistEx.startPayByJAR(context,
										PayActivity.class, null, null, info, mMode);
							}

							private void pay_wechatpay(DataBaseStringBean bean) {

								try {
									Gson gson = new Gson();
									// The reply data is JSON whose fields Gson maps onto a PayReq,
									// and registration must happen before sendReq. Any exception
									// from parsing or sending is only printed, so this path shows
									// the user no toast.
									PayReq req = gson.fromJson(bean.getData(),
											PayReq.class);

									msgApi.registerApp("YOUR_WECHAT_APP_ID");
									msgApi.sendReq(req);

									LogWriter.d("001");
								} catch (Exception e) {
									e.printStackTrace();

								}

							}

							protected void pay_bdwallet(DataBaseStringBean bean) {

								// No extra parameters are sent; the empty map is passed as is.
								Map<String, String> inParams = new HashMap<String, String>();

								BaiduPay.getInstance().doPay(context,
										bean.getData(), new PayCallBack() {

											@Override
											public void onPayResult(
													int resultCode,
													String resultDesc) {
												LogWriter.d("rsult="
														+ resultCode + "#desc="
														+ resultDesc);
												// A result code of 0 shows the success string; any
												// other code shows the failure toast.
												if (resultCode == 0) {

													Constant.makeToast(
															context,
															context.getString(R.string.appoint_success));
												} else
													Constant.makeToast(
															context, "支付失败！");

											}

											@Override
											public boolean isHideLoadingDialog() {

												return false;
											}
										}, inParams);
							}

							@Override
							public void onFail(Exception e) {
								// A failed request shows the same toast as a failed reply.
								Constant.makeToast(context, "服务器请求失败！");

							}
						}, bean.getAppointId());

			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// Tapping anywhere else on the row opens the appointment detail screen, keyed by
				// the appointment number.
				intent.putExtra("KEY_Appointment_number",
						bean.getAppointNum());
				context.startActivity(MyAppointmentItemActivity.class, intent);

			}
		});

		return convertView;
	}

	/**
	 * View cache kept as the row's tag, so getView skips findViewById on recycled rows.
	 */
	class Holder {
		TextView name;
		TextView subject;
		TextView pay;
		TextView orderStatus;
		TextView comments;
		TextView orderTime;
		TextView appointSignText;
		TextView HairSalonName;
		LinearLayout appointSignLy;
	}
}
