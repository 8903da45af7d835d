/*
 * First registration step: the user enters an 11-digit phone number and picks a user type,
 * requests an SMS code and submits it. On successful verification RegisterActivity opens with the
 * phone, code and type. sendValidateCode only sends when the number has 11 characters, a type is
 * chosen and no countdown is running. A successful send starts a 120-second countdown, in which
 * runnable reposts itself through handler once a second to relabel the send button.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class ValidatePhoneActivity extends BaseActivity {

	private TextView sentValidateCode;
	private TextView validateCode;
	private Button nextBtn;
	private ImageView clear;
	private TextView barber;//理发师
	private TextView customer;//顾客
	private EditText phoneText;
	private String phoneStr="";
	private TextView agreement;//协议
	@Override
	protected void onTitleBarViewCreated(View headerView) {
		//Title
		TextView title=(TextView) headerView.findViewById(R.id.title);
		title.setText(R.string.regist);

	}

	@Override
	protected void onInitEvent() {
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the code field, not the phone field.
				validateCode.setText("");
			}
		});
		barber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the barber choice and swaps the two backgrounds so only the selected
				// view is highlighted.
				type=1;
				barber.setBackgroundResource(R.drawable.orange_rounded_fill);
				customer.setBackgroundResource(R.drawable.black_gray_shape);
			}
		});
		customer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type=2;
				customer.setBackgroundResource(R.drawable.orange_rounded_fill);
				barber.setBackgroundResource(R.drawable.black_gray_shape);
			}
		});
		agreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(AgreementActivity.class);
			}
		});
		//获取验证码
		sentValidateCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendValidateCode();
			}
		});
		//提交验证码
		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final  String vcode=validateCode.getText().toString();
				if(!Constant.strIsNull(vcode)){
				  // phoneStr holds the number captured at the last send, not the phone field's
				  // current text. If the user edits the number afterwards, the verified and
				  // forwarded number is still the one the code was sent to.
				  RemoteService.getInstance().VerifySMSCode(ValidatePhoneActivity.this, new RequestCallback() {
					
					@Override
					public void onSuccess(Object responseObject) {
						ResultBean resultBean=(ResultBean) responseObject;
						if(resultBean.getResult()==0){
							//将手机号码,验证码,当前用户类型传递到注册界面
							Intent i=new Intent();
							i.putExtra("phone_number", phoneStr);
							i.putExtra("validate_code", vcode);
							i.putExtra("user_type", type);
							startActivity(RegisterActivity.class,i);
						}else{
							Constant.makeToast(ValidatePhoneActivity.this, resultBean.getMessage());
						}
					}
					
					@Override
					public void onFail(Exception e) {
						Toast.makeText(ValidatePhoneActivity.this, R.string.submit_vcode_fail, Toast.LENGTH_SHORT).show();
					}
				}, phoneStr, vcode);
				}else{
					Constant.makeToast(ValidatePhoneActivity.this, "输入验证码不能为空");
				}
			}
		});
		phoneText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only highlights the send button at exactly 11 characters; clicks are not
				// blocked, and sendValidateCode checks the length again.
				if(s.toString().length()==11){
					sentValidateCode.setBackgroundResource(R.drawable.orange_rounded_fill);
				}else{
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

	private void sendValidateCode() {
		//获取当前输入的内容
		phoneStr=phoneText.getText().toString();
		if(phoneStr==null||phoneStr.length()!=11){
			Constant.makeToast(this, "请输入11位的手机号码!");
			return;
		}
		if(type==0){
			Constant.makeToast(this, "请选择用户类型!");
			return;
		}else{
			// A positive count means a countdown is running, and the click is ignored without a
			// message.
			if(count<=0){
				showLoadingView(true);
				RemoteService.getInstance().GetMobileVerifyCode(this, new RequestCallback() {

					@Override
					public void onSuccess(Object responseObject) {
						showLoadingView(false);
						ResultBean resultBean=(ResultBean) responseObject;
						if(resultBean.getResult()==0){
							// The first tick comes one second later and turns 120 into 119
							// ("119秒"); after 120 ticks count reaches 0 and the resend label
							// returns.
							count=120;
							handler.postDelayed(runnable, 1000);
							sentValidateCode.setBackgroundResource(R.drawable.black_gray_shape);
						}
						// The server message is shown whether or not the send succeeded.
						Constant.makeToast(ValidatePhoneActivity.this, resultBean.getMessage());
					}

					@Override
					public void onFail(Exception e) {
						showLoadingView(false);
						Constant.makeToast(ValidatePhoneActivity.this
								, ValidatePhoneActivity.this.getResources().getString(R.string.fail_to_validate_code));
					}
				}, phoneStr);	
			}
		}
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_validate_phone);
		sentValidateCode=(TextView) findViewById(R.id.resent);
		validateCode=(TextView) findViewById(R.id.validate_code);
		nextBtn=(Button) findViewById(R.id.nextBtn);
		clear=(ImageView) findViewById(R.id.clear);
		phoneText=(EditText) findViewById(R.id.phoneText);
		agreement=(TextView) findViewById(R.id.agreement);
		barber=(TextView) this.findViewById(R.id.barber);
		customer=(TextView) this.findViewById(R.id.customer);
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

	@Override
	protected void onDestroy() {
		// Removes the pending tick so runnable does not update views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	//handler相关操作
	private final Handler handler=new Handler();
	//验证码获取间隔秒数
	private int count=0;
	//记录用户选择类型 0:未选择,1:Barber,2:customer
	private int type=0;//未选择,等待用户选择
	private final Runnable runnable=new Runnable() {

		@Override
		public void run() {
			count--;
			// At zero the count is clamped, the button is re-enabled visually and no further tick
			// is posted; otherwise the next tick is scheduled and the remaining seconds are shown.
			if(count<=0){
				count=0;
				sentValidateCode.setText(R.string.resent_vcode);
				sentValidateCode.setBackgroundResource(R.drawable.orange_rounded_fill);
				handler.removeCallbacks(runnable);
			}else{
				handler.postDelayed(runnable, 1000);
				sentValidateCode.setText(count+"秒");
			}
		}
	};
}
