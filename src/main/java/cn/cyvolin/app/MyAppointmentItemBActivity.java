/*
 * Shows one appointment's details, loaded by the appointment number passed in the launching
 * Intent, and lets the user act on it. The activity can accept, cancel, share, or verify the order
 * with a code, and it can open a chat with the customer. onRequestData fetches the record into the
 * shared bean, and createView fills the screen and picks which bottom buttons appear from the
 * bean's status. Every click handler reads that bean, so it must already be loaded. The two
 * confirmation dialogs share the single dlg field.
 */
package cn.cyvolin.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.beans.AddQuestionBean;
import cn.cyvolin.beans.CreateAppointInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.MyAppointItemResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlg;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import io.rong.imkit.RongIM;

public class MyAppointmentItemBActivity extends BaseActivity{
	private TextView title;
	private ImageView leftImage;
	
	private TextView nameLy;
	private TextView orderNum;//预约单号
	private TextView name;//会员名字
	private TextView subject;//护理项目名字
	private TextView hairType;//发质
	private TextView appointPay;//预约定金
	private TextView price;//消费金额
	private LinearLayout payLy;
	private TextView coupon;
	private LinearLayout couponLy;
	private TextView pay;//实付金额
	private TextView time;//到店时间
	private TextView HairSalonName;//发廊名字
	private TextView address;//发廊地址
	private TextView orderStatus;//订单状态
	private Button cancleAppointment;//取消预约
	private Button btn;//底部操作按钮
	
