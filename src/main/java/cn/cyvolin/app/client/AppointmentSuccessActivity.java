/*
 * Shows the appointment that was just created, using a CreateAppointInfoBean passed as a
 * serializable intent extra and the logged-in account read from application storage. Nothing is
 * fetched: onRequestData only copies bean fields into views. The user can cancel the appointment
 * through a confirm dialog and a remote call, or open the appointment list. A payment result
 * delivered through onActivityResult either switches the screen to a paid state with a follow-up
 * dialog or shows a retry notice.
 */
package cn.cyvolin.app.client;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlgC;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class AppointmentSuccessActivity extends BaseActivity {
	private final static int RQF_PAY = 1;
	private final static int RQF_LOGIN = 2;
	private ImageView leftImage;// 返回
	private TextView title;
	private TextView title_text;
	private TextView nameLy;

	private TextView orderNum;
	private TextView name;
	private TextView subject;
	private TextView hairType;
	private TextView price;
	private TextView pay;
	private TextView time;
	private TextView HairSalonName;
	private TextView address;

	private TextView orderStatus;
	private TextView cancleAppointment;
	private TextView leaveWord;
	private TextView payNow;
	private LinearLayout leaveWordLy, bottomLy;
	/**
	 * Supplied whole by the caller; every view, and the id sent by the cancel call, come from it.
	 */
	private CreateAppointInfoBean bean;
	/**
	 * Read from the FrameApplication store under KEY_USER_INFO; only its user name is used, in the
	 * greeting.
	 */
	private AccountInfoBean accountInfoBean;
	/**
	 * Shared by the cancel dialog and the payment-success dialog so each listener can dismiss
	 * whichever one is showing.
	 */
	AlertDlgC altdlg;
	private TextView payWay, orderTime;

	@Override
	protected void onInitVariable() {
		bean = (CreateAppointInfoBean) this.getIntent().getSerializableExtra(
				"KEY_Appointment_bean");
		accountInfoBean=(AccountInfoBean) FrameApplication.getInstance().get(
				Constant.KEY_USER_INFO);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_submit_success);
		title = (TextView) findViewById(R.id.title);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		title_text = (TextView) findViewById(R.id.title_text);

		nameLy = ((TextView) findViewById(R.id.nameLy));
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
	}

	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		cancleAppointment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FeedBackDialogShow();
			}
		});
		payNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Despite its name, this label reads "查看预约" (view appointment) and opens the
				// appointment list with no extras.
				startActivity(MyAppointContainerActivity.class);
			}
		});
	}

	/**
	 * The confirm button cancels the appointment; the other button only closes the dialog.
	 */
	private void FeedBackDialogShow() {
		altdlg = new AlertDlgC(this,
				AlertDlgC.TYPE_ICON_INFO, "提示", "此次预约将被取消!", "取消",
				"确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						altdlg.dismiss();
						return;
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						altdlg.dismiss();
						CancleAppointment();
					}
				});

		altdlg.show();
	}

	/**
	 * Same request as the detail screen's cancel: on result 0 it opens the list at view index 3
	 * with the personcenter flag, and it shows the server message either way.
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

				Constant.makeToast(AppointmentSuccessActivity.this, response.getMessage());
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(AppointmentSuccessActivity.this, getString(R.string.fail_message));
			}
		}, bean.getAppointId());
	}

	private void AppointSuccessDialogShow() {
		// Hiding the bottom bar removes the cancel and view buttons once payment has gone through.
		bottomLy.setVisibility(View.GONE);
		// Status text is forced to state 0 without reloading the bean.
		orderStatus.setText(Constant.getAppointment(0));
		// "继续预约" (continue booking) just closes this screen; "查看预约" (view appointment) opens the
		// list and then closes it.
		altdlg = new AlertDlgC(this,
				AlertDlgC.TYPE_ICON_INFO, "提示", "您已支付成功!", "继续预约",
				"查看预约", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						altdlg.dismiss();
						finish();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						altdlg.dismiss();
						startActivity(MyAppointContainerActivity.class);
						finish();
					}
				});

		altdlg.show();
	}

	private void AppointFailDialogShow() {
		// A plain system dialog whose only button dismisses it, so the screen stays as it was.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("支付失败请重新支付");
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onRequestData() {
		title_text.setVisibility(View.VISIBLE);
		title.setText(R.string.appointment);

		// The greeting combines the account's user name, the customer gender and the appointment's
		// user name.
		nameLy.setText(Constant.setTwoNameTextPink(accountInfoBean.getUserName(),
				bean.getCustomerGender(), bean.getUserName()));
		orderNum.setText(bean.getAppointNum());
		name.setText(bean.getUserName());
		subject.setText(bean.getCategoryName());
		hairType.setText(bean.getHairType());
		// Both price strings are trimmed before display, removing surrounding whitespace from the
		// server values.
		price.setText(bean.getOriginalPrice().trim());
		pay.setText(bean.getActualPayment().trim());
		time.setText(bean.getArrivalTime());
		HairSalonName.setText(bean.getHairSalonName());
		address.setText(bean.getAddress());
		orderStatus.setText(Constant.getAppointment(bean.getStatus()));
		orderStatus.setTextColor(getResources().getColor(R.color.pink));
		leaveWord.setText(bean.getLeaveWord());
		// The leave-word row is shown only when Constant.strIsNull reports a non-empty message.
		if (Constant.strIsNull(bean.getLeaveWord())) {
			leaveWordLy.setVisibility(View.GONE);
		} else {
			leaveWordLy.setVisibility(View.VISIBLE);
		}
		cancleAppointment.setText("取消预约");
		payNow.setText("查看预约");

	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {

	}

	protected void onRelease() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		String payResult = data.getExtras().getString("pay_result");

		if (payResult.equalsIgnoreCase("success")) {
			// 支付成功
			AppointSuccessDialogShow();
		} else if (payResult.equalsIgnoreCase("fail")) {
			// 支付失败
			AppointFailDialogShow();
		} else if (payResult.equalsIgnoreCase("cancel")) {
			// 用户取消
		}
	}
}
