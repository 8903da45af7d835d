/*
 * Shows a confirmation screen for a just-submitted appointment, filled from an OrderData and a
 * shop phone number passed in as intent extras. onInitVariable reads the extras, onInitView
 * inflates the layout and binds every view, onInitEvent wires the back and call buttons, and
 * onRequestData fills the text and wires the cancel and view-order actions. onInitEvent and
 * onRequestData use the bound views, so they rely on onInitView having run first.
 */
package cn.cyvolin.app.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.OrderData;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlgC;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class OrderCommitActivity extends BaseActivity {
	private TextView idNum;
	private TextView title;
	private TextView name;
	private TextView type;
	private TextView shopName;
	private TextView ArrivalTime;
	private TextView address;
	private TextView cancel;
	private TextView viewOrder;
	private OrderData data;
	private TextView price;
	private TextView appointmentTitle;
	private ImageView leftImg;
	private ImageView rightImg;
	private String shopPhone;
	private TextView orderStatus;
	/**
	 * Kept as a field so the dialog's own button listeners can dismiss it; each cancel tap
	 * replaces it with a new dialog.
	 */
	AlertDlgC dig ;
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
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call.
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopPhone));
					startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Constant.makeToast(OrderCommitActivity.this, OrderCommitActivity.this.getString(R.string.no_dailer));
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// If the extra is missing, data stays null and onRequestData leaves every field empty and
		// the cancel and view-order buttons without listeners.
		data = (OrderData) getIntent().getSerializableExtra("KEY_ORDER_INFO");
		shopPhone = getIntent().getStringExtra("KEY_SHOP_PHONE");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_submit_order_ok);

		idNum = (TextView) findViewById(R.id.idNum);
		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		type = (TextView) findViewById(R.id.type);
		shopName = (TextView) findViewById(R.id.shopName);
		ArrivalTime = (TextView) findViewById(R.id.ArrivalTime);
		address = (TextView) findViewById(R.id.address);
		cancel = (TextView) findViewById(R.id.cancel);
		viewOrder = (TextView) findViewById(R.id.viewOrder);
		price = (TextView) findViewById(R.id.price);
		appointmentTitle = (TextView) findViewById(R.id.appointmentTitle);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		rightImg = (ImageView) findViewById(R.id.rightImg);
		orderStatus = (TextView) findViewById(R.id.orderStatus);
		rightImg.setImageResource(R.drawable.call_phone_big);
		title.setText("提交成功");
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		// Both action buttons are wired only inside this check, because the cancel request needs
		// data's appointment id.
		if (data != null) {
			appointmentTitle.setText(Constant.setTwoNameTextGrey("您", data.getUserName()));
			// Concatenating with an empty string hands setText text; a bare int would be read as a
			// string resource id.
			idNum.setText(data.getAppointNum() + "");
			name.setText(data.getTitle());
			type.setText(data.getHairType());
			shopName.setText(data.getHairSalonName());
			ArrivalTime.setText(data.getArrivalTime());
			address.setText(data.getAddress());
			price.setText("￥" + data.getAppointmentPrice());
			orderStatus.setText("待美发师确认");
			cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The first listener only closes the dialog; the second sends the cancel
						// request.
						dig = new AlertDlgC(OrderCommitActivity.this, AlertDlgC.TYPE_ICON_INFO, "提示", "确认取消预约吗?", "取消", "确认", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dig.dismiss();
							}
						},new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The appointment id is sent as a string, and the outcome arrives
								// later through this callback.
								RemoteService.getInstance().Cancel(OrderCommitActivity.this, new RequestCallback() {
									@Override
									public void onSuccess(Object result) {
										ResultBean resultBean = (ResultBean) result;
										// A result of 0 counts as success; any other value shows
										// the failure toast.
										if (resultBean.getResult() == 0) {
											Constant.makeToast(OrderCommitActivity.this, "取消预约成功！");
											// Clears the activity stack, then opens the
											// appointment list with the personcenter_activity flag
											// set.
											FrameApplication.removeAllActivity();
											Intent intent = new Intent();
											intent.putExtra("personcenter_activity", true);
											startActivity(MyAppointContainerActivity.class, intent);
										} else {
											Constant.makeToast(OrderCommitActivity.this, "取消预约失败！");
										}
									}

									@Override
									public void onFail(Exception error) {
										Constant.makeToast(OrderCommitActivity.this, "网络请求失败！");
									}
								}, String.valueOf(data.getAppointId()));
								// Dismissed as soon as the request is sent, without waiting for
								// the reply.
								dig.dismiss();
							}
						});
						dig.show();
					}
				});
			viewOrder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same stack reset as after a successful cancel, but without the extra flag.
					FrameApplication.removeAllActivity();
					startActivity(MyAppointContainerActivity.class);
				}
			});
		}
	}

	/**
	 * Nothing is held that needs releasing.
	 */
	@Override
	protected void onUnLoadData() {

	}
}