	/**
	 * Read from the "KEY_Appointment_number" extra in onInitVariable and sent as the only key of
	 * the detail request.
	 */
	private String appointNumber;
	/**
	 * Stays null until the detail request succeeds; after that it holds the record that every
	 * action reads its appointment id, customer and status from.
	 */
	private CreateAppointInfoBean bean;
	/**
	 * Holds whichever confirmation dialog was built last, so its button listeners can dismiss it
	 * through this field.
	 */
	private AlertDlg dlg;

	
	/**
	 * Accepts the order on the server. On result 0 it changes only the local copy to status 4
	 * instead of reloading, refreshes the status label and hides the bottom button, the same as
	 * the status 4 branch of createView.
	 */
	private void AcceptAppointment(){
		showLoadingView(true);
		RemoteService.getInstance().AcceptAppointment(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object obj) {
				DataBaseBean baseBean=(DataBaseBean)obj;
				if(baseBean.getResult()==0){
					bean.setStatus(4);
					orderStatus.setText(Constant.getAppointment(bean.getStatus()));
					btn.setVisibility(View.GONE);
					Constant.makeToast(MyAppointmentItemBActivity.this, getString(R.string.list_message));
				}else{
					Constant.makeToast(MyAppointmentItemBActivity.this, baseBean.getMessage());
				}
				showLoadingView(false);
			}
			

			@Override
			public void onFail(Exception ez) {
				showLoadingView(false);
				Constant.makeToast(MyAppointmentItemBActivity.this, getString(R.string.fail_message));
			}
		}, bean.getAppointId());
	}

	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rightText).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(bean==null){
					return;
				}
				// The chat screen shows the customer's name as its title.
				FrameApplication.getInstance().getPrefsManager().putString("user_name", bean.getCustomerName());
				GetTalkStatus();
			}
		});
		
		// The bottom button does a different job per status: 0 accepts, 3 shares a link with a
		// fixed message, and 5 opens the verification-code dialog. For status 5, when refundStatus
		// is not 0 (createView relabels it for value 1), the click does nothing.
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bean.getStatus()==0){//接单
					AcceptAppointment();
				}else if(bean.getStatus()==3){//分享
					String text="线上接单接到手软,顾客又满足了"	+ getResources()
					.getString(R.string.share_url_text);
					Constant.shareSDK(MyAppointmentItemBActivity.this,
							"http://m.salon.example/d", text);
				}else if(bean.getStatus()==5){
					if(bean.getRefundStatus()==0){
						signDialog();
					}
				}
			}
		});
		cancleAppointment.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCancleTextDialog();
			}
		});
	}
	
	/**
	 * Asks the server whether a conversation for this appointment already exists. A data value of
	 * 0 opens the chat through Constant with an opening text built from a string resource plus the
	 * user's own phone number. Any other value opens the RongIM private chat directly, keyed by
	 * the customer id as a string and with an empty title.
	 */
	private void GetTalkStatus(){
		RemoteService.getInstance().GetTalkStatus(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object obj) {
				AddQuestionBean talkBean=(AddQuestionBean)obj;
				if(talkBean.getResult()==0){
					if(talkBean.getData()==0){
						Constant.startRongImPrivateChat(MyAppointmentItemBActivity.this, bean.getCustomerId(),  
								getString(R.string.first_talk_contentb)+bean.getMyPhoneNo());
					}else{
						RongIM.getInstance().startPrivateChat(MyAppointmentItemBActivity.this, bean.getCustomerId()+"","");
					}
				}else{
					Constant.makeToast(MyAppointmentItemBActivity.this, talkBean.getMessage());
				}
			}
			
			@Override
			public void onFail(Exception ez) {
				Constant.makeToast(MyAppointmentItemBActivity.this, getResources().getString(R.string.fail_message));
			}
		},bean.getAppointId());
	}
	/**
	 * Cancels only after the second ("yes") button confirms. The server's message is toasted
	 * whether or not the cancel succeeded, but only result 0 moves on to
	 * MyAppointContainerActivity with view index 3.
	 */
	private void showCancleTextDialog() {

		dlg = new AlertDlg(this,AlertDlg.TYPE_ICON_INFO, "提示",
				"您确定要取消预约？", "否",
				"是", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dlg.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dlg.dismiss();
						RemoteService.getInstance().CanelAppoint(MyAppointmentItemBActivity.this, new RequestCallback() {
							
							@Override
							public void onSuccess(Object obj) {
									DataBaseBean baseBean=(DataBaseBean) obj;
									if(baseBean.getResult()==0){
										Intent intent=new Intent();
										intent.putExtra("KEY_SHOW_View_Index", 3);
										startActivity(MyAppointContainerActivity.class, intent);
									}
									Constant.makeToast(MyAppointmentItemBActivity.this, baseBean.getMessage());
							}
							
							@Override
							public void onFail(Exception ez) {
								Constant.makeToast(MyAppointmentItemBActivity.this, getString(R.string.fail_message));
							}
						}, bean.getAppointId());
					}

				});
		dlg.show();
	}
	
	

	/**
	 * Confirms before calling the customer. An empty phone number gets a toast instead of a dial
	 * attempt. When no activity can handle the call intent, the ActivityNotFoundException is
	 * turned into a toast.
	 */
	private void showPhoneDialog() {

		dlg = new AlertDlg(this,AlertDlg.TYPE_ICON_INFO, "提示",
				"您确定要拨打该顾客的电话？", "否",
				"是", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dlg.dismiss();
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dlg.dismiss();
						if(bean.getPhoneNo().equals("")){
							Constant.makeToast(MyAppointmentItemBActivity.this, "无效手机号！");
						}else{
							try {
								Intent callIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ bean.getPhoneNo()));
								callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(callIntent);
							} catch (android.content.ActivityNotFoundException ex) {
								Constant.makeToast(MyAppointmentItemBActivity.this,
										getString(R.string.no_dailer));
							}
						}
					}
				});
		dlg.show();
	}
	
	/**
	 * 签收提示
	 */
	private void signDialog() {
		final CustomDialog dialog = new CustomDialog(this,R.layout.dlg_appoint_sign_view, R.style.DialogBlack,Gravity.CENTER);
		// The views are looked up inside the dialog's own layout, not the activity's, because they
		// belong to dlg_appoint_sign_view.
		final EditText content = (EditText) dialog.findViewById(R.id.content);
		TextView no = (TextView) dialog.findViewById(R.id.no);
		TextView yes = (TextView) dialog.findViewById(R.id.yes);
		
		
		dialog.show();
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String contentStr=content.getText().toString().trim();
				// If the trimmed input is empty, no request is sent and the dialog stays open.
				if(!Constant.strIsNull(contentStr)){
					RemoteService.getInstance().CompleteAppoint(MyAppointmentItemBActivity.this, new RequestCallback() {
						
						@Override
						public void onSuccess(Object obj) {
							DataBaseBean baseBean=(DataBaseBean)obj;
							if(baseBean.getResult()==0){
								// On success only the label shows status 3; bean keeps its old
								// status, and the toast tells the user to refresh on return to get
								// current data.
								orderStatus.setText(Constant.getAppointment(3));
								Constant.makeToast(MyAppointmentItemBActivity.this, "验证成功！返回请刷新界面，获取数据！");
							}else{
								Constant.makeToast(MyAppointmentItemBActivity.this, baseBean.getMessage());
							}
							dialog.dismiss();
						}
						
						@Override
						public void onFail(Exception ez) {
							dialog.dismiss();
							Constant.makeToast(MyAppointmentItemBActivity.this, getResources().
									getString(R.string.fail_message));
						}
					}, bean.getAppointId(), contentStr);
				}
			}
		});
	}
	
	
	/**
	 * Runs only after a successful detail load, so bean is non-null here.
	 */
	private void createView(){
		title.setText(R.string.appointment_deail);
		// nameLy, unlike the name field, combines the customer's name and gender with the user
		// name through Constant.setTwoNameTextOrange.
		nameLy.setText(Constant.setTwoNameTextOrange(bean.getCustomerName(),
				bean.getCustomerGender(), bean.getUserName()));
		orderNum.setText(bean.getAppointNum());
		name.setText(bean.getUserName());
		subject.setText(bean.getTitle());
		hairType.setText(bean.getHairType());
		appointPay.setText(bean.getAppointmentPrice());
		// The original price and the actual payment are trimmed before display, and the other
		// amounts are shown as received.
		price.setText(bean.getOriginalPrice().trim());
		coupon.setText(bean.getDeduction());
		pay.setText(bean.getActualPayment().trim());
		time.setText(bean.getArrivalTime());
		HairSalonName.setText(bean.getHairSalonName());
		address.setText(bean.getAddress());
		orderStatus.setText(Constant.getAppointment(bean.getStatus()));
		orderStatus.setTextColor(getResources().getColor(R.color.font_orange));
		// The bottom button's label comes from the status, so status 0 and status 3 show different
		// captions on the same button.
		btn.setText(Constant.getAppointmentNext(bean.getStatus()));
		//控制订单状态显示
		if(bean.getStatus()==0){//未接单
			btn.setVisibility(View.VISIBLE);
			cancleAppointment.setVisibility(View.VISIBLE);
			cancleAppointment.setText("取消预约");
			
		}else if(bean.getStatus()==3){//已完成
			btn.setVisibility(View.VISIBLE);
			payLy.setVisibility(View.VISIBLE);
		}else if(bean.getStatus()==4){//已接单
			cancleAppointment.setVisibility(View.VISIBLE);
			cancleAppointment.setText("取消预约");
			btn.setVisibility(View.GONE);
		}else if(bean.getStatus()==5){//待核销
			couponLy.setVisibility(View.VISIBLE);
			payLy.setVisibility(View.VISIBLE);
			btn.setVisibility(View.VISIBLE);
			// A refund status of 1 replaces the status-based label and greys the button. The click
			// handler then ignores it, because it acts only when refundStatus is 0.
			if(bean.getRefundStatus()==1){
				btn.setText("已申请退款");
				btn.setBackgroundResource(R.color.text_gray_eng);
			}
		}else{
			btn.setVisibility(View.GONE);
			cancleAppointment.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onInitVariable() {
		appointNumber=getIntent().getStringExtra("KEY_Appointment_number");
	}
                                 

	@Override
	protected void onRequestData() {
		showLoadingView(true);
		// Uses appointNumber from onInitVariable. On result 0 it stores the data in bean and
		// builds the view. Otherwise it shows the server message and leaves bean unset, so the
		// handlers that check bean do nothing.
		RemoteService.getInstance().GetMyAppointItem(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object obj) {
				MyAppointItemResult itemResult=(MyAppointItemResult)obj;
				if(itemResult.getResult()==0){
					bean=itemResult.getData();
					createView();
				}else{
					Constant.makeToast(MyAppointmentItemBActivity.this, itemResult.getMessage());
				}
				showLoadingView(false);
			}
			
			@Override
			public void onFail(Exception ez) {
				showLoadingView(false);
				Constant.makeToast(MyAppointmentItemBActivity.this, getString(R.string.fail_message));
			}
		},appointNumber);
		// Runs right after the request is sent, without waiting for its result, so the chat
		// library is set up even when loading fails.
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

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		// Binds every field to its view in activity_appoint_detailb. createView and the click
		// handlers use these references, so this has to run before either of them.
		setContentView(R.layout.activity_appoint_detailb);
		title=(TextView)findViewById(R.id.title);
		leftImage=(ImageView)findViewById(R.id.leftImg);
		nameLy=(TextView)findViewById(R.id.nameLy);
		orderNum=(TextView)findViewById(R.id.orderNum);
		name=(TextView)findViewById(R.id.name);
		subject=(TextView)findViewById(R.id.subject);
		hairType=(TextView)findViewById(R.id.hairType);
		appointPay=(TextView)findViewById(R.id.appointPay);
		price=(TextView)findViewById(R.id.price);
		payLy=(LinearLayout)findViewById(R.id.payLy);
		coupon=(TextView)findViewById(R.id.coupon);
		couponLy=(LinearLayout)findViewById(R.id.couponLy);
		pay=(TextView)findViewById(R.id.pay);
		time=(TextView)findViewById(R.id.time);
		HairSalonName=(TextView)findViewById(R.id.HairSalonName);
		address=(TextView)findViewById(R.id.address);
		orderStatus=(TextView)findViewById(R.id.orderStatus);
		cancleAppointment=(Button)findViewById(R.id.cancleAppointment);
		btn=(Button)findViewById(R.id.btn);
	}

}
