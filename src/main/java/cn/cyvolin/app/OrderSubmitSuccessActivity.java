/*
 * Shows the confirmation screen after an order is submitted and, for online payment, starts the
 * third-party payment flow. The order id, pay way and sale amount come from the launching intent,
 * and onRequestData fills the labels and hides the pay button for cash on delivery. Tapping pay
 * asks RemoteService.ThirdPay for payment info, then hands it to Alipay (pay way 2) on a worker
 * thread, or to the UnionPay plugin for any other pay way. Alipay results come back through
 * mHandler as a toast. UnionPay results arrive in onActivityResult and are shown in a dialog that
 * leads back to the shop screen.
 */
package cn.cyvolin.app;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvolin.beans.PayResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.Result;

import com.alipay.android.app.sdk.AliPay;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

public class OrderSubmitSuccessActivity extends BaseActivity {

	private Button payBtn, goBuy, viewOrder;
	private TextView orderID, orderPrice, tips, phoneCall;
	/**
	 * Order number from the "order_id" extra, 0 when absent; it is sent to ThirdPay and shown
	 * after a fixed prefix.
	 */
	private int order_ID;
	/**
	 * Pay way code from "pay_way": 0 cash on delivery, 1 UnionPay, 2 Alipay, matching what
	 * PaymentWayActivity returns; -1 when the extra is missing, which makes the pay button do
	 * nothing.
	 */
	private int payWay;
	private int orderSaleAmount;
	/**
	 * Message codes for mHandler; the Alipay thread sends RQF_PAY with the result string in obj.
	 */
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;

	@Override
	protected void onTitleBarViewCreated(View view) {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.order_submit_success);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Returning without an intent gives nothing to report, so no dialog is shown.
		if (data == null) {
			return;
		}
		/*
		 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		String msg = "";
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		// Any other result string leaves msg empty, so the dialog then shows only its title.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		// Confirming closes this screen and opens the shop's start page, so the user does not come
		// back here.
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				startActivity(CyvolinShopActivity.class);// 回到初始页面
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onInitEvent() {
		phoneCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number is taken from the visible label text; ACTION_DIAL only fills in the
				// dialer and does not place the call.
				String phone = Constant.getPhoneNumber(phoneCall.getText()
						.toString());
				try {
					Intent callIntent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phone));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					// A device with no dialer app throws ActivityNotFoundException, which is
					// turned into a toast here.
					Constant.makeToast(OrderSubmitSuccessActivity.this,
							getString(R.string.no_dailer));
				}
			}
		});
		payBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is hidden for cash on delivery, so in practice only the missing-extra
				// value -1 is skipped here.
				if (payWay != -1) {
					RemoteService.getInstance().ThirdPay(
							OrderSubmitSuccessActivity.this,
							new RequestCallback() {

								@Override
								public void onSuccess(Object resultObj) {
									PayResultBean payBean = (PayResultBean) resultObj;
									// A null bean or a non-zero result code means the server gave
									// no usable payment info, so only a toast is shown.
									if (payBean != null
											&& payBean.getResult() == 0) {
										// Any pay way other than 2, normally 1, goes to UnionPay.
										if (payWay == 2) {
											payZhifubao(payBean);
										} else {
											pay_yinlian(payBean);
										}
									} else {
										Constant.makeToast(
												OrderSubmitSuccessActivity.this,
												"服务器请求失败！");
									}
								}

								@Override
								public void onFail(Exception e) {
									Constant.makeToast(
											OrderSubmitSuccessActivity.this,
											"服务器请求失败！");
								}

								private void pay_yinlian(PayResultBean payBean) {
									String mMode = "00";// 发布版
									if (LogWriter.isDebug) {
										mMode = "01";// 测试版
									}
									String info = payBean.getInfo();
									// The plugin's outcome is read later in onActivityResult from
									// the "pay_result" extra.
									UPPayAssistEx.startPayByJAR(OrderSubmitSuccessActivity.this,
											PayActivity.class, null, null,
											info, mMode);
								}

								private void payZhifubao(
										final PayResultBean payBean) {
									final String orderInfo = payBean.getInfo();
									// alipay.pay runs on its own thread to keep the call off the
									// UI thread; the result string is posted to mHandler instead
									// of touching views here.
									new Thread() {
										public void run() {
											// 构造AliPay 对象
											AliPay alipay = new AliPay(
													OrderSubmitSuccessActivity.this,
													mHandler);
											if (LogWriter.isDebug) {
												//测试环境
												alipay.setSandBox(true);
											}
											// 调用支付接口，获取支付结果
											String result = alipay.pay(orderInfo);
											LogWriter.d("result = " + result);
											Message msg = new Message();
											msg.what = RQF_PAY;
											msg.obj = result;
											mHandler.sendMessage(msg);
										}
									}.start();
								}
							}, order_ID, payWay, orderSaleAmount);
				}
			}
		});
		goBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(CyvolinShopActivity.class);
			}
		});
		viewOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("order_type", 1);
				// order_type 1 is passed to the order list, and finish removes this screen so Back
				// does not return to it.
				startActivity(OrderListActivity.class, intent);
				finish();
			}
		});
	}

	@Override
	protected void onInitVariable() {
		Intent intent = getIntent();
		order_ID = intent.getIntExtra("order_id", 0);
		payWay = intent.getIntExtra("pay_way", -1);
		orderSaleAmount = intent.getIntExtra("order_sale_amount", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_order_submit_success);
		payBtn = (Button) findViewById(R.id.payBtn);
		goBuy = (Button) findViewById(R.id.goBuy);
		viewOrder = (Button) findViewById(R.id.viewOrder);
		orderID = (TextView) findViewById(R.id.orderID);
		orderPrice = (TextView) findViewById(R.id.orderPrice);
		tips = (TextView) findViewById(R.id.tips);
		phoneCall = (TextView) findViewById(R.id.phoneCall);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		// The shown number is the order id appended to a fixed prefix, e.g. id 57 becomes
		// "DT2198780057".
		orderID.setText("DT21987800" + String.valueOf(order_ID));
		orderPrice.setText(getString(R.string.yuan_symbol)
				+ Constant.convertIntToStr(orderSaleAmount));
		if (payWay == 0) {// 货到付款
			payBtn.setVisibility(View.GONE);
			tips.setText(R.string.order_commit_tips);
		} else {// 在线支付
			tips.setText(R.string.submit_order_tips);
			payBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onUnLoadData() {
	}

	/**
	 * Created by a field initializer on the main thread, so handleMessage runs there and can show
	 * toasts for results sent from the Alipay worker thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// msg.obj is the raw string from alipay.pay. RQF_LOGIN is treated the same as RQF_PAY:
			// the words for the parsed status (9000 paid, 6001 cancelled, else failed) are toasted
			// and the status is logged.
			Result result = new Result((String) msg.obj);
			switch (msg.what) {
			case RQF_PAY:
			case RQF_LOGIN:
				Toast.makeText(OrderSubmitSuccessActivity.this, result.getResult().equals("9000")
						? getString(R.string.appoint_success) : result.getResult().equals("6001")
						? "用户取消了支付" : "支付失败！", Toast.LENGTH_SHORT).show();
				LogWriter.w(result.getResult());
				break;
			default:
				break;
			}
		}
	};
}
