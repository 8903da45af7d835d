/*
 * Registers a user for the phone number and user type passed in the launching Intent, using the
 * name, password and optional invitation code typed on screen. The click handler checks the input
 * on the device, then calls UserReg; a result code of 0 chains straight into login with the same
 * phone number and password. login stores the returned account in the application object and, when
 * a login sign is present, also in preferences, the file cache and the session id. It then closes
 * every open activity and opens a screen chosen by the account's user type.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvolin.app.client.PersonCenterContainerActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity {
	private ImageView leftImg;
	private RelativeLayout titleRy;
	private TextView title;
	private Button regBtn;
	private EditText userName,passwd,agencySign;
	/**
	 * Read from the "phone_number" extra; it is the account identifier for both registration and
	 * the automatic login.
	 */
	private String phoneNum;
	/**
	 * Read from the "user_type" extra, defaulting to 0 when absent, which the click handler treats
	 * as no type chosen.
	 */
	private int type;

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		titleRy = (RelativeLayout) headerView.findViewById(R.id.titleLy);  
		leftImg = (ImageView) headerView.findViewById(R.id.leftImg);
		title = (TextView) headerView.findViewById(R.id.title);
		title.setText(R.string.regist);
	}

	@Override
	protected void onInitVariable() {
		Intent intent = getIntent();
		phoneNum = intent.getStringExtra("phone_number");
		type = intent.getIntExtra("user_type", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_register);
		userName = (EditText) findViewById(R.id.userName);
		passwd = (EditText) findViewById(R.id.passwd);
		agencySign = (EditText) findViewById(R.id.agencySign);
		regBtn = (Button) findViewById(R.id.regBtn);
		// The invitation code field is optional; its hint is built from the label plus an
		// orange-styled "(optional)" suffix via Constant.setHtmlTextOrange.
		agencySign.setHint(Constant.setHtmlTextOrange("邀请码", " (选填)"));
	}

	@Override
	protected void onInitEvent() {
		/** 点击注册 */
		regBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the user name is trimmed; the password is used exactly as typed, so spaces
				// count toward its length and are sent to the server.
				final String uName = userName.getText().toString().trim();
				final String pwd = passwd.getText().toString();
				String agencyS = agencySign.getText().toString();

				// 无用户类型
				if(type == 0){
					Constant.makeToast(RegisterActivity.this, "请选择注册用户类型！");
					
				}else if(uName == null || uName.equals("")){
					Constant.makeToast(RegisterActivity.this, "请填写用户名!");

				}else if(pwd.length()<6){
					Constant.makeToast(RegisterActivity.this, "密码长度必须大于6位!");

				}else{
					// The server's result code 0 means success; any other code just shows the
					// server's message and stays on this screen.
					RemoteService.getInstance().UserReg(RegisterActivity.this, new RequestCallback() {
						@Override
						public void onSuccess(Object response) {
							ResultBean resultBean = (ResultBean) response;
							if (resultBean.getResult() == 0) {
								// After success, login receives phoneNum rather than the typed
								// user name, paired with the same raw password.
								Constant.makeToast(RegisterActivity.this, resultBean.getMessage());
								//自动登录
								login(phoneNum, pwd);

							} else {
								Constant.makeToast(RegisterActivity.this, resultBean.getMessage());
							}
						}
						@Override
						public void onFail(Exception e) {
							Constant.makeToast(RegisterActivity.this, getString(R.string.reg_fail));
						}
					}, phoneNum, pwd, uName, agencyS, type);
				}
			}
		});
	}
//登录
public void login(final String userName, final String passwd) {
	// The loading view shown here is hidden on every path of both callbacks, including a non-zero
	// result code.
	showLoadingView(true);
	RemoteService.getInstance().Login(RegisterActivity.this, new RequestCallback() {

		@Override
		public void onSuccess(Object response) {
			UserInfoBean userInfo = (UserInfoBean) response;
			if (userInfo.getResult() == 0) {
				// The account info is stored even when no login sign comes back, so later screens
				// can read it either way.
				FrameApplication.getInstance().put(Constant.KEY_USER_INFO, userInfo.getAccountInfo());
				AccountInfoBean uInfo = userInfo.getAccountInfo();

				// Only a non-empty login sign is persisted and set as the session id; null or ""
				// leaves earlier cached values untouched.
				if (uInfo.getLoginSign() != null && !uInfo.getLoginSign().equals("")) {
					FrameApplication.getInstance().getPrefsManager().putInt("user_type", uInfo.getUserType());
					FrameApplication.getInstance().getFileCache().put("key_sid", uInfo.getLoginSign());
					FrameApplication.getInstance().getFileCache().put("key_userinfo", uInfo);
					FrameApplication.setSID(uInfo.getLoginSign());
				}

				// Every open activity is closed before the next screen starts, so Back cannot
				// return to the registration flow.
				FrameApplication.removeAllActivity();
				Constant.setAlias(RegisterActivity.this, userInfo.getAccountInfo().getUserID(), null);
				int tp = uInfo.getUserType();
				// User type 4 goes to PersonCenterContainerActivity and records
				// "user_Login_Client" as 1; every other type goes to PersonCenterActivity with 2.
				if(tp == 4){
					Constant.KEY_SHOW_RECEIVED_VOUCHER = uInfo.getReceivedVoucher();//是否显示已领取红包
					FrameApplication.getInstance().getPrefsManager().putInt("user_Login_Client", 1);
					startActivity(PersonCenterContainerActivity.class);
					finish();
				}else{
					FrameApplication.getInstance().getPrefsManager().putInt("user_Login_Client", 2);
					startActivity(PersonCenterActivity.class);
					finish();
				}

			} else {
				Toast.makeText(RegisterActivity.this, userInfo.getMessage(), Toast.LENGTH_LONG).show();
			}
			showLoadingView(false);
		}

		@Override
		public void onFail(Exception e) {
			Toast.makeText(RegisterActivity.this, "登录失败,请稍后重试!", Toast.LENGTH_LONG).show();
			showLoadingView(false);
		}
	}, userName, passwd);

}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRequestData() {

	}


}
