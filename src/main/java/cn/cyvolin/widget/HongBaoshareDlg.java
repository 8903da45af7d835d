/*
 * Bottom-anchored share dialog built on ShareSDK, with two share buttons and a cancel button. The
 * constructors chain to one that sets the layout (hongbao_share_dlg by default), the theme, full
 * width and the gravity (BOTTOM by default), and onCreate initialises ShareSDK and wires the
 * buttons. Each share button shows the activity's loading view and sets a PlatformActionListener
 * that hides it again. It then fills sp from string resources, starts the share and dismisses the
 * dialog without waiting for the result.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.cyvolin.app.R;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.HashMap;

public class HongBaoshareDlg extends Dialog {
	private BaseActivity context;
	private TextView weixinFriend;
	private TextView weixin;
	private TextView cancel;
	public HongBaoshareDlg(BaseActivity context,int layout, int theme) {
		this(context, layout, theme, Gravity.BOTTOM);
	}

	public HongBaoshareDlg(BaseActivity context,int layout, int theme, int gravity) {
		super(context, theme);
		this.context = context;
		// The content view is set here, before onCreate, so onCreate's lookups of weixinFriend,
		// weixin and cancel find them; any custom layout passed in needs those IDs.
		setContentView(layout);

		Window dialogWindow = getWindow();
		dialogWindow.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		dialogWindow.setGravity(gravity);
		setCanceledOnTouchOutside(true);
	}

	public HongBaoshareDlg(BaseActivity context) {
		this(context, R.layout.hongbao_share_dlg,R.style.DialogCustom);
	}

	/**
	 * Both share handlers use this field and rebuild it on every click, so it only holds the
	 * parameters of the latest share.
	 */
	private SinaWeibo.ShareParams sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weixinFriend = (TextView)findViewById(R.id.weixinFriend);
		weixin = (TextView) findViewById(R.id.weixin);
		cancel = (TextView) findViewById(R.id.cancel);
		// Initialised before the handlers are attached below, so no share can start before it
		// runs.
		ShareSDK.initSDK(context);
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden again when the share ends, however it ends.
				context.showLoadingView(true);
				Platform wx = ShareSDK.getPlatform(Wechat.NAME);
				wx.setPlatformActionListener(new PlatformActionListener() {

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						// Only error code 9 gets a toast.
						context.showLoadingView(false);
						if(arg1 == 9){
							// Looper.prepare throws if the calling thread already has a looper, so
							// this expects the callback on a thread without one. The looper is
							// quit first, so Looper.loop returns at once.
							Looper.prepare();
							Constant.makeToast(context, "微信客户端不存在");
							Looper.myLooper().quit();
							Looper.loop();
						}
					}

					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						context.showLoadingView(false);
					}

					@Override
					public void onCancel(Platform arg0, int arg1) {
						context.showLoadingView(false);
					}
				});
				// The Wechat share sends the hongbao_content text alone, with hongbao_url as the
				// site URL.
				sp = new SinaWeibo.ShareParams();
				sp.setTitle("卷毛兔");
				sp.setText(context.getResources().getString(R.string.hongbao_content));
				sp.setSiteUrl(context.getResources().getString(R.string.hongbao_url));
				sp.setShareType(Platform.SHARE_TEXT);
				wx.share(sp);
				// Dismissed at once; the listener still holds the activity, so loading-view
				// updates reach it after the dialog is gone.
				dismiss();
			}
		});
		weixinFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.showLoadingView(true);
				// Looks up the platform by the literal name "WechatMoments" rather than by a NAME
				// constant.
				Platform wx = ShareSDK.getPlatform("WechatMoments");
				wx.setPlatformActionListener(new PlatformActionListener() {
					
					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2) {
						context.showLoadingView(false);
						// Same error handling as the Wechat listener, including the one-off looper
						// around the toast.
						if(arg1 == 9){
							Looper.prepare();
							Constant.makeToast(context, "微信客户端不存在");
							Looper.myLooper().quit();
							Looper.loop();
						}
					}
					
					@Override
					public void onComplete(Platform arg0, int arg1,
							HashMap<String, Object> arg2) {
						context.showLoadingView(false);
					}
					
					@Override
					public void onCancel(Platform arg0, int arg1) {
						context.showLoadingView(false);
					}
				});
				sp = new SinaWeibo.ShareParams();
				sp.setTitle("卷毛兔");
				// Unlike the Wechat share, this text has hongbao_url appended directly after
				// hongbao_content.
				sp.setText(context.getResources().getString(R.string.hongbao_content)+context.getResources().getString(R.string.hongbao_url));
				sp.setSiteUrl(context.getResources().getString(R.string.hongbao_url));
				sp.setShareType(Platform.SHARE_TEXT);
				wx.share(sp);
				dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
