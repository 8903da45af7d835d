/*
 * Logs in with a phone number and an SMS code. The resend button checks for an 11-character phone
 * number and, when no countdown is running, requests a code. A result of 0 starts a 60-second
 * countdown: a Handler posts runnable once a second to relabel the button until count reaches
 * zero. The next button sends the phone saved by the last resend click together with the entered
 * code. On result 0 with a non-empty login sign, a type 4 account is stored in preferences, the
 * file cache and app memory, the session id and alias are set, and the activity finishes.
 * onUnLoadData cancels pending countdown ticks.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.AgreementActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.OrderData;
import cn.cyvolin.beans.QuicklyLoginBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class QuicklyLoginActivity extends BaseActivity {
	private TextView title;
	private ImageView leftImg;
	private EditText phoneText;
	private EditText validate_code;
	private TextView to_pwd_login;
	private ImageView claer;
	private Button resent;
	private Button nextBnt;
	private TextView Agreement;
	private String phone;
	private String shopPhone;
	private OrderData data;

	/**
	 * Handler() binds to the looper of the thread that creates the activity, so runnable updates
	 * the resend button on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Seconds left on the resend countdown. 0 means no countdown is running, which lets a new code
	 * be requested.
	 */
	private int count;
	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Example: after count is set to 60, the first tick one second later shows 59 and
			// re-posts itself. The tick that brings count to 0 restores the resend text and the
			// pink background and stops posting.
			count--;
			if (count <= 0) {
				count = 0;
				resent.setText(R.string.resent_vcode);
				resent.setBackgroundResource(R.drawable.pink_rounded_fill);
				handler.removeCallbacks(runnable);
			} else {
				handler.postDelayed(this, 1000);
				resent.setText(count + "秒");
			}
		}
	};

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		resent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone = phoneText.getText().toString().trim();
				// Only the length is checked, so any trimmed 11-character string passes on to the
				// request.
				if (phone == null || phone.length() != 11) {
					Constant.makeToast(QuicklyLoginActivity.this,
							"请输入十一位手机号码");
					return;
				} else if (count <= 0) {
					showLoadingView(true);
					RemoteService.getInstance().GetQuicklyLoginVerificationCode(
							QuicklyLoginActivity.this, new RequestCallback() {
								@Override
								public void onSuccess(Object result) {
									showLoadingView(false);
									
									QuicklyLoginBean bean = (QuicklyLoginBean) result;
									
									// The countdown and gray background start only on result 0,
									// but the server message is toasted either way.
									if(bean.getResult() == 0){
										count = 60;
										handler.postDelayed(runnable, 1000);
										resent.setBackgroundResource(R.drawable.black_gray_shape);

									}
									
									Constant.makeToast(QuicklyLoginActivity.this,
											bean.getMessage());
									
								}

								@Override
								public void onFail(Exception e) {
									showLoadingView(false);
									Constant.makeToast(QuicklyLoginActivity.this,
											getResources().getString(
													R.string.fail_to_validate_code));
								}
							}, phone);
				}
			}
		});

		Agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(AgreementActivity.class);
			}
		});

		to_pwd_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password login container replaces this screen instead of stacking on top of
				// it.
				finish();
				startActivity(LoginContainerActivity.class);
			}
		});

		nextBnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The phone sent with this code is the one saved by the last resend click, not a
				// fresh read of the field.
				String vcode = validate_code.getText().toString();

				if (Constant.strIsNull(vcode)) {
					Constant.makeToast(QuicklyLoginActivity.this, "输入验证码不能为空");
					return;
				}

				RemoteService.getInstance().GetQuicklyLogin(
						QuicklyLoginActivity.this, new RequestCallback() {
							@Override
							public void onSuccess(Object result) {

								UserInfoBean bean = (UserInfoBean) result;
								if (bean.getResult() == 0) {
									
									AccountInfoBean uInfo = bean.getAccountInfo();
									// A null or empty login sign counts as a failed login: a toast
									// is shown and the screen closes.
									if (uInfo.getLoginSign() == null || uInfo.getLoginSign().equals("")) {
										Constant.makeToast(QuicklyLoginActivity.this,getString(
															R.string.usertype_fail));
										finish();
										return;
									}

									// The voucher flag is copied for every account that gets past
									// the login sign check, before the type test.
									Constant.KEY_SHOW_RECEIVED_VOUCHER = uInfo
											.getReceivedVoucher();

									// Only user type 4 has its session saved: the preference
									// "user_type", the file cache keys "key_sid" and
									// "key_userinfo", the in-memory KEY_USER_INFO entry and the
									// SID. Other types finish without saving. A non-zero result
									// leaves the screen open with no message.
									if (uInfo.getUserType() == 4) {										
										FrameApplication.getInstance()
												.getPrefsManager()
												.putInt("user_type",
														uInfo.getUserType());
										FrameApplication
												.getInstance()
												.getFileCache()
												.put("key_sid",
														uInfo.getLoginSign());
										FrameApplication
												.getInstance()
												.getFileCache()
												.put("key_userinfo",
														uInfo);
										FrameApplication.getInstance().put(
												Constant.KEY_USER_INFO, uInfo);
										FrameApplication.setSID(uInfo
												.getLoginSign());
										Constant.setAlias(QuicklyLoginActivity.this, bean.getAccountInfo().getUserID(), null);
										finish();
									}
									finish();
								}
							}
							@Override
							public void onFail(Exception e) {
								// On a network failure the screen stays open so the user can
								// retry.
								Constant.makeToast(QuicklyLoginActivity.this, getString(R.string.fail_message));
							}
						}, phone, vcode);
			}
		});
	}

	
	@Override
	protected void onInitVariable() {
		 
		// getSerializableExtra and getStringExtra return null when the launching intent lacks
		// these extras.
		data = (OrderData) getIntent().getSerializableExtra("KEY_ORDER_INFO");
		shopPhone = getIntent().getStringExtra("KEY_SHOP_PHONE");
	}

	
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_quickly_login);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		phoneText = (EditText) findViewById(R.id.phoneText);
		validate_code = (EditText) findViewById(R.id.validate_code);
		to_pwd_login = (TextView) findViewById(R.id.to_pwd_login);
		claer = (ImageView) findViewById(R.id.clear);
		resent = (Button) findViewById(R.id.resent);
		nextBnt = (Button) findViewById(R.id.nextBtn);
		Agreement = (TextView) findViewById(R.id.Agreement);

		title.setText("快速登录");
	}

	
	@Override
	protected void onLoadData() {
		
	}

	
	@Override
	protected void onRequestData() {
		
		
	}

	
	@Override
	protected void onUnLoadData() {
		// Removing pending ticks stops runnable from changing the button after unload.
		handler.removeCallbacks(runnable);
		
		
	}

}
