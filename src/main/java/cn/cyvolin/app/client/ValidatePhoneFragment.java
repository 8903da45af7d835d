/*
 * Runs the phone-verification step of sign-up: the user picks a role, enters an 11-digit number,
 * asks the server for an SMS code and then submits that code. A successful code request starts a
 * 60-second countdown, kept in count and driven by handler and runnable, which blocks further
 * requests until it ends. A successful verification replaces this screen with RegisterFragment,
 * passing the number, the code and the role. Listeners are attached from onInitView once the views
 * are found, and onUnLoadData cancels any pending countdown tick.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvolin.app.AgreementActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

/**
 * 验证手机号
 * 
 */
public class ValidatePhoneFragment extends BaseFragment {

	private TextView title;// 标题
	private ImageView leftImg;// 左键

	private Button sentValidateCode;
	private EditText phoneText;
	private TextView validateCode;
	private Button nextBtn;
	private ImageView clear;

	/**
	 * Number read from phoneText at the last send click. The verify request and the bundle for the
	 * next screen use this copy, not the current field text, so it stays "" until send is pressed.
	 */
	private String phoneStr = "";

	private TextView agreement;// 协议

	private TextView barber;// 理发师
	private TextView customer;// 顾客
	/**
	 * 0 until a role is picked, then 1 for barber or 2 for customer; a code request is refused
	 * while it is 0.
	 */
	private int userType;// 用户类型
	private View customer_bg;
	private View barber_bg;

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {
		// Drops the pending countdown tick so runnable no longer updates the button after the data
		// is unloaded.
		if ((handler != null) && (runnable != null)) {
			handler.removeCallbacks(runnable);
		}
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {

		View mainView = inflater.inflate(R.layout.fragment_validate_phone, null);
		title = (TextView) mainView.findViewById(R.id.title);
		leftImg = (ImageView) mainView.findViewById(R.id.leftImg);

		sentValidateCode = (Button) mainView.findViewById(R.id.resent);
		validateCode = (TextView) mainView.findViewById(R.id.validate_code);
		nextBtn = (Button) mainView.findViewById(R.id.nextBtn);
		clear = (ImageView) mainView.findViewById(R.id.clear);

		phoneText = (EditText) mainView.findViewById(R.id.phoneText);
		agreement = (TextView) mainView.findViewById(R.id.agreement);

		barber = (TextView) mainView.findViewById(R.id.barber);
		customer = (TextView) mainView.findViewById(R.id.customer);
		barber_bg = mainView.findViewById(R.id.barber_bg);
		customer_bg = mainView.findViewById(R.id.customer_bg);

		// onInitEvent is not an override here, so it has to be called after the views above are
		// found, or the listeners would be set on null fields.
		onInitEvent();
		return mainView;
	}

	protected void onInitEvent() {

		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});

