/*
 * Collects an 11-character phone number and a user type, then asks the server via
 * RemoteService.VerifyMobile whether the number may go on. A result of 0 opens
 * ValidatePhoneActivity with the number and type as extras; any other result toasts the server's
 * message. The two type views work as a pair: each click sets type and swaps which one carries the
 * orange background.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class InputPhoneActivity extends BaseActivity {

	private Button nextBtn;
	private TextView phoneText;
	private TextView agreement;
	private TextView barber;
	private TextView customer;
	/**
	 * 0 until a type is picked, 1 after tapping barber, 2 after tapping customer.
	 */
	private int type;
	
	
	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView)headerView.findViewById(R.id.title)).setText(R.string.input_phone);
	}

	@Override
	protected void onInitEvent() {
		barber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String phoneNum=phoneText.getText().toString();
				// Only the length is checked; a 10-character entry gets this toast, while any 11
				// characters pass on.
				if(phoneNum.length()!=11){
					Constant.makeToast(InputPhoneActivity.this, "请输入11位的手机号码!");
				}else{
					// type 0 means neither view has been tapped, which blocks the request.
					if(type==0){
						Constant.makeToast(InputPhoneActivity.this, "请选择用户类型!");
					}else{
						// Shown before the request; both callbacks hide it again.
						showLoadingView(true);
						RemoteService.getInstance().VerifyMobile(InputPhoneActivity.this,  new RequestCallback() {
							
							@Override
							public void onSuccess(Object result) {
								ResultBean bean=(ResultBean) result;
								// 0 means the number may proceed.
								if(bean.getResult()==0){
									Intent i=new Intent();
									i.putExtra("phone_number", phoneNum);
									// type is read when the callback runs, so a type tap made
									// during the request changes what is passed on.
									i.putExtra("user_type", type);
									startActivity(ValidatePhoneActivity.class,i);
								}else{
									Constant.makeToast(InputPhoneActivity.this, bean.getMessage());
								}
								showLoadingView(false);
							}
							
							@Override
							public void onFail(Exception e) {
								showLoadingView(false);
								Constant.makeToast(InputPhoneActivity.this, "网络请求错误!");
							}
						},phoneNum);
					}
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_input_phone);
		nextBtn=(Button) findViewById(R.id.nextBtn);
		phoneText=(TextView) findViewById(R.id.phoneText);
		agreement=(TextView) findViewById(R.id.agreement);
		barber=(TextView) findViewById(R.id.barber);
		customer=(TextView) findViewById(R.id.customer);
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
