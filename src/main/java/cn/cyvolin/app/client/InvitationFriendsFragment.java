/*
 * Fragment form of the invitation screen, offering WeChat, Sina Weibo, QQ and phone-contact
 * invites inside a host activity held in context. onInitView inflates the layout, initialises
 * ShareSDK and finds the views, then wires the listeners itself through onInitEvent. onLoadData
 * takes the text cached under "Msginvite" and builds a text-only sp. For a stored user,
 * onRequestData fetches fresh text, appends the user ID as an invitation code with no line break,
 * and saves it to the field and the preference. WeChat and QQ share sp through ShareSDK listeners
 * that hide the loading view; Weibo opens the OnekeyShare dialog, and the phone option swaps in
 * PhoneContactsFragment.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseStringBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.HashMap;

public class InvitationFriendsFragment extends BaseFragment {
    private TextView title;
    private ImageView leftImage;
    private LinearLayout weixin;
    private LinearLayout xinlang;
    private LinearLayout qq;
    private LinearLayout phone;
    String shareContent;
    private AccountInfoBean userInfo;
    private cn.sharesdk.sina.weibo.SinaWeibo.ShareParams sp;

    protected void onTitleBarViewCreated(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(R.string.invitation_friends);
    }

    protected void onInitEvent() {
        leftImage.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Finishes the host activity rather than popping this fragment, so the whole
                // invitation flow closes.
                context.finish();
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden again when the share ends, however it ends.
                context.showLoadingView(true);
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                wx.setPlatformActionListener(new PlatformActionListener() {
    				
    				@Override
    				public void onError(Platform platform, int action, Throwable t) {
    					// Only action 9 shows a message.
    					context.showLoadingView(false);
    					if (action == 9) {
    						// The callback may come on a thread without a Looper. prepare() lets
    						// the toast be created there. The looper is quit first, so loop()
    						// returns at once.
    						Looper.prepare();
    						Constant.makeToast(context, "微信客户端不存在");
    						Looper.myLooper().quit();
    						Looper.loop();
    					}				
    				}
    				
    				@Override
    				public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
    					context.showLoadingView(false);
    				}
    				
    				 @Override
    			    public void onCancel(Platform platform, int action) {
    			    	context.showLoadingView(false);
    			    }
    				
    			});
                // Rebuilt on every click with this title and the current shareContent. The QQ
                // button later reuses this object, title included.
                sp = new SinaWeibo.ShareParams();
                sp.setTitle("尚美");
                sp.setText(shareContent);
                sp.setShareType(Platform.SHARE_TEXT);
                wx.share(sp);
            }
        });

        xinlang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo goes through the OnekeyShare dialog instead of a direct share, so no
                // listener or loading view is set up for it.
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                OnekeyShare oks = new OnekeyShare();
        		    oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
        		    // title标题，微信、QQ和QQ空间等平台使用
        		    oks.setTitle(context.getString(R.string.app_name));
        		    // text是分享文本，所有平台都需要这个字段
        		    oks.setText(shareContent);
        		    oks.setTheme(OnekeyShareTheme.CLASSIC);
        		    // A target platform is set only when the Weibo platform reports a name.
        		    if (weibo.getName() != null) {
        		        oks.setPlatform(weibo.getName());
        		    }
        		    oks.disableSSOWhenAuthorize();
        		    oks.show(context);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qq分享
                context.showLoadingView(true);
                Platform qzone = ShareSDK.getPlatform(QQ.NAME);
                qzone.setPlatformActionListener(new PlatformActionListener() {
    				
    				@Override
    				public void onError(Platform platform, int action, Throwable t) {
    					// Same pattern as WeChat: only action 9 gives the message.
    					context.showLoadingView(false);
    					if (action == 9) {
    						Looper.prepare();
    						Constant.makeToast(context, "QQ客户端不存在");
    						Looper.myLooper().quit();
    						Looper.loop();
    					}
                                            
    				}
    				
    				@Override
    				public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
    					context.showLoadingView(false);
    				}
    				
    				@Override
    				public void onCancel(Platform arg0, int arg1) {
    					context.showLoadingView(false);
    				}
    			});
                // Shares sp as last built, by onLoadData or a previous WeChat click, with the
                // latest text.
                sp.setText(shareContent);
                // Relies on sp being non-null, which holds once onLoadData has run.
                qzone.share(sp);
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Replaces the content of the host's R.id.container. In
            	// InvitationFriendsContainerActivity, the back key then sees a fragment other than
            	// this one and pops the stack instead of finishing.
            	PhoneContactsFragment commentsMyFragment = new PhoneContactsFragment();
				commentsMyFragment.setContext(context);
				context.replaceFregment(R.id.container, commentsMyFragment);
            }
        });
    }

    @Override
    protected void onInitVariable() {

    }

    @Override
    protected void onLoadData() {
        // Text cached by an earlier onRequestData. The request below refreshes the preference and
        // shareContent; each share puts shareContent into sp.
        shareContent = FrameApplication.getInstance().getPrefsManager().getString("Msginvite");
        context.showLoadingView(false);
        // Built without a title; a WeChat click replaces it, while a QQ click reuses it.
        sp = new SinaWeibo.ShareParams();
        sp.setText(shareContent);
        sp.setShareType(Platform.SHARE_TEXT);
    }

    @Override
    protected void onRequestData() {
        title.setText(R.string.invitation_friends);
        userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
        // Without a stored user, the fragment shows a toast and starts the login screen, leaving
        // shareContent at the cached value.
        if (userInfo == null) {
            Constant.makeToast(context, context.getString(R.string.login_first));
            context.startActivity(LoginContainerActivity.class);
        } else {
            RemoteService.getInstance().MsgInvite(context, new RequestCallback() {
                @Override
                public void onSuccess(Object object) {
                    DataBaseStringBean baseBean = (DataBaseStringBean) object;
                    // Result 0 uses the server's text, and anything else uses the
                    // share_invitation_text resource. The invitation code follows directly, e.g.
                    // "Join us" and ID 123 give "Join us(邀请码:123)".
                    if (baseBean.getResult() == 0) {
                        shareContent = baseBean.getData() + "(邀请码:" + userInfo.getUserID() + ")";
                    } else {
                        shareContent = getString(R.string.share_invitation_text) + "(邀请码:" + userInfo.getUserID() + ")";
                    }
                    FrameApplication.getInstance().getPrefsManager().putString("Msginvite", shareContent);
                }

                @Override
                public void onFail(Exception exception) {
                    // Failure uses the same fallback and caches it, so the next onLoadData starts
                    // from it.
                    shareContent = getString(R.string.share_invitation_text) + "(邀请码:" + userInfo.getUserID() + ")";
                    FrameApplication.getInstance().getPrefsManager().putString("Msginvite", shareContent);
                }
            });
        }
    }

    @Override
    protected void onUnLoadData() {
        // Hides the loading view in case a WeChat or QQ share is still pending when the fragment
        // unloads.
        context.showLoadingView(false);
    }

    @Override
    protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invitation_friends, null);
        ShareSDK.initSDK(context);
        title = (TextView) v.findViewById(R.id.title);
        leftImage = (ImageView) v.findViewById(R.id.leftImg);
        weixin = (LinearLayout) v.findViewById(R.id.weixin);
        xinlang = (LinearLayout) v.findViewById(R.id.xinlang);
        qq = (LinearLayout) v.findViewById(R.id.qq);
        phone = (LinearLayout) v.findViewById(R.id.phone);
        // Runs only after every view field above is assigned, since the listeners are set on those
        // fields.
        onInitEvent();
        return v;
    }

    @Override
    protected void onRelease() {
    }

}
