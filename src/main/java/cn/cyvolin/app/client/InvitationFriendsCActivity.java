/*
 * Shows a screen that lets a signed-in user share an invitation text through WeChat chat or WeChat
 * Moments using ShareSDK. onInitView loads the layout, initialises ShareSDK and finds the views,
 * and onLoadData takes the text cached under the preference key "Msginvite". When a user is
 * stored, onRequestData fetches fresh text from RemoteService, appends the user ID as the
 * invitation code, and writes the result to the field and to the same preference. Both share
 * buttons read shareContent only when clicked, so they send whichever text was set last, cached or
 * fetched. With no stored user, the screen shows a toast and opens the login activity instead.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.HashMap;

public class InvitationFriendsCActivity extends BaseActivity {
    private TextView title;
    private ImageView leftImg;
    private TextView weixin;
    private TextView friends;
    private String shareContent;
    private AccountInfoBean userInfo;
    private cn.sharesdk.sina.weibo.SinaWeibo.ShareParams sp;
    @Override
    protected void onInitEvent() {
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button never shows the loading view, and its onComplete and onCancel are
                // empty. The listener reacts only to error action 9; any other error passes with
                // no message.
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(new PlatformActionListener() {
    				
    				@Override
    				public void onError(Platform platform, int action, Throwable t) {
    					if (action == 9) {
    						// The listener may run on a thread with no Looper. prepare() gives it
    						// one so the toast can be made. The looper is quit first, so loop()
    						// returns at once.
    						Looper.prepare();
    						Constant.makeToast(InvitationFriendsCActivity.this, "微信客户端不存在");
    						showLoadingView(false);	
    						Looper.myLooper().quit();
    						Looper.loop();
    					}				
    				}
    				
    				@Override
    				public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
    					
    				}
    				
    				 @Override
    			    public void onCancel(Platform platform, int action) {

    			    }
    				
    			});
                // A new params object per click picks up the title and the current shareContent,
                // replacing the one built in onLoadData. The SinaWeibo params type is what is
                // handed to the WeChat platform here.
                sp = new SinaWeibo.ShareParams();
                sp.setTitle("卷毛兔");
                sp.setText(shareContent);
                sp.setShareType(Platform.SHARE_TEXT);
                wx.share(sp);
            }
        });

        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView(true);
                // Same as the WeChat button but for Moments, and the loading view is shown first.
                // It is hidden again when the share ends, however it ends.
                Platform wx = ShareSDK.getPlatform("WechatMoments");
                wx.setPlatformActionListener(new PlatformActionListener() {
    				
    				@Override
    				public void onError(Platform platform, int action, Throwable t) {
    					showLoadingView(false);
    					// Unlike the WeChat button, the loading view is hidden for every error
    					// here, and only action 9 also shows the toast.
    					if (action == 9) {
    						Looper.prepare();
    						Constant.makeToast(InvitationFriendsCActivity.this, "微信客户端不存在");
    						Looper.myLooper().quit();
    						Looper.loop();
    					}
                                            
    				}
    				
    				@Override
    				public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
    					showLoadingView(false);
    				}
    				
    				@Override
    				public void onCancel(Platform arg0, int arg1) {
    					showLoadingView(false);
    				}
    			});
                sp = new SinaWeibo.ShareParams();
                sp.setTitle("卷毛兔");
                sp.setText(shareContent);
                sp.setShareType(Platform.SHARE_TEXT);
                wx.share(sp);
            }
        });
    }

    @Override
    protected void onInitVariable() {

    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_invite_friends);
        ShareSDK.initSDK(this);
        title = (TextView) findViewById(R.id.title);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        weixin = (TextView) findViewById(R.id.weixin);
        friends = (TextView) findViewById(R.id.friends);
    }

    @Override
    protected void onLoadData() {
    	// Reads the text an earlier onRequestData stored under "Msginvite", so the buttons have
    	// something to send before the new request answers.
    	shareContent = FrameApplication.getInstance().getPrefsManager().getString("Msginvite");
        showLoadingView(false);
        // This sp has no title, and every click replaces it before sharing.
        sp = new SinaWeibo.ShareParams();
        sp.setText(shareContent);
        sp.setShareType(Platform.SHARE_TEXT);
    }

    @Override
    protected void onRequestData() {
        title.setText(R.string.invitation_friends);
        userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
        // A null entry means no logged-in user, so the toast and login screen take the place of
        // the request. This activity is not finished, so shareContent keeps the cached value.
        if (userInfo == null) {
            Constant.makeToast(this, getString(R.string.login_first));
            startActivity(LoginContainerActivity.class);
        } else {
            RemoteService.getInstance().MsgInvite(this, new RequestCallback() {
                @Override
                public void onSuccess(Object object) {
                    DataBaseStringBean baseBean = (DataBaseStringBean) object;
                    // Result 0 counts as success and uses the server's text; any other result
                    // falls back to the share_invitation_text resource. Either way the user ID
                    // follows after a newline, e.g. data "Join us" and ID 123 give "Join
                    // us\n(邀请码:123)".
                    if (baseBean.getResult() == 0) {
                        shareContent = baseBean.getData() + "\n(邀请码:" + userInfo.getUserID() + ")";
                    } else {
                        shareContent = getString(R.string.share_invitation_text) + "\n(邀请码:" + userInfo.getUserID() + ")";
                    }
                    // Stored under the same key onLoadData reads, so the next visit starts with
                    // this text.
                    FrameApplication.getInstance().getPrefsManager().putString("Msginvite", shareContent);
                }

                @Override
                public void onFail(Exception exception) {
                    // A failed request uses the same fallback as a non-zero result and caches it
                    // too, so after any answer the preference holds a text ending in the
                    // invitation code.
                    shareContent = getString(R.string.share_invitation_text) + "\n(邀请码:" + userInfo.getUserID() + ")";
                    FrameApplication.getInstance().getPrefsManager().putString("Msginvite", shareContent);
                }
            });
        }
    }

    @Override
    protected void onUnLoadData() {

    }

}
