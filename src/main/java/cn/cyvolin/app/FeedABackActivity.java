/*
 * Feedback screen: tapping the commit view first checks that the content field is not blank, then
 * that the contact field passes the phone-number or email check. It then calls
 * RemoteService.FeedBack with the contact, the encoded content and the app version name. A zero
 * result shows the server message and closes the screen. Any other result shows the message and
 * keeps the screen open so the user can edit and retry. A request failure shows a fixed "try again
 * later" toast.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

public class FeedABackActivity extends BaseActivity{
	private TextView commit;
	private EditText editText1;
	private EditText editText2;
	
	@Override
	protected void onInitVariable() {
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_feed_back);
		commit = (TextView)findViewById(R.id.commit);
		editText1 = (EditText)findViewById(R.id.editText1);
		editText2 = (EditText)findViewById(R.id.editText2);
		
	}

	@Override
	protected void onTitleBarViewCreated(View titleBar) {
		TextView titleView = (TextView) titleBar.findViewById(R.id.title);
		titleView.setText(R.string.feedback);
	}

	@Override
	protected void onInitEvent() {
		commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed so that surrounding spaces neither fail the phone/email checks nor reach
				// the server.
				String contact_way = editText2.getText().toString().trim();
				// Content is checked before contact, so content made only of spaces is rejected
				// even when the contact is valid.
				if(editText1.getText().toString().trim().equals("")){
					Constant.makeToast(FeedABackActivity.this, "输入的内容不能为空");
				}else if(Constant.isMobileNO(contact_way)||Constant.isEmail(contact_way)){
					RemoteService.getInstance().FeedBack(FeedABackActivity.this, new RequestCallback() {
						
						@Override
						public void onSuccess(Object result) {
							DataBaseBean  db= (DataBaseBean)result;
							// Zero is the success code; both branches show the server's message,
							// and only success finishes the activity.
							if(db.getResult()==0){
								//表示成功
								Constant.makeToast(FeedABackActivity.this, db.getMessage());
								FeedABackActivity.this.finish();
							}else{
								Constant.makeToast(FeedABackActivity.this, db.getMessage());
							}
						}
						
						@Override
						public void onFail(Exception e) {
							Constant.makeToast(FeedABackActivity.this, "反馈提交失败，请稍后重试");
							
						}
					}, editText2.getText().toString().trim(),
								Utils.encode(editText1.getText().toString().trim()),
								Utils.getVersionName(FeedABackActivity.this));
				}else{
					Constant.makeToast(FeedABackActivity.this, "联系方式不正确");
				}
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
		
	}
	
}
