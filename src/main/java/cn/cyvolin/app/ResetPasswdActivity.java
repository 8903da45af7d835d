/*
 * Finishes a password reset using the phone number and validation code handed over in the Intent.
 * The user types the new password twice. Nested checks require the two entries to match, the
 * password to have at least 6 characters, and both extras to be present before RetrievePassword is
 * called. On result 0 it tells LoginActivity the phone number through that activity's static
 * handler, opens LoginActivity and closes itself; other outcomes only show a toast.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class ResetPasswdActivity extends BaseActivity {
	private EditText passwd,passwdCheck;
	private Button btnNext;
	/**
	 * Both are filled once in onInitVariable from the "phone_number" and "validate_code" extras;
	 * getStringExtra gives null when an extra is missing.
	 */
	private String phone,vCode;

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView title = (TextView) headerView.findViewById(R.id.title);
		title.setText(R.string.reset_passwd);
	}

	@Override
	protected void onInitVariable() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone_number");
		vCode = intent.getStringExtra("validate_code");

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_reset_passwd);
		passwd = (EditText) findViewById(R.id.passwd);
		passwdCheck = (EditText) findViewById(R.id.passwdCheck);

		// The submit button reuses the layout id regBtn.
		btnNext = (Button) findViewById(R.id.regBtn);
	}

	@Override
	protected void onInitEvent() {
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pwd = passwd.getText().toString();
				String confirmPwd = passwdCheck.getText().toString();
				// Order of checks: match first, then length, then the extras. For example,
				// "abcdef"/"abcdeg" fails as unequal, and "abcde"/"abcde" fails on length.
				if (pwd != null && confirmPwd != null) {
					if (pwd.equals(confirmPwd)) {
						if(pwd.length()>=6){
							// This check has no else branch, so when Constant.strNotNull rejects
							// either value the click ends without a request or a message.
							if(Constant.strNotNull(phone) && Constant.strNotNull(vCode)){
								// Arguments go to the server in the order phone, new password,
								// validation code.
								RemoteService.getInstance().RetrievePassword(ResetPasswdActivity.this, new RequestCallback() {
									
									@Override
									public void onSuccess(Object o) {
										ResultBean resultBean = (ResultBean) o;
										if (resultBean.getResult() == 0) {
											Constant.makeToast(ResetPasswdActivity.this, getString(R.string.find_password_success));
											// The PHONE_NUMBER message carries the phone number to
											// LoginActivity's static handler, and is sent before
											// LoginActivity is started.
											Message msg = new Message();
											msg.what = LoginActivity.PHONE_NUMBER;
											msg.obj = phone;
											LoginActivity.mHandler.sendMessage(msg);
											startActivity(LoginActivity.class);
											// Finishing removes the reset screen from the back
											// stack once LoginActivity is on top.
											finish();
										}else{
											Constant.makeToast(ResetPasswdActivity.this, resultBean.getMessage());
										}
									}
									
									@Override
									public void onFail(Exception e) {
										// Any failure of the request itself, as opposed to a
										// non-zero result code, shows the generic server error
										// string.
										Constant.makeToast(ResetPasswdActivity.this, getString(R.string.server_error));
									} }, phone, pwd, vCode);
								
								
								}
							}else{
								Constant.makeToast(ResetPasswdActivity.this, "密码长度必须大于6位!");
							}
						
					} else {
						Constant.makeToast(ResetPasswdActivity.this, getString(R.string.input_passwd_not_equal));
					}
				} else {
					Constant.makeToast(ResetPasswdActivity.this, getString(R.string.input_passwd));
				}
			}
		});
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		
	}

	@Override
	protected void onUnLoadData() {
		
	}

}
