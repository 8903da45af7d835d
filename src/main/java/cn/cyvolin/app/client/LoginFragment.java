/*
 * Login screen fragment that wires its views to handlers. The back arrow closes the host, and the
 * register and forgot-password links swap other fragments into the host's container. An eye icon
 * toggles password masking, and a clear icon empties the name field. The login button sends the
 * typed name and password through RemoteService. On a result of 0, a non-empty login sign and user
 * type 4, it stores the account in preferences, file cache and application state before leaving.
 * The bundle flag read in onInitVariable decides whether that exit opens the person center or just
 * finishes.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class LoginFragment extends BaseFragment {
	private TextView title;
	private ImageView leftImage;
	private TextView regText;
	private ImageView nameclear;
	private EditText inputName;
	private ImageView passwdVisable;
	private EditText passwdEdit;
	private View findPasswd;
	private Button loginBtn;
	/**
	 * Whether the password is shown as plain text; reset to false in onInitVariable and flipped by
	 * each tap on the eye icon.
	 */
	private boolean isVisable;
	private String phoneNum;
	/**
	 * Set from the bundle's key_from_activity flag; when true, a successful login opens
	 * PersonCenterContainerActivity instead of only finishing the host.
	 */
	private Boolean FromMainActivity = false;

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		regText = (TextView) v.findViewById(R.id.rightText);
		nameclear = (ImageView) v.findViewById(R.id.nameclear);
		inputName = (EditText) v.findViewById(R.id.inputName);
		passwdVisable = (ImageView) v.findViewById(R.id.passwdVisable);
		passwdEdit = (EditText) v.findViewById(R.id.inputPasswd);
		findPasswd = v.findViewById(R.id.find_passwd);
		loginBtn = (Button) v.findViewById(R.id.regBtn);
		// Listeners are attached only after every view field above is looked up, since onInitEvent
		// dereferences each of them.
		onInitEvent();
		return v;
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		regText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ValidatePhoneFragment validatePhoneFragment = new ValidatePhoneFragment();
				validatePhoneFragment.setContext(context);
				context.replaceFregment(R.id.container, validatePhoneFragment);
			}
		});
		// 是否显示密码的点击事件
		passwdVisable.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// True sets plain TYPE_CLASS_TEXT with the visible icon; false adds
				// TYPE_TEXT_VARIATION_PASSWORD so the text is masked again.
				isVisable = !isVisable;
				if (isVisable) {
					if (passwdEdit != null) {
						passwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
						passwdVisable.setImageResource(R.drawable.pwd_visible);
					}
				} else {
					passwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwdVisable.setImageResource(R.drawable.pwd_gone);
				}
			}
		});

		nameclear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (inputName != null) {
					inputName.setText("");
					nameclear.setVisibility(View.GONE);
				}
			}
		});
		// 找回密码
		findPasswd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FindPasswdFragment fragment = new FindPasswdFragment();
				fragment.setContext(context);
				context.replaceFregment(R.id.container, fragment);
			}
		});
		// 点击登录按钮
		loginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The loading view shown here is hidden again at the end of both onSuccess and
				// onFail.
				context.showLoadingView(true);
				RemoteService.getInstance().Login(context, new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						UserInfoBean userInfo = (UserInfoBean) obj;
						// A result of 0 is the success case; any other value shows the server's
						// message in a long toast.
						if (userInfo.getResult() == 0) {

							// 用户数据
							AccountInfoBean uInfo = userInfo.getAccountInfo();
							// With a null or empty login sign everything below is skipped, so the
							// only visible effect is the loading view being hidden.
							if (uInfo.getLoginSign() != null && !uInfo.getLoginSign().equals("")) {
								Constant.KEY_SHOW_RECEIVED_VOUCHER = uInfo.getReceivedVoucher();
								// Only user type 4 is accepted; that type is saved under
								// user_type, and the login sign is both cached as key_sid and set
								// as the session ID.
								if (uInfo.getUserType() == 4) {
									// 保存用户信息用于判断用户是否登录
									FrameApplication.getInstance().getPrefsManager().putInt("user_type", uInfo.getUserType());
									FrameApplication.getInstance().getFileCache().put("key_sid", uInfo.getLoginSign());
									FrameApplication.getInstance().getFileCache().put("key_userinfo", uInfo);
									FrameApplication.getInstance().put(Constant.KEY_USER_INFO, uInfo);
									FrameApplication.setSID(uInfo.getLoginSign());
									// 设置推送用户的编号
									Constant.setAlias(context, userInfo.getAccountInfo().getUserID(), null);

									if (FromMainActivity) {
										Intent intent = new Intent();
										intent.putExtra("key_from_activity", true);
										context.startActivity(PersonCenterContainerActivity.class, intent);
									} else {
										context.finish();
									}
								} else {
									Constant.makeToast(context, getString(R.string.usertype_fail));
								}
							}
						} else {
							Toast.makeText(context, userInfo.getMessage(), Toast.LENGTH_LONG).show();
						}
						context.showLoadingView(false);
					}

					@Override
					public void onFail(Exception ex) {
						Toast.makeText(context, "登录失败,请稍后重试!", Toast.LENGTH_LONG).show();
						context.showLoadingView(false);

					}

				}, inputName.getText().toString(), passwdEdit.getText().toString());
			}
		});
		// Keeps the clear icon's visibility in step with whether the name field holds any text.
		inputName.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onInitVariable() {
		isVisable = false;
		if (bundle != null) {
			// Both values are read only when the host supplied a bundle; otherwise
			// FromMainActivity stays false and phoneNum stays null.
			FromMainActivity = (Boolean) bundle.getBoolean("key_from_activity");
			phoneNum = bundle.getString("phone_number");
		}

	}

	@Override
	protected void onUnLoadData() {
		// Hides the soft keyboard tied to the password field when the fragment unloads.
		Constant.hideSoftInputFromWindow(context, passwdEdit);
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.login);
		regText.setText(R.string.reg);
		// Prefills the name field with the phone number that onInitVariable took from the bundle.
		inputName.setText(phoneNum);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRelease() {

	}

	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// One or more characters shows the clear icon; deleting back to zero characters hides
			// it.
			if (s.length() > 0 && nameclear != null) {
				nameclear.setVisibility(View.VISIBLE);
			} else {
				nameclear.setVisibility(View.GONE);
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
