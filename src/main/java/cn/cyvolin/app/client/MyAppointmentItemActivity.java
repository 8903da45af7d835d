/*
 * Shows one appointment's details, fetched by the order number passed in the starting intent, and
 * offers the follow-up actions its status allows: cancel, refund, review, pay or chat.
 * onRequestData loads the record into the bean field, and createView then fills the views and
 * picks which bottom buttons appear from the status code. Every click handler and server call
 * reads that same bean, so each one does nothing or cannot run until the load has succeeded.
 * Payment first asks the server for a signed order string, then passes it to the SDK matching the
 * bean's pay type. Each SDK's result ends in the shared success or failure display methods.
 */
package cn.cyvolin.app.client;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AddQuestionBean;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.beans.MyAppointItemResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.Result;
import cn.cyvolin.widget.AlertDlgC;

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
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的预约项详细页面，我的预约成功页面
 */
public class MyAppointmentItemActivity extends BaseActivity {
	private ImageView leftImage;
	private ImageView rightImg;
	private TextView title;
	private TextView nameLy;
	// 订单号Ly
	private TextView orderNum;
	// 理发师姓名
	private TextView name;
	// 项目
	private TextView subject;
	// 发型
	private TextView hairType;
	// 预约金额
	private TextView price;
	// 实付金额
	private TextView pay;
	// 优惠方式
	private TextView coupon;
	// 支付方式
	private TextView payWay;
	// 来店时间
	private TextView time;
	// 预约时间
	private TextView orderTime;
	private TextView brandType;
	// 到店名字
	private TextView HairSalonName;
	// 地址
	private TextView address;
	// 预约状态
	private TextView orderStatus;
	/**
	 * Shared button whose label and action depend on status: it cancels for status 0 or 4, and
	 * requests or shows a refund for status 5.
	 */
	private TextView cancleAppointment;
	/**
	 * Shared button: it opens the review screen for a completed, unreviewed appointment (status 3)
	 * and starts payment for status 4.
	 */
	private TextView payNow;
	private TextView leaveWord;

	private LinearLayout leaveWordLy;

	/**
	 * Holds both action buttons; createView hides it for any status that has no action, and a
	 * successful payment hides it too.
	 */
	private LinearLayout bottomLy;
	/**
	 * Reused by the cancel/refund and phone dialogs; their listeners dismiss whatever dialog this
	 * field holds at click time.
	 */
	private AlertDlgC dlg;
	AlertDlgC altdlg;

	/**
	 * Null until GetMyAppointItem succeeds, which is why each click handler returns early when it
	 * is null.
	 */
	private CreateAppointInfoBean bean;
	private String appointNumber;

	IWXAPI msgApi;

	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;

	@Override
	protected void onInitVariable() {
		// The order number that onRequestData sends to the server to load this appointment.
		appointNumber = getIntent().getStringExtra("KEY_Appointment_number");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_submit_success);
		// 头部
		title = (TextView) findViewById(R.id.title);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		rightImg = (ImageView) findViewById(R.id.rightImg);

		nameLy = (TextView) findViewById(R.id.nameLy);

		orderNum = (TextView) findViewById(R.id.orderNum);

		name = (TextView) findViewById(R.id.name);
		subject = (TextView) findViewById(R.id.subject);
		hairType = (TextView) findViewById(R.id.hairType);

		price = (TextView) findViewById(R.id.price);
		pay = (TextView) findViewById(R.id.pay);

		time = (TextView) findViewById(R.id.time);

		HairSalonName = (TextView) findViewById(R.id.HairSalonName);
		address = (TextView) findViewById(R.id.address);
		orderStatus = (TextView) findViewById(R.id.orderStatus);

		cancleAppointment = (TextView) findViewById(R.id.cancleAppointment);
		payNow = (TextView) findViewById(R.id.payNow);

		leaveWord = (TextView) findViewById(R.id.leaveWord);

		leaveWordLy = (LinearLayout) findViewById(R.id.leaveWordLy);

		bottomLy = (LinearLayout) findViewById(R.id.bottomLy);

        // The API object is created and registered here so that wechatpay can send a PayReq
        // through it later.
        msgApi =  WXAPIFactory.createWXAPI(MyAppointmentItemActivity.this, null);

