/*
 * Sets a new password for the phone number and validation code passed in the bundle, then sends
 * the user to the login screen. onInitVariable captures phone and code, onInitView binds the two
 * password fields and calls onInitEvent, and onRequestData sets the title. The next button checks
 * the two entries locally before calling RetrievePassword. A success result opens
 * LoginContainerActivity with the phone number.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

public class ResetPasswdFragment extends BaseFragment {
	
	private TextView title;
	private ImageView leftImage;
	
	private EditText passwd;
	private EditText passwdCheck;
	private Button btnNext;
	
	private String phone;
	private String vCode;

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_reset_passwd, null);
		
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		
		passwd = (EditText) v.findViewById(R.id.passwd);
		passwdCheck = (EditText) v.findViewById(R.id.passwdCheck);
		btnNext = (Button) v.findViewById(R.id.regBtn);
		
		onInitEvent();
		
		return v;
	}

	@Override
	protected void onRelease() {
		
	}

	@Override
	protected void onUnLoadData() {
		
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.reset_passwd);
		
	}

	@Override
	protected void onInitVariable() {
		// Without a bundle both values stay null, which later makes the next button do nothing at
		// the request check.
		if (bundle != null) {
			phone = bundle.getString("phone_number");
			vCode = bundle.getString("validate_code");
		}
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
			
		btnNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String pwd = passwd.getText().toString();
				String pwdC = passwdCheck.getText().toString();
				
				if( pwd == null || pwdC==null ){
					Constant.makeToast(context, getString(R.string.input_passwd));
					return;
				}
				
				// Equality is checked before length, so "12345" typed twice passes this step and
				// then fails the six-character minimum.
				if(!pwd.equals(pwdC)){
					Constant.makeToast(context, getString(R.string.input_passwd_not_equal));
					return;
				}
				
				if(pwd.length()<6){
					Constant.makeToast(context, "密码长度必须大于6位!");
					return;
				}
				
				// The request is sent only when Constant.strNotNull accepts both the phone and the
				// code. Otherwise the click ends silently, with no toast.
				if(Constant.strNotNull(phone) && Constant.strNotNull(vCode)){
					//发送新密码
					RemoteService.getInstance().RetrievePassword(context, new RequestCallback() {
						
						@Override
						public void onSuccess(Object result) {
							ResultBean resultBean = (ResultBean)result;
							// A result of 0 means the reset succeeded; any other code shows the
							// server's message and leaves the user on this screen.
							if( resultBean.getResult() == 0){
								Constant.makeToast(context, getString(R.string.find_password_success));
								//login
								Intent intent = new Intent();
								// key_from_activity and the phone number travel to the login
								// screen in the intent extras.
								intent.putExtra("key_from_activity", true);
								intent.putExtra("phone_number", phone);
								context.startActivity(LoginContainerActivity.class, intent);
							}else{
								Constant.makeToast(context, resultBean.getMessage());
							}
						}
						
						@Override
						public void onFail(Exception error) {
							Constant.makeToast(context, getString(R.string.server_error));
						}
					}, phone, pwd, vCode);
				}
			}
		});
		
	}

}