		barber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks barber as the chosen role and moves the red underline and dark text to its
				// tab; the customer handler below mirrors this with role 2.
				userType = 1;
				customer_bg.setBackgroundColor(getResources().getColor(R.color.white));
				barber_bg.setBackgroundColor(getResources().getColor(R.color.text_color_red));
				barber.setTextColor(getResources().getColor(R.color.text_color_back));
				customer.setTextColor(getResources().getColor(R.color.text_color_grey));
			}
		});

		customer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userType = 2;
				customer_bg.setBackgroundColor(getResources().getColor(R.color.text_color_red));
				barber_bg.setBackgroundColor(getResources().getColor(R.color.white));
				customer.setTextColor(getResources().getColor(R.color.text_color_back));
				barber.setTextColor(getResources().getColor(R.color.text_color_grey));
			}
		});

		agreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.startActivity(AgreementActivity.class);
			}
		});

		sentValidateCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				phoneStr = phoneText.getText().toString();

				if ((phoneStr == null) || (phoneStr.length() != 11)) {
					Constant.makeToast(context, "请输入11位的手机号码!");
				} else {
					if (userType == 0) {
						Constant.makeToast(context, "请选择用户类型!");
					} else {
						// A request goes out only when no countdown is running; during the
						// countdown the click does nothing.
						if (count <= 0) {
							context.showLoadingView(true);
							if ((phoneStr != null) && (phoneStr.length() == 11)) {

								RemoteService.getInstance().GetMobileVerifyCode(context, new RequestCallback() {

									@Override
									public void onSuccess(Object entity) {
										context.showLoadingView(false);

										ResultBean resultBean = (ResultBean) entity;

										// Result 0 means the SMS was sent: the countdown starts at
										// 60 with its first tick one second later, and the button
										// turns grey. The server message is shown whatever the
										// result.
										if (resultBean.getResult() == 0) {
											count = 60;
											handler.postDelayed(runnable, 1000);
											sentValidateCode.setBackgroundResource(R.drawable.black_gray_shape );
										}

										Constant.makeToast(context, resultBean.getMessage());

									}

									@Override
									public void onFail(Exception ex) {
										// A failed request leaves count untouched, so the user can
										// ask again at once.
										context.showLoadingView(false);
										Constant.makeToast(context, getResources().getString(
												R.string.fail_to_validate_code));
									}
								}, phoneStr);
							}
						}
					}
				}
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Final so the callback below can put the same code into the bundle.
				final String vcode = validateCode.getText().toString();

				if(Constant.strIsNull(vcode)){
					Constant.makeToast(context, "输入验证码不能为空");
					return ;
				}
				RemoteService.getInstance().VerifySMSCode(context, new RequestCallback() {

					@Override
					public void onSuccess(Object entity) {
						ResultBean res = (ResultBean) entity;
						if (res.getResult() == 0) {
							// RegisterFragment is handed these three keys; user_type carries 1 or
							// 2.
							Bundle bundle = new Bundle();
							bundle.putString("phone_number", phoneStr);
							bundle.putString("validate_code", vcode);
							bundle.putInt("user_type", userType);
							RegisterFragment target = new RegisterFragment();
							target.setContext(context);
							target.setBundle(bundle);
							context.replaceFregment(R.id.container, target);
						} else {
							Toast.makeText(context, R.string.submit_vcode_fail, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(Exception ex) {
						Toast.makeText(context, R.string.submit_vcode_fail, Toast.LENGTH_SHORT).show();
					}
				}, phoneStr, vcode);
			}
		});

		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateCode.setText("");
			}
		});

		// Colours the send button pink only when the field holds exactly 11 characters, the same
		// length the send handler demands; any other length turns it grey.
		phoneText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String tempStr = s.toString();
				if (tempStr.length() == 11) {
					sentValidateCode.setBackgroundResource(R.drawable.pink_rounded_fill);
				} else {
					sentValidateCode.setBackgroundResource(R.drawable.black_gray_shape);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onRequestData() {
		title.setText(context.getResources().getString(R.string.reg));
	}

	/**
	 * 重发验证码倒计时
	 */
	private final Handler handler = new Handler();
	/**
	 * Seconds left before another code may be requested; 0 means no countdown is running.
	 */
	private int count = 0;
	/**
	 * Each tick lowers count by one. After a successful request count is 60; the first tick a
	 * second later shows "59秒", and the tick that takes count from 1 to 0 restores the resend
	 * label and pink background, so the button is blocked for about 60 seconds.
	 */
	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			count--;
			if (count <= 0) {
				count = 0;
				sentValidateCode.setText(R.string.resent_vcode);
				sentValidateCode.setBackgroundResource(R.drawable.pink_rounded_fill);
				// Clears any tick still queued so the countdown cannot carry on after it has
				// reached zero.
				handler.removeCallbacks(runnable);
			} else {
				handler.postDelayed(runnable, 1000);
				sentValidateCode.setText(count + "秒");
			}
		}
	};

}