		msgApi.registerApp("YOUR_WECHAT_APP_ID");

	}

	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyAppointmentItemActivity.this.finish();
			}
		});

		cancleAppointment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap made before the details have loaded is ignored.
				if (bean == null) {
					return;
				}
				showCancleTextDialog();
			}
		});

		payNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (bean == null) {
					return;
				}
				// Status 3 with no review goes to the review screen and status 4 starts payment;
				// with any other status the tap does nothing.
				if (bean.getStatus() == 3
						&& !bean.getCommented()) {// 完成未评价
					Intent intent = new Intent();
					intent.putExtra("KEY_Appointment_id", bean.getAppointId());
					startActivity(AddCommentsContainerActivity.class, intent);
				} else if (bean.getStatus() == 4) {
					CreatePayOrder();
				}
			}
		});

		rightImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bean == null) {
					return;
				}
				
				// The barber's name is saved in preferences before the chat opens, and the
				// user-info provider is set for this appointment's customer and barber.
				FrameApplication.getInstance().getPrefsManager().putString("user_name", bean.getUserName());
        		
                // The provider answers with this order's customer id, name and image path for the
                // customer's id, and with the barber's id, name and image path for any other id.
                RongIM.setGetUserInfoProvider(new RongIM.GetUserInfoProvider() {

                	@Override
                  public RongIMClient.UserInfo getUserInfo(String arg0) {
                           if (!(bean.getCustomerId() + "").equals(arg0)) {
                               return new RongIMClient.UserInfo(bean.getUserId() + "", bean.getUserName(), bean.getUserImagePath());
                           }
                           RongIMClient.UserInfo rongUserInfo = new RongIMClient.UserInfo(bean.getCustomerId()+"", 
                        		   bean.getCustomerName(), 
                        		   bean.getCustomerImagePath());
                           LogWriter.d("id = " + bean.getCustomerId() + ";  name = " + bean.getCustomerName() + "; imagepath = " + bean.getCustomerImagePath());
                           return rongUserInfo;
					}
				}, true);
                
                // The chat itself only opens after the server reports whether this appointment has
                // been talked about before.
                GetTalkStatus();
			}
		});

	}
	
	private void GetTalkStatus() {
		RemoteService.getInstance().GetTalkStatus(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object response) {
				AddQuestionBean talkBean = (AddQuestionBean) response;
				// A result of 0 means the request succeeded; data 0 means no earlier conversation,
				// so the chat opens with a preset first message that ends in the user's own phone
				// number.
				if (talkBean.getResult() == 0) {
					if (talkBean.getData() == 0) {
						Constant.startRongImPrivateChat(MyAppointmentItemActivity.this, bean.getUserId(), getString(R.string.first_talk_contentc) + bean.getMyPhoneNo());
					} else {
						RongIM.getInstance().startPrivateChat(MyAppointmentItemActivity.this, bean.getUserId()+"", "");
					}
				} else {
					Constant.makeToast(MyAppointmentItemActivity.this,
							talkBean.getMessage());
				}
			}
			
			@Override
			public void onFail(Exception e) {
				Constant.makeToast(MyAppointmentItemActivity.this,
						getResources().getString(R.string.fail_message));
			}
		}, bean.getAppointId());
		
	}

	/**
	 * Builds a confirm dialog whose text depends on status: refund when the status is 5 and no
	 * refund has been requested (refund status 0), cancel when the status is 0 or 4.
	 */
	private void showCancleTextDialog() {
		String content = "";
		if (bean.getStatus() == 5 && bean.getRefundStatus() == 0) {// 退款
			content = "您确定要退款？";
		} else if (bean.getStatus() == 0 || bean.getStatus() == 4) {
			content = "您确定要取消预约？";
		} else {
			// With any other status no dialog appears, which matches createView hiding the button
			// or showing it only as a label.
			return;
		}
		
		dlg = new AlertDlgC(MyAppointmentItemActivity.this,
				AlertDlgC.TYPE_ICON_INFO, "提示", content,
				"否", "是", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
						// Status is checked again when "yes" is tapped, and the same rule decides
						// between refund and cancel.
						if (bean.getStatus() == 5 && bean.getRefundStatus() == 0) {// 退款
							RefundAppoint();
						} else {
							CancleAppointment();
						}
					}
				});
		dlg.show();
	}

	/**
	 * Asks the server to refund this appointment, using its appoint id.
	 */
	private void RefundAppoint() {
		RemoteService.getInstance().RefundAppoint(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object response) {
				DataBaseBean baseBean = (DataBaseBean) response;
				// On success only the button label changes, to refund text code 1; the bean's
				// refund status stays as it was.
				if(baseBean.getResult() == 0){
					cancleAppointment.setText(Constant
							.getRefundText(1));
				}
				
				// The server's message is shown whether or not the refund succeeded.
				Constant.makeToast(
						MyAppointmentItemActivity.this,
						baseBean.getMessage());
			}
			
			@Override
			public void onFail(Exception e) {
				Constant.makeToast(
						MyAppointmentItemActivity.this,
						getResources().getString(R.string.fail_message));
			}
		}, bean.getAppointId());
		
	}

	/**
	 * Asks for confirmation before calling the barber, then starts a call intent to the bean's
	 * phone number.
	 */
	private void showPhoneDialog() {
		dlg = new AlertDlgC(MyAppointmentItemActivity.this,
				AlertDlgC.TYPE_ICON_INFO, "提示", "您确定要拨打该理发师的电话？", "否", "是",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty phone number gives a toast instead of a call.
						if (bean.getPhoneNo().equals("")) {
							Constant.makeToast(MyAppointmentItemActivity.this,
									"无效手机号！");
						} else {
							try {
								Intent callIntent = new Intent(
										Intent.ACTION_CALL,
										Uri.parse("tel:" + bean.getPhoneNo()));
								callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(callIntent);
							} catch (ActivityNotFoundException e) {
								Constant.makeToast(
										MyAppointmentItemActivity.this,
										getString(R.string.no_dailer));
							}
						}
					}
				});
		dlg.show();
	}

	/**
	 * Fetches a signed payment string for this appointment and hands it to the SDK chosen by the
	 * bean's pay type.
	 */
	private void CreatePayOrder() {
		RemoteService.getInstance().CreatePayOrder(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object response) {
				DataBaseStringBean dataBaseStringBean = (DataBaseStringBean) response;

				if (dataBaseStringBean != null
						&& dataBaseStringBean.getResult() == 0) {
					// Pay types 2, 1, 4 and 5 go to Alipay, UnionPay, WeChat and Baidu Wallet; any
					// other value ends here without a message.
					if (bean.getPayType() == 2) {// 支付宝
						payZhifubao(dataBaseStringBean);
					} else if (bean.getPayType() == 1) {// 银联
						pay_yinlian(dataBaseStringBean);
					} else if (bean.getPayType() == 4) {// 微信
						wechatpay(dataBaseStringBean);
					} else if(bean.getPayType() == 5){// 百度钱包支付
						bdwalletpay(dataBaseStringBean);
					}

				} else {
					Constant.makeToast(MyAppointmentItemActivity.this,
							dataBaseStringBean.getMessage());
				}
			}
			
			@Override
			public void onFail(Exception e) {
				Constant.makeToast(MyAppointmentItemActivity.this,"服务器请求失败！");
			}
		}, bean.getAppointId());
		
	}
	
	 /**
	  * Sends the server's payment string to Baidu Wallet; the SDK callback reports state code 0 as
	  * success and any other code as failure.
	  */
	 protected void bdwalletpay(DataBaseStringBean dataBaseStringBean) {
	    	Map<String, String> map = new HashMap<String, String>();
			String payString = dataBaseStringBean.getData();
			LogWriter.d("payString == "+ payString);
			BaiduPay.getInstance().doPay(MyAppointmentItemActivity.this,
					payString, new PayCallBack() {

						public void onPayResult(int stateCode, String payDesc) {
							LogWriter.d("rsult=" + stateCode + "#desc="
									+ payDesc);
							// 处理结果
							if (stateCode == 0) {
								AppointSuccessDialogShow();
							} else {
								AppointFailDialogShow();
							}
						}

						public boolean isHideLoadingDialog() {
							return false;
						}
					}, map);
		}

	    /**
	     * Builds a PayReq from the server's JSON data and sends it through msgApi; the payment
	     * result is not handled in this method.
	     */
	    protected void wechatpay(DataBaseStringBean dataBaseStringBean) {
			try {
				Gson gson = new Gson();
				PayReq req  = gson.fromJson(dataBaseStringBean.getData(), PayReq.class);

				msgApi.registerApp("YOUR_WECHAT_APP_ID");
				msgApi.sendReq(req);
				LogWriter.d("001");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Starts the UnionPay payment activity with the server's order data; the result comes back
		 * through onActivityResult.
		 */
		private void pay_yinlian(DataBaseStringBean bean) {
			String mMode = "01";

			// The mode string is "01" in debug builds and "00" otherwise.
			if (!LogWriter.isDebug) {
				mMode = "00";
			}
			Class payActivityClass = PayActivity.class;
			String info = bean.getData();
			// start pay for result
			UPPayAssistEx.startPayByJAR(this, payActivityClass, null, null,
					info, mMode);
		}

		/**
		 * Runs the blocking Alipay pay call on a worker thread and then posts the result string to
		 * mHandler, which handles it on the thread that created the handler.
		 */
		private void payZhifubao(DataBaseStringBean bean) {
			final String orderInfo = bean.getData();
			Thread payThread = new Thread() {
				public void run() {
					AliPay alipay = new AliPay(MyAppointmentItemActivity.this, mHandler);
					
					// Debug builds pay against the sandbox.
					if (LogWriter.isDebug) {
						alipay.setSandBox(true);
					}
					
					String result = alipay.pay(orderInfo);

					LogWriter.d("result = " + result);

					Message msg = new Message();
					// what = 1 selects the Alipay branch in mHandler.
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};

			payThread.start();
		}

	// 支付宝回调消息
	Handler mHandler = new Handler() {
			// Wraps the raw result string in Result; only a result of "9000" counts as success,
			// and any other result shows the failure dialog.
			public void handleMessage(Message msg) {
				Result result = new Result((String) msg.obj);
				switch (msg.what) {
				case 1:
					if (result.getResult().equals("9000")) {
						AppointSuccessDialogShow();
					} else {
						AppointFailDialogShow();
					}
					break;
				// Case 2 is handled the same way as case 1.
				case 2:
					if (result.getResult().equals("9000")) {
						AppointSuccessDialogShow();
					} else {
						AppointFailDialogShow();
					}
					break;
				}
			};
		};

		/**
		 * Turns pay state codes 0 to 7 into toast text; any other code shows "payment failed"
		 * followed by the code, e.g. 9 gives "支付失败9".
		 */
		private void handlepayResult(int stateCode, String payDesc) {
			LogWriter.d("payDesc=" + payDesc + "#len=" + payDesc.length());
			switch (stateCode) {
			case 0:
				Constant.makeToast(this, "支付成功");
				break;
			case 1:
				Constant.makeToast(this, "支付处理中");
				break;
			case 2:
				Constant.makeToast(this, "取消");
				break;
			case 3:
				Constant.makeToast(this, "不支持该种支付方式");
				break;
			case 4:
				Constant.makeToast(this, "无效的登陆状态");
				break;
			case 5:
				Constant.makeToast(this, "登陆失败");
				break;
			case 6:
				Constant.makeToast(this, "支付失败");
				break;
			case 7:
				Constant.makeToast(this, "退出登录");
				break;
			default:
				Constant.makeToast(this, "支付失败" + stateCode);
				break;
			}
		}

	/**
	 * Cancels the appointment on the server; on result 0 it opens the appointment list container
	 * at view index 3 and passes the person-center flag.
	 */
	private void CancleAppointment() {
		RemoteService.getInstance().CanelAppoint(this, new RequestCallback() {

			@Override
			public void onSuccess(Object response) {
				DataBaseBean baseBean = (DataBaseBean) response;
				if (baseBean.getResult() == 0) {
					Intent intent = new Intent();
					intent.putExtra("KEY_SHOW_View_Index", 3);
					intent.putExtra("personcenter_activity", true);
					startActivity(MyAppointContainerActivity.class, intent);
				}
				// The server's message is shown both on success and on a refused cancel.
				Constant.makeToast(MyAppointmentItemActivity.this, baseBean.getMessage());
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(MyAppointmentItemActivity.this, getString(R.string.fail_message));
			}
		}, bean.getAppointId());
	}

		/**
		 * After a successful payment the action buttons are hidden and the status label is set to
		 * the text for status 0; the bean itself is not updated, so the toast asks the user to
		 * refresh the previous page.
		 */
		private void AppointSuccessDialogShow() {
			bottomLy.setVisibility(View.GONE);
			orderStatus.setText(Constant
					.getAppointment(0));
            Constant.makeToast(this, "您已支付成功!返回上一页请刷新数据！");
		}

		/**
		 * A simple one-button alert; dismissing it leaves the pay button in place so the user can
		 * try again.
		 */
		private void AppointFailDialogShow() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("支付失败请重新支付");
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}

	/**
	 * Needs a loaded bean; it is only called after GetMyAppointItem returns result 0.
	 */
	private void createView() {
		title.setText(R.string.appointment_deail);
		orderNum.setText(bean.getAppointNum());

		nameLy.setText(Constant.setTwoNameTextPink(
				bean.getCustomerName(), bean.getCustomerGender(),
				bean.getUserName()));

		name.setText(bean.getUserName());
		subject.setText(bean.getCategoryName());
		hairType.setText(bean.getHairType());

		// Both amounts are trimmed, so a null price from the server would throw here.
		price.setText(bean.getOriginalPrice().trim());
		pay.setText(bean.getActualPayment().trim());

		time.setText(bean.getArrivalTime());

		HairSalonName.setText(bean.getHairSalonName());
		address.setText(bean.getAddress());

		orderStatus.setText(Constant.getAppointment(bean.getStatus()));
		orderStatus.setTextColor(getResources().getColor(R.color.pink));
		leaveWord.setText(bean.getLeaveWord());
		// The message row is shown only when the customer left a message.
		if (Constant.strIsNull(bean.getLeaveWord())) {
			leaveWordLy.setVisibility(View.GONE);
		} else {
			leaveWordLy.setVisibility(View.VISIBLE);
		}

		// Status 0 shows only the cancel button, because the pay button is hidden.
		if (bean.getStatus() == 0) {
			bottomLy.setVisibility(View.VISIBLE);
			payNow.setVisibility(View.GONE);
			cancleAppointment.setText("取消预约");
		} else if (bean.getStatus() == 3
				&& !bean.getCommented()) {// 完成未评价
			bottomLy.setVisibility(View.VISIBLE);
			cancleAppointment.setVisibility(View.GONE);
			payNow.setText("去评价");
		} else if (bean.getStatus() == 4) {
			bottomLy.setVisibility(View.VISIBLE);
			cancleAppointment.setText("取消预约");
			payNow.setText("去支付");
		} else if(bean.getStatus() == 5){
			bottomLy.setVisibility(View.VISIBLE);
			payNow.setVisibility(View.GONE);
			cancleAppointment.setText(Constant.getRefundText(bean.getRefundStatus()));
		} else {
			// Every other status, including 3 once reviewed, shows no actions.
			bottomLy.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRequestData() {

		rightImg.setImageResource(R.drawable.comments_thire_selector);

		// The loading view is hidden again on both the success and the failure path.
		showLoadingView(true);
		RemoteService.getInstance().GetMyAppointItem(MyAppointmentItemActivity.this, new RequestCallback() {

			@Override
			public void onSuccess(Object response) {
				MyAppointItemResult itemResult = (MyAppointItemResult) response;
				if (itemResult.getResult() == 0) {
					bean = itemResult.getData();
					createView();
				} else {
					Constant.makeToast(
							MyAppointmentItemActivity.this,
							itemResult.getMessage());
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(
						MyAppointmentItemActivity.this,
						getString(R.string.fail_message));
				showLoadingView(false);
			}
		}, appointNumber);
		
		// RongIM is set up right after the request starts, without waiting for the details to
		// load.
		Constant.initRongIm(this);
	}
	@Override
	protected void onLoadData() {
	}
	@Override
	protected void onUnLoadData() {
	}
	protected void onRelease() {

	}

	/**
	 * Any activity result that carries data is read as a UnionPay result from its "pay_result"
	 * extra, whatever the request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Bundle bundle = data.getExtras(); // 获得支付结果
			String payResult = bundle.getString("pay_result");
			// "success" and "fail" lead to the shared success and failure displays; "cancel"
			// leaves the screen unchanged.
			if (payResult.equalsIgnoreCase("success")) {// 成功
				AppointSuccessDialogShow();
			} else if (payResult.equalsIgnoreCase("fail")) {// 失败
				AppointFailDialogShow();
			} else if (payResult.equalsIgnoreCase("cancel")) {
			}
		}
	}

}
