/*
 * Signs a user in with a phone number and password and stores the returned account for the rest of
 * the app. onInitView finds the views, and onInitEvent wires the password-visibility toggle, the
 * name clear button, the links to password recovery and registration, and the login request. A
 * static Handler lets other code post a phone number into the name field through the static
 * inputName reference, which onDestroy releases. On an accepted login the account is written to
 * preferences, file cache and the application, the session id is set, and the screen finishes.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class LoginActivity extends BaseActivity {
	/**
	 * true while the password is shown in plain text; each tap on passwdVisable flips it.
	 */
	private boolean isVisable;
	private ImageView passwdVisable, nameclear;
	private EditText passwdEdit;
	private Button loginBtn;
	private View findPasswd; 

	/*显示手机号的键值*/
	public static final int PHONE_NUMBER = 1;

	/*显示手机号控件*/
	private static EditText inputName;

	/**
	 * inputName is static so this static Handler can reach it. It points to the field of the most
	 * recently created LoginActivity, or is null once that activity is destroyed. A PHONE_NUMBER
	 * message carries a String in obj.
	 */
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PHONE_NUMBER:
				String phoneNumber = (String)msg.obj;
				if (inputName != null) {
					inputName.setText(phoneNumber);
				}
				break;
			}
		}
	};

	@Override
	protected void onTitleBarViewCreated(View view) {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.login);
		TextView regText = (TextView) view.findViewById(R.id.rightText);
		regText.setText(R.string.reg);
		regText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(ValidatePhoneActivity.class);
			}
		});
	}

	@Override
	protected void onInitEvent() {
		passwdVisable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isVisable = !isVisable;
				if (isVisable) {
					//					显示密码
					if (passwdEdit != null) {
						// Plain TYPE_CLASS_TEXT shows the characters; adding
						// TYPE_TEXT_VARIATION_PASSWORD in the other branch masks them again.
						passwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
						passwdVisable.setImageResource(R.drawable.show_passwd);
					}
				} else {
//					隐藏密码
					passwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwdVisable.setImageResource(R.drawable.hide_passwd);
				}
			}
		});
		nameclear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Setting empty text also fires textWatcher with length 0, which hides nameclear
				// as well.
				if (inputName != null) {
					inputName.setText("");
					nameclear.setVisibility(View.GONE);
				}
			}
		});
		findPasswd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(FindPasswdActivity.class);				
			}
		});
		loginBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both field values are read when the button is tapped. Every onSuccess and onFail
				// path ends by hiding the loading view.
				showLoadingView(true);
				RemoteService.getInstance().Login(LoginActivity.this, new RequestCallback() {
					
					@Override
					public void onSuccess(Object body) {
						UserInfoBean result = (UserInfoBean) body;
						// A result of 0 means the server accepted the login; any other value shows
						// the server's message. A null or empty login sign stores nothing and
						// keeps the screen open.
						if (result.getResult() == 0) {
							AccountInfoBean uInfo = result.getAccountInfo();
							if (uInfo.getLoginSign() == null || uInfo.getLoginSign().equals("")) {
							} else {
								// User type 4 is refused with a toast. Any other type has its
								// type, session id and account info stored before the alias is set
								// and the screen closes.
								if (uInfo.getUserType() != 4) {
									FrameApplication.getInstance().getPrefsManager().putInt("user_type",uInfo.getUserType());
								FrameApplication.getInstance().getFileCache().put("key_sid", uInfo.getLoginSign());
								FrameApplication.getInstance().getFileCache().put("key_userinfo", uInfo);
								FrameApplication.getInstance().put(Constant.KEY_USER_INFO, uInfo);
								FrameApplication.setSID(uInfo.getLoginSign());
								
								//设置用户别名
								Constant.setAlias(LoginActivity.this, result.getAccountInfo().getUserID(), null);
								finish();
								} else {
									Constant.makeToast(LoginActivity.this, getString(R.string.usertype_fail));
								}
							}
						} else {
							Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
						}
						showLoadingView(false);
					}
					
					@Override
					public void onFail(Exception ex) {
						Toast.makeText(LoginActivity.this, "登录失败,请稍后重试!", Toast.LENGTH_LONG).show();
						showLoadingView(false);
					}
				}, inputName.getText().toString(), passwdEdit.getText().toString());
			}
		});
		//添加输入电话号码文本框监听
		inputName.addTextChangedListener(textWatcher);
	}

	@Override
	protected void onInitVariable() {
		isVisable = false;
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_login);
		nameclear = (ImageView) findViewById(R.id.nameclear);
		inputName = (EditText)findViewById(R.id.inputName);
		passwdVisable = (ImageView) findViewById(R.id.passwdVisable);
		passwdEdit = (EditText) findViewById(R.id.inputPasswd);
		findPasswd = findViewById(R.id.find_passwd);
		loginBtn = (Button)findViewById(R.id.regBtn);
	}

	@Override
	protected void onRequestData() {
		
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only when it still points at this activity's field. A newer
		// LoginActivity that has reassigned inputName keeps its own view.
		if (inputName == findViewById(R.id.inputName)) {
			inputName = null;
		}
		super.onDestroy();
	}

	/**
	 * Shows the clear button while the name field holds text, and hides it when the field is
	 * empty.
	 */
	public TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0 && nameclear != null) {
				nameclear.setVisibility(View.VISIBLE);
			} else {
				nameclear.setVisibility(View.GONE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
