/*
 * Shows the details of one appointment, looked up by the appointment number passed in the
 * launching intent, and offers the actions its status allows. onRequestData asks RemoteService for
 * the item. When the result code is 0, it stores the bean and calls createView, which fills the
 * shared fields and then sets labels, price rows and button visibility for each status. The click
 * handlers all read that same bean. The ok button opens the comment or payment screen, and the
 * back label opens a confirm dialog that sends either a refund or a cancel request.
 */
package cn.cyvolin.app.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.MyAppointItemResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlgC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class AppointmentOrderActivity extends BaseActivity {
	private TextView title;
	private ImageView leftImg;
	private ImageView rightImg;
	/**
	 * Holds a greeting built from the appointment's user name, not from the logged-in account.
	 */
	private TextView nameLy;
	/**
	 * Bound to R.id.refund_ok and used as the cancel/refund action; its text and visibility are
	 * set only by createView and RefundAppoint.
	 */
	private TextView back;
	private LinearLayout order_detail;

	private TextView orderNum;
	private TextView name;
	private TextView hairtype;
	private TextView shopName;
	private TextView arriveTime;
	private TextView appointmentStatus;
	private TextView address;

	private LinearLayout pay_okLy;

	private TextView originalPrice;
	private TextView appointmentPrice;
	private LinearLayout discountPriceLy;
	private TextView discountPrice;
	private LinearLayout actualPaymentLy;
	private TextView actualPayment;
	private TextView verificationCode;
	private TextView notice_title;

	private Button ok;

	/**
	 * The only key sent to GetMyAppointItem; the same extra name is reused when forwarding to
	 * OrderToPayActivity.
	 */
	private String appointNumber;
	/**
	 * Null until a fetch returns result 0; createView, every click handler and both request
	 * methods read it.
	 */
	private CreateAppointInfoBean bean;
	/**
	 * Defaults to false when the extra is absent; it only decides whether ok is hidden for a
	 * finished order, while the ok click itself checks bean.getCommented().
	 */
	private boolean isComment;
	/**
	 * Kept in a field so that both dialog listeners can dismiss the dialog that created them.
	 */
	private AlertDlgC dlg;

	@Override
	protected void onInitVariable() {
		appointNumber = getIntent().getStringExtra("KEY_Appointment_number");
		isComment = getIntent().getBooleanExtra("isComment", false);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_appointment_order);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		rightImg = (ImageView) findViewById(R.id.rightImg);
		nameLy = (TextView) findViewById(R.id.nameLy);
		back = (TextView) findViewById(R.id.refund_ok);
		order_detail = (LinearLayout) findViewById(R.id.order_detail);
		orderNum = (TextView) findViewById(R.id.orderNum);
		name = (TextView) findViewById(R.id.name);
		hairtype = (TextView) findViewById(R.id.hairtype);
		shopName = (TextView) findViewById(R.id.shopName);
		arriveTime = (TextView) findViewById(R.id.arriveTime);
		appointmentStatus = (TextView) findViewById(R.id.appointmentStatus);
		address = (TextView) findViewById(R.id.address);
		
		pay_okLy = (LinearLayout) findViewById(R.id.pay_okLy);
		originalPrice = (TextView) findViewById(R.id.originalPrice);
		appointmentPrice = (TextView) findViewById(R.id.appointmentPrice);
		discountPriceLy = (LinearLayout) findViewById(R.id.discountPriceLy);
		discountPrice = (TextView) findViewById(R.id.discountPrice);
		actualPaymentLy = (LinearLayout) findViewById(R.id.actualPaymentLy);
		actualPayment = (TextView) findViewById(R.id.actualPayment);
		
		verificationCode = (TextView) findViewById(R.id.verificationCode);
		notice_title=(TextView) findViewById(R.id.notice_title);
		
		ok = (Button) findViewById(R.id.ok);

	}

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
				
			       try{  
			    	   // ACTION_DIAL only opens the dialer with the number filled in, so no call
			    	   // permission is needed; the number comes from the loaded bean.
			    	   Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bean.getPhoneNo()));  
					    startActivity(callIntent);  
			    	   }catch(ActivityNotFoundException ex){  
			    		   Constant.makeToast(AppointmentOrderActivity.this, getString(R.string.no_dailer)); 
			    	   } 
			}
		});

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.getStatus() == 3 && bean.getCommented() == false) {// 已完成未评论跳到评论
					Intent intent = new Intent();
					intent.putExtra("KEY_Appointment_id",
							bean.getAppointId());
					startActivity(AddCommentsContainerActivity.class, intent);
				} else if (bean.getStatus() == 4) { // 未支付跳往支付页面

					Intent intent = new Intent();
					intent.putExtra("KEY_BEAN", bean.getAppointId());
					intent.putExtra("KEY_Appointment_number",
							bean.getAppointNum());
					intent.setClass(AppointmentOrderActivity.this,
							OrderToPayActivity.class);
					startActivity(intent);
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCancleTextDialog();
			}
		});
	}

	private void showCancleTextDialog() {
		String cancleText = "";
		// Refund applies only to paid (5) orders with refundStatus 0. Cancel applies to status 0,
		// 1 or 4. In every other state no dialog is shown.
		if (bean.getStatus() == 5 && bean.getRefundStatus() == 0) {
			cancleText = "您确定要退款？";
		} else if (bean.getStatus() == 0 || bean.getStatus() == 1 || bean.getStatus() == 4) {
			cancleText = "您确定要取消预约？";
		} else {
			return;
		}
		// Left button ("否") only closes the dialog; right button ("是") closes it and then sends
		// the request.
		dlg = new AlertDlgC(this,
				AlertDlgC.TYPE_ICON_INFO, "提示", cancleText, "否",
				"是", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
						// Repeats the test used to pick the dialog text, so the request always
						// matches the question the user just confirmed.
						if (bean.getStatus() == 5
								&& bean.getRefundStatus() == 0) {
							RefundAppoint();
						} else {
							CancleAppointment();
						}
					}
				});
		dlg.show();
	}

	/**
	 * Sends the appointment id; on result 0 it opens the appointment list with view index 3 and
	 * the personcenter flag set.
	 */
	private void CancleAppointment() {
		RemoteService.getInstance().CanelAppoint(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				DataBaseBean response = (DataBaseBean) result;
				if (response.getResult() == 0) {
					Intent intent = new Intent();
					intent.putExtra("KEY_SHOW_View_Index", 3);
					intent.putExtra("personcenter_activity", true);
					startActivity(MyAppointContainerActivity.class, intent);
				}

				// The server message is shown whatever the result code, so a refusal also reaches
				// the user.
				Constant.makeToast(AppointmentOrderActivity.this, response.getMessage());
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(AppointmentOrderActivity.this, getString(R.string.fail_message));

			}
		}, bean.getAppointId());
	}

	private void RefundAppoint() {
		RemoteService.getInstance().RefundAppoint(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				DataBaseBean response = (DataBaseBean) result;
				if (response.getResult() == 0) {
					// The label changes to the "refund requested" text for state 1 and the button
					// is disabled. bean is not refetched.
					back.setText(Constant.getRefundText(1));
					// Disabling the label stops a second refund request while this screen stays
					// open.
					back.setEnabled(false);
				}

				Constant.makeToast(AppointmentOrderActivity.this, response.getMessage());
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(AppointmentOrderActivity.this, getResources().getString(R.string.fail_message));
			}
		}, bean.getAppointId());
	}

	/**
	 * Needs both a bound view set and a loaded bean. Statuses 5 and 3 fill all four price rows and
	 * the verification code, while 0, 1, 4 and -2 fill only the original and appointment prices
	 * and hide the rest.
	 */
	private void createView() {
		title.setText(R.string.appointment_deail);
		rightImg.setImageResource(R.drawable.call_phone_big);
		nameLy.setText(Constant.setTwoNameTextGrey("您", bean.getUserName()));
		orderNum.setText(bean.getAppointNum());
		name.setText(bean.getTitle());
		hairtype.setText(bean.getHairType());
		shopName.setText(bean.getHairSalonName());
		arriveTime.setText(bean.getArrivalTime());
		address.setText(bean.getAddress());

		// 0待美发师确认，1/4待支付，3已完成，5已付款，-2已取消
		switch (bean.getStatus()) {
		// Only refundStatus 1 shows the "already requested" label; any other value offers a
		// refund, and showCancleTextDialog acts only when the value is 0.
		case 5:
			if (bean.getRefundStatus() == 1) {
				back.setText("已申请退款");
			} else {
				back.setText("申请退款");
			}
			appointmentStatus.setText("已付款");
			notice_title.setVisibility(View.GONE);
			ok.setVisibility(View.GONE);
			back.setVisibility(View.VISIBLE);
			originalPrice.setText(bean.getOriginalPrice());
			appointmentPrice.setText(bean.getAppointmentPrice());
			discountPrice.setText(bean.getDeduction());
			actualPayment.setText(bean.getActualPayment());
			verificationCode.setText("验证码:" + bean.getAppointSign());
			break;
		// back's visibility is not touched here, so it keeps whatever the layout gives it; ok
		// stays visible with the review label unless isComment is true.
		case 3:
			appointmentStatus.setText("已完成");
			if (isComment) {
				ok.setVisibility(View.GONE);
			} else {
				ok.setText("去评价");
			}
			originalPrice.setText(bean.getOriginalPrice());
			appointmentPrice.setText(bean.getAppointmentPrice());
			discountPrice.setText(bean.getDeduction());
			actualPayment.setText(bean.getActualPayment());
			verificationCode.setText("验证码:" + bean.getAppointSign());
			break;
		// Cases 4 and 1 set the same views, so the screen looks the same for both.
		case 4:
			appointmentStatus.setText("待支付");
			notice_title.setVisibility(View.GONE);
			discountPriceLy.setVisibility(View.GONE);
			actualPaymentLy.setVisibility(View.GONE);
			verificationCode.setVisibility(View.GONE);
			originalPrice.setText(bean.getOriginalPrice());
			appointmentPrice.setText(bean.getAppointmentPrice());
			back.setVisibility(View.VISIBLE);
			back.setText("取消预约");
			break;
		case 1:
			appointmentStatus.setText("待支付");
			notice_title.setVisibility(View.GONE);
			discountPriceLy.setVisibility(View.GONE);
			actualPaymentLy.setVisibility(View.GONE);
			verificationCode.setVisibility(View.GONE);
			originalPrice.setText(bean.getOriginalPrice());
			appointmentPrice.setText(bean.getAppointmentPrice());
			back.setVisibility(View.VISIBLE);
			back.setText("取消预约");
			break;
		case 0:
			appointmentStatus.setText("待美发师确认");
			notice_title.setVisibility(View.GONE);
			discountPriceLy.setVisibility(View.GONE);
			actualPaymentLy.setVisibility(View.GONE);
			verificationCode.setVisibility(View.GONE);
			ok.setVisibility(View.GONE);
			back.setVisibility(View.VISIBLE);
			back.setText("取消预约");
			originalPrice.setText(bean.getOriginalPrice());
			appointmentPrice.setText(bean.getAppointmentPrice());
			break;
		// Unlike the other hidden-ok states, back is not made visible, and its click would find no
		// matching status and return.
		case -2:
			appointmentStatus.setText("已取消");
			notice_title.setVisibility(View.GONE);
			discountPriceLy.setVisibility(View.GONE);
			actualPaymentLy.setVisibility(View.GONE);
			verificationCode.setVisibility(View.GONE);
			ok.setVisibility(View.GONE);
			originalPrice.setText(bean.getOriginalPrice());
			appointmentPrice.setText(bean.getAppointmentPrice());
			break;
		// Any other status keeps the layout defaults and shows only the shared fields filled
		// above.
		default:
			break;
		}

	}

	@Override
	protected void onRequestData() {
		showLoadingView(true);
		RemoteService.getInstance().GetMyAppointItem(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object result) {

						MyAppointItemResult response = (MyAppointItemResult) result;

						if (response.getResult() == 0) {
							bean = response.getData();
							createView();
						} else {
							Constant.makeToast(AppointmentOrderActivity.this, response.getMessage());
						}
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(AppointmentOrderActivity.this, getString(R.string.fail_message));
						showLoadingView(false);

					}
				}, appointNumber);
		// Runs right after the request is issued, without waiting for its response.
		Constant.initRongIm(this);
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onLoadData() {

	}
}
