/*
 * Changes the user's password from three fields: old, new and confirmation. The OK button checks
 * in order that each field is non-empty and that the confirmation equals the new password, and
 * shows a toast for the first check that fails. When all pass, it sends the three values to the
 * server and clears the fields at once. A result of 0 closes the screen; any other result shows
 * the server's message.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.ChangePwdBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class ChangePwdActivity extends BaseActivity{

	private EditText oldPWD;
	private EditText PWD;
	private EditText okPWD;
	private Button ok;
	/**
	 * The three E-fields hold the text captured at the moment OK is clicked, and changePwd sends
	 * these rather than the live fields.
	 */
	private String EnewPWD;
	private String EokPWD;
	private String EoldPWD;
	
private TextView title;
private ImageView leftImg;
	
	@Override
	protected void onInitVariable() {
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_change_pwd);
		oldPWD = (EditText) findViewById(R.id.oldPWD);
		PWD = (EditText) findViewById(R.id.PWD);
		okPWD = (EditText) findViewById(R.id.okPWD);
		ok=(Button) findViewById(R.id.ok);
		title=(TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
	}
	/**
	 * Because the values were captured before the call, clearing the EditTexts right after
	 * starting the request does not change what is sent.
	 */
	private void changePwd() {
		RemoteService.getInstance().GetChangePwd(this,new RequestCallback() {
			
			@Override
			public void onSuccess(Object object) {
				ChangePwdBean bean = (ChangePwdBean) object;
				// Only result 0 closes the screen; otherwise the message is shown and the user
				// stays here with empty fields.
				if(bean.getResult() == 0 ){
					Constant.makeToast(ChangePwdActivity.this, "密码修改成功");
					ChangePwdActivity.this.finish();
				}else{
					Constant.makeToast(ChangePwdActivity.this, bean.getMessage());
				}
			}
			
			@Override
			public void onFail(Exception e) {
				Constant.makeToast(ChangePwdActivity.this, "密码修改失败，请重试");
			}
		}, EoldPWD,EnewPWD,EokPWD);
	}
	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EoldPWD= oldPWD.getText().toString();
				EnewPWD = PWD.getText().toString();
				EokPWD = okPWD.getText().toString();
				if(EoldPWD != null &&!EoldPWD.equals("")){
					if(EnewPWD != null &&!EnewPWD.equals("")){
						if(EokPWD != null &&!EokPWD.equals("")){
							// Comparison is exact, so "abc" and "abc " count as different and
							// nothing is sent.
							if(!EokPWD.equals(EnewPWD)){
								Constant.makeToast(ChangePwdActivity.this, "新密码两次输入不一致");
							}else{
								changePwd();
								// The fields are cleared whether or not the request later
								// succeeds, so after a failure all three must be typed again.
								oldPWD.setText("");
								PWD.setText("");
								okPWD.setText("");
							}
						}else{
							Constant.makeToast(ChangePwdActivity.this, "确认新密码不能为空");
						}
					}else{
						Constant.makeToast(ChangePwdActivity.this, "新密码不能为空");
					}
				}else{
					Constant.makeToast(ChangePwdActivity.this, "原密码不能为空");
				}
			}
		});
	}

	@Override
	protected void onRequestData() {
		title.setText("修改密码");
		
		
	}

	@Override
	protected void onUnLoadData() {
	
		
	}

	@Override
	protected void onLoadData() {
		
		
	}

}
