/*
 * Collects a user name, password and optional agency sign, registers them with the phone number
 * and user type handed in through the fragment's bundle, then logs in with that phone number and
 * the new password. The register button's callback chains into login(), and only login()'s
 * callbacks finish the flow. They store the returned account and session data in FrameApplication,
 * then open a container activity for user type 4 or PersonCenterActivity otherwise. The loading
 * view stays up from the register request until a login or register callback clears it.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cyvolin.app.PersonCenterActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.UserInfoBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class RegisterFragment extends BaseFragment {
	
	private RelativeLayout titleRy;
	private TextView title;
	private ImageView leftImg;
	
	private EditText userName;
	private EditText passwd;
	private EditText agencySign;
	
	private Button regBtn;
	
	private String phoneNum;
	private int userType;
	
	/**
	 * Set once login succeeds, so the back arrow stops popping back to the previous step and opens
	 * PersonCenterContainerActivity instead.
	 */
	private Boolean isLogin = false;

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_register, null);
		title = (TextView) v.findViewById(R.id.title);
		titleRy = (RelativeLayout) v.findViewById(R.id.titleLy);
		leftImg = (ImageView) v.findViewById(R.id.leftImg);
		
		userName = (EditText) v.findViewById(R.id.userName);
		passwd = (EditText) v.findViewById(R.id.passwd);
		agencySign = (EditText) v.findViewById(R.id.agencySign);
		
		regBtn =  (Button) v.findViewById(R.id.regBtn);
		
		title.setText(R.string.regist);
		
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
		
	}

	@Override
	protected void onInitVariable() {
		// Bundle.getInt returns 0 when "user_type" is absent, and the register button rejects a
		// type of 0, so a missing type blocks registration.
		phoneNum = bundle.getString("phone_number");
		userType = bundle.getInt("user_type");
	}

	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isLogin)
					context.popStackFregment();
				else
					context.startActivity(PersonCenterContainerActivity.class);
			}
		});
		
		regBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The name is trimmed, so a name of only spaces becomes "" and is rejected below.
				// The password is not trimmed, so its spaces count toward the length.
				final String uName = userName.getText().toString().trim();
				final String pwd = passwd.getText().toString();
				String agencyS = agencySign.getText().toString();
				
				if( userType == 0 ){
					Constant.makeToast(context, "请选择注册用户类型！");
					return;
				}
				
				if(uName == null || uName.equals("")){
					Constant.makeToast(context, "请填写用户名!");
					return;
				}
				
				// A length of 5 such as "abc12" stops here, while "abc123" with 6 characters
				// passes.
				if(pwd.length() < 6){
					Constant.makeToast(context, "密码长度必须大于6位!");
					return;
				}
				// Not hidden on success; the login request that follows keeps it visible until its
				// own callback hides it.
				context.showLoadingView(true);
				RemoteService.getInstance().UserReg(context, new RequestCallback() {
					
					@Override
					public void onSuccess(Object result) {
						ResultBean resultBean = (ResultBean) result;
						if(resultBean.getResult() == 0){
							Constant.makeToast(context, resultBean.getMessage());
							// Logs in with the phone number rather than the entered user name,
							// reusing the password just registered.
							login(phoneNum, pwd);
						}else{
							Constant.makeToast(context, resultBean.getMessage());
							context.showLoadingView(false);
						}
					}
					
					@Override
					public void onFail(Exception error) {
						Constant.makeToast(context, context.getString(R.string.reg_fail));
						context.showLoadingView(false);
					}
				}, phoneNum, pwd, uName, agencyS, userType);
			}
		});
		
	}
	
	/**
	 * Both parameters go straight to RemoteService.Login. On result 0 it caches the account,
	 * clears activities, opens the home screen for the user's type and finishes the host; on any
	 * other result or failure it only toasts and hides the loading view.
	 */
	public void login(String userName, String passwd){
		RemoteService.getInstance().Login(context, new RequestCallback() {
			
			@Override
			public void onSuccess(Object result) {
				UserInfoBean userInfo = (UserInfoBean) result;
				if (userInfo.getResult() == 0) {
					isLogin = true;
					// The account info is stored even when it carries no login sign; the session
					// fields below are only written when the sign is non-empty.
					FrameApplication.getInstance().put(Constant.KEY_USER_INFO, userInfo.getAccountInfo());
					AccountInfoBean uInfo = userInfo.getAccountInfo();
					if (uInfo.getLoginSign() != null && !uInfo.getLoginSign().equals("")) {
						Constant.KEY_SHOW_RECEIVED_VOUCHER = uInfo.getReceivedVoucher();
						FrameApplication.getInstance().getPrefsManager().putInt("user_type", uInfo.getUserType());
						FrameApplication.getInstance().getFileCache().put("key_sid", uInfo.getLoginSign());
						FrameApplication.getInstance().getFileCache().put("key_userinfo", uInfo);
						// The login sign is kept in three places: the file cache, the app-wide
						// SID, and implicitly the cached account object.
						FrameApplication.setSID(uInfo.getLoginSign());
					}
					FrameApplication.removeAllActivity();
					// User type 4 records client value 1 and opens the container with
					// key_from_activity set. Every other type records 2 and opens
					// PersonCenterActivity.
					if(uInfo.getUserType() == 4){
						FrameApplication.getInstance().getPrefsManager().putInt("user_Login_Client", 1);
						Intent intent = new Intent();
						intent.putExtra("key_from_activity", true);
						context.startActivity(PersonCenterContainerActivity.class, intent);
					}
					else{
						FrameApplication.getInstance().getPrefsManager().putInt("user_Login_Client", 2);
						context.startActivity(PersonCenterActivity.class);
					}
					context.finish();
					context.showLoadingView(false);
				} else {
					Toast.makeText(context, userInfo.getMessage(),
							Toast.LENGTH_LONG).show();
					context.showLoadingView(false);
				}
				context.showLoadingView(false);
			}
			
			@Override
			public void onFail(Exception error) {
				Toast.makeText(context, "登录失败,请稍后重试!", Toast.LENGTH_LONG)
						.show();
				context.showLoadingView(false);
			}
		}, userName, passwd);
	}

	
	
}
