/*
 * Lets a signed-in user send an invitation text, made of server text plus the user's ID as an
 * invite code, through WeChat, QQ or Sina Weibo via ShareSDK, or move on to PhoneContactsActivity.
 * onRequestData fetches the text, falls back to a string resource, and caches the result in
 * preferences under "Msginvite"; onLoadData starts from that cached copy. WeChat and QQ share
 * directly through a platform with a listener that hides the loading view, and both use the field
 * sp, while Weibo goes through the OnekeyShare UI. With no user stored, onRequestData sends the
 * user to LoginActivity instead.
 */
package cn.cyvolin.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.HashMap;

public class InvitationFriendsActivity extends BaseActivity {

	private LinearLayout weixin;
	private LinearLayout xinlang;
	private LinearLayout qq;
	private LinearLayout phone;
	private AccountInfoBean userInfo;
	/**
	 * Current invite text; empty until onLoadData reads the cached copy, then replaced when the
	 * server request returns.
	 */
	String shareContent="";
    /**
     * Params shared by the WeChat and QQ buttons.
     */
    private SinaWeibo.ShareParams sp;
    
	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView)headerView.findViewById(R.id.title)).setText(R.string.invitation_friends);
	}

	@Override
	protected void onInitEvent() {
		weixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoadingView(true);
				Platform wx=ShareSDK.getPlatform(Wechat.NAME);
				wx.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform plat, int action, Throwable throwable) {
						// Only action 9 gets a toast. Every outcome hides the loading view.
						showLoadingView(false);
						if(action==9){
							// Looper.prepare lets a toast be made on this callback thread.
							// The looper is quit first, so Looper.loop returns at once.
							Looper.prepare();
							Constant.makeToast(InvitationFriendsActivity.this, "微信客户端不存在");
							Looper.myLooper().quit();
							Looper.loop();
						}
					}
					
					@Override
					public void onComplete(Platform plat, int action,
							HashMap<String, Object> res) {
						showLoadingView(false);
					}
					
					@Override
					public void onCancel(Platform plat, int action) {
						showLoadingView(false);
					}
				});
				// A new params object is built on each WeChat click and replaces sp, so a QQ share
				// after it also carries this title.
				sp= new SinaWeibo.ShareParams();
				sp.setTitle("样例");
		        sp.setText(shareContent);
 		        // Text-only share; no image is set.
 		        sp.setShareType(Platform.SHARE_TEXT);
				wx.share(sp);
			}
				
		});
		
		xinlang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Platform x= ShareSDK.getPlatform(SinaWeibo.NAME); 
				Context context=InvitationFriendsActivity.this;
				OnekeyShare oks = new OnekeyShare();
				oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
				// 标题
				oks.setTitle(context.getString(R.string.app_name));
				// 分享文本
				oks.setText(shareContent);
				oks.setTheme(OnekeyShareTheme.CLASSIC);
				// The share UI is set to the Weibo platform only when it reports a name.
				if(x.getName() != null) {
					oks.setPlatform(x.getName());
				}
				// Turns off single sign-on during authorization for this share.
				oks.disableSSOWhenAuthorize();
				// 启动分享GUI
				oks.show(context);
			}
		});
		
		
		qq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoadingView(true);
				Platform qzone=ShareSDK.getPlatform(QQ.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform plat, int action, Throwable throwable) {
						// Same handling as the WeChat listener, with a QQ-specific toast for
						// action 9.
						showLoadingView(false);
						if(action==9){
							Looper.prepare();
							Constant.makeToast(InvitationFriendsActivity.this, "QQ客户端不存在");
							Looper.myLooper().quit();
							Looper.loop();
						}
					}
					
					@Override
					public void onComplete(Platform plat, int action,
							HashMap<String, Object> res) {
						showLoadingView(false);
					}
					
					@Override
					public void onCancel(Platform plat, int action) {
						showLoadingView(false);
					}
				});
				// sp is as built in onLoadData or on the last WeChat click, with the latest text.
				sp.setText(shareContent);
				qzone.share(sp);
			}
				
		});
		
		phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The loading view shown here is hidden again in onUnLoadData.
				showLoadingView(true);
				startActivity(PhoneContactsActivity.class);
			}
		});
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_invitation_friends);
		// Initialised here, before any click can call ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
		weixin=(LinearLayout) findViewById(R.id.weixin);
		xinlang=(LinearLayout) findViewById(R.id.xinlang);
		qq=(LinearLayout) findViewById(R.id.qq);
		phone=(LinearLayout) findViewById(R.id.phone);
		
	}

	@Override
	protected void onLoadData() {
		// Text cached by an earlier run. A newer server result updates shareContent and prefs; each
		// share puts shareContent into sp.
		shareContent=FrameApplication.getInstance().getPrefsManager().getString("Msginvite");
		showLoadingView(false);
		// Built here so a QQ click works before any WeChat click; this copy has no title.
		sp = new SinaWeibo.ShareParams();
		sp.setText(shareContent);
 		sp.setShareType(Platform.SHARE_TEXT);
	}

	@Override
	protected void onRequestData() {
		// A null value from the app-wide store means no signed-in user.
		userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		if(userInfo==null){
			Constant.makeToast(this, getString(R.string.login_first));
			startActivity(LoginActivity.class);
		}else{
			RemoteService.getInstance().MsgInvite(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object result) {
					DataBaseStringBean baseBean = (DataBaseStringBean) result;
					if(baseBean.getResult() == 0) {
						// With data "X" and user ID 42 this gives "X(邀请码:42)".
						shareContent=baseBean.getData()+"(邀请码:"+userInfo.getUserID()+")";
					}else {
						shareContent=getString(R.string.share_invitation_text)+"(邀请码:"+userInfo.getUserID()+")";
					}
					// Cached so the next visit starts with this text before the request returns.
					FrameApplication.getInstance().getPrefsManager().putString("Msginvite", shareContent);
				}
				
				@Override
				public void onFail(Exception e) {
					// A network failure gets the same resource-based text as a nonzero result.
					shareContent=getString(R.string.share_invitation_text)+"(邀请码:"+userInfo.getUserID()+")";
					FrameApplication.getInstance().getPrefsManager().putString("Msginvite", shareContent);
				}
			});
		}
	}

	@Override
	protected void onUnLoadData() {
		showLoadingView(false);
	}
	
	
}
