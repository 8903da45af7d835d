/*
 * First step of password recovery: requests a verification code for an 11-character phone number,
 * then passes the phone and the typed code on to ResetPasswdActivity. The count field is shared by
 * the resend click, the success callback and runnable. A positive count means a countdown is
 * running and resend is refused. The runnable ticks once a second on handler, updating the resend
 * button text until count reaches zero. onUnLoadData removes any pending tick so the runnable
 * stops once the screen unloads.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class FindPasswdActivity extends BaseActivity {
	private EditText phoneNum;
	private EditText validateCode;
	private Button   resent;
	private Button   next;
	private ImageView imgView; 
	
	/**
	 * Created with the activity, so posted ticks run on the UI thread and may touch the resend
	 * button.
	 */
	private final Handler handler = new Handler();
	/**
	 * Seconds left before another code may be requested; 0 means resend is allowed.
	 */
	private int count = 0;
	
	@Override
	protected void onInitVariable() {
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_find_passwd);
		phoneNum     = (EditText)findViewById(R.id.phoneNum);
		validateCode = (EditText)findViewById(R.id.validate_code);
		resent       = (Button)findViewById(R.id.resent);
		next         = (Button)findViewById(R.id.next);
		imgView = (ImageView)findViewById(R.id.clear);
	}

	@Override
	protected void onTitleBarViewCreated(View titleBar) {
		TextView titleView = (TextView) titleBar.findViewById(R.id.title);
		titleView.setText(R.string.find_passwd);
	}

	@Override
	protected void onInitEvent() {
		resent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phone = phoneNum.getText().toString();
				// Only the length is checked here, so any 11 characters are sent as the phone
				// number.
				if(phone==null||phone.length()!=11){
					Constant.makeToast(FindPasswdActivity.this, getString(R.string.input_phone_number));
				}else{
					if(count > 0){
						Constant.makeToast(FindPasswdActivity.this, getString(R.string.get_vcode_try_later));	
					}else if(count <= 0){
						showLoadingView(true);
						RemoteService.getInstance().GetRetrievePasswordVerifyCode(FindPasswdActivity.this, 
								new RequestCallback() {
							
							@Override
							public void onSuccess(Object result) {
								showLoadingView(false);
								ResultBean rs =(ResultBean)result;
								if(rs.getResult() == 0){
									// Rechecked because two taps before the first reply both pass
									// the count check. The second success then finds count at 120
									// and posts no second runnable, which would otherwise double
									// the tick rate.
									if(count <= 0){
										// Example: count starts at 120; the first tick one second
										// later makes it 119 and shows the label followed by
										// "119秒".
										count = 120;	
										handler.postDelayed(runnable, 1000);										
									}
								}else{
									Constant.makeToast(FindPasswdActivity.this, rs.getMessage());
								}
							}
							
							@Override
							public void onFail(Exception e) {
								showLoadingView(false);
								Constant.makeToast(FindPasswdActivity.this, getString(R.string.result_error));
							}
						}, phone);
					}
				}
			}
		});
		//下一步
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = phoneNum.getText().toString();
				String vCode = validateCode.getText().toString();
				// Unlike resend, invalid input here returns silently without a toast.
				if(phone==null||phone.length()!=11){
					return ;
				}
				if(vCode==null||vCode.length()<=0){
					return ;
				}
				Intent i = new Intent();
				i.putExtra("phone_number", phone);
				i.putExtra("validate_code", vCode);
				// The phone and code travel as the extras "phone_number" and "validate_code".
				startActivity(ResetPasswdActivity.class,i);
			}
		});
		
		imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The clear icon empties only the verification code field, not the phone field.
				validateCode.setText("");
				
			}
		});
	}

	@Override
	protected void onRequestData() {
		
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onUnLoadData() {
		// Drops the pending tick; without this the chain of one-second posts keeps running.
		handler.removeCallbacks(runnable);
	}
	
	
	private final Runnable runnable = new Runnable(){

		@Override
		public void run() {
			// Trace: at count 1, the tick makes it 0, restores the plain label and posts nothing,
			// which ends the chain. At count 5 it becomes 4, reposts and shows the label with
			// "4秒".
			count --;
			if(count <= 0){
				count = 0;
				resent.setText(R.string.resent_vcode);
				handler.removeCallbacks(runnable);
			}else{
				handler.postDelayed(runnable, 1000);
				resent.setText(getString(R.string.resent_vcode)+count+"秒");
			}
		}
		
	};
}
