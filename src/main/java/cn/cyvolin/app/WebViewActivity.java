/*
 * Hosts a WebView that loads the url passed in the launching intent, with a bottom bar for back,
 * forward, refresh, opening the page in an external browser, and closing. onInitVariable reads the
 * intent extras, onInitView finds the views, onInitEvent wires the buttons, and onRequestData
 * configures the WebView and starts the load. The listeners and settings use the views found in
 * onInitView, so that step has to come first. WebViewClientEx routes link taps through UrlJump and
 * drives a progress dialog, while MyWebChromeClient swaps the main content for a fullscreen
 * container when a page shows a custom view.
 */
package cn.cyvolin.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.UrlJump;

import com.v210.frame.BaseActivity;
import com.v210.utils.LogWriter;

import java.lang.reflect.InvocationTargetException;

public class WebViewActivity extends BaseActivity {
	private ImageView webBack, webNext, webRefresh, webShare , web_close;
	private View.OnClickListener backOnClickListener, nextOnClickListener, refreshOnClickListener, shareOnClickListener;
	private WebView webView;
	private WebSettings webSettings;
	private String url, titleString , barTitle;
	private Boolean rightShare = false;
	private FrameLayout mContentView;
	private FrameLayout mFullscreenContainer;
	private ProgressDialog dlg;
	/**
	 * Holds the custom view while one is on screen; non-null means one is already up, and new
	 * requests are refused until onHideCustomView clears it.
	 */
	private View mCustomView = null;
	private String shareText;

	@Override
	protected void onTitleBarViewCreated(View pageRoot) {
		// Relies on onInitVariable having already filled barTitle and shareText; a null barTitle
		// keeps whatever text the layout gives R.id.title.
		super.onTitleBarViewCreated(pageRoot);
		TextView oTitle = (TextView) pageRoot.findViewById(R.id.title);
		if(barTitle!=null){
			oTitle.setText(barTitle);
		}

		// The share icon appears only when share text was passed; tapped, it shares the same url
		// that the page loads.
		if (!Constant.strIsNull(shareText)) {
			final ImageView shareImg = (ImageView) pageRoot
					.findViewById(R.id.rightImg);
			shareImg.setImageResource(R.drawable.share_right);
			shareImg.setVisibility(View.VISIBLE);
			shareImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.shareSDK(WebViewActivity.this, url, shareText);
				}
			});
		}
	}

	protected void removeTitleBarView() {
	}

	@Override
	protected void onInitEvent() {
		backOnClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps back through the WebView's own history; on the first page it only shows a
				// toast.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					Constant.makeToast(WebViewActivity.this,
							getString(R.string.back_to_first));
				}
			}
		};
		webBack.setOnClickListener(backOnClickListener);
		nextOnClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (webView.canGoForward()) {
					webView.goForward();
				} else {
					Constant.makeToast(WebViewActivity.this,
							getString(R.string.nav_to_last));
				}
			}
		};
		webNext.setOnClickListener(nextOnClickListener);
		shareOnClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the current url to another app through ACTION_VIEW, but only for http or
				// https urls; any other scheme does nothing and shows no toast, while a null url
				// gets the can_not_open toast.
				if (url != null) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
						i.setData(Uri.parse(url));
						startActivity(i);
					}
				} else {
					Constant.makeToast(WebViewActivity.this,
							getString(R.string.can_not_open));
				}
			}
		};
		webShare.setOnClickListener(shareOnClickListener);

		refreshOnClickListener = new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
			}
		};
		webRefresh.setOnClickListener(refreshOnClickListener);

		web_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		
	}

	@Override
	protected void onInitVariable() {
		// Missing string extras leave their fields null, and webview_right_imge falls back to
		// false.
		url = getIntent().getStringExtra("key_url_addr");
		rightShare = getIntent().getBooleanExtra("webview_right_imge", false);
		//分享的文字
		shareText = getIntent().getStringExtra("key_Share_text");
		//分享的title
		titleString = getIntent().getStringExtra("share_title");
		//当前Activity的title
		barTitle = getIntent().getStringExtra("key_title_string");

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_webview);
		webView = (WebView) findViewById(R.id.web_view);
		mFullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
		mContentView = (FrameLayout) findViewById(R.id.main_content);
		
		webBack = (ImageView) findViewById(R.id.web_back);
		webNext = (ImageView) findViewById(R.id.web_next);
		webShare = (ImageView) findViewById(R.id.web_share);
		webRefresh = (ImageView) findViewById(R.id.web_refresh);
		web_close = (ImageView) findViewById(R.id.web_close);
	}

	/**
	 * Parses the string Build.VERSION.SDK rather than reading SDK_INT; if parsing fails it returns
	 * 0, so every version check that uses it treats the device as older than ICE_CREAM_SANDWICH.
	 */
	public static int getPhoneAndroidSDK() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the activity outright instead of walking the WebView history; the
		// back button in the bar is what walks it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
	protected void onLoadData() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onRequestData() {
		// All settings and both clients are applied before loadUrl, so the first page already
		// loads with JavaScript, the wide viewport and the changed user agent.
		webView.setInitialScale(100);
		webView.setWebViewClient(new WebViewClientEx());
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		// File access stays on, but from JELLY_BEAN on, pages loaded from file urls may not read
		// other files or other origins.
		webSettings.setAllowFileAccess(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webView.setWebChromeClient(new MyWebChromeClient());
	
		Constant.changeWebViewUA(webView);
		
		// A null or empty url leaves the WebView blank; the rest of the setup still runs.
		if (url != null && url.length() > 0) {
			LogWriter.i("URL=" + url);
			webView.loadUrl(url);
		}
		
		//开启硬件加速
		if (getPhoneAndroidSDK() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Hardware acceleration is set on the window after the load has started, and only when
			// the parsed SDK level is at least ICE_CREAM_SANDWICH.
			this.getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	@Override
	protected void onUnLoadData() {
		try {
			// Calls WebView.onPause through reflection; a failure to find or invoke it is printed
			// and ignored, so unloading does not throw from here.
			webView.getClass().getMethod("onPause")
					.invoke(webView, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public class WebViewClientEx extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation inside the page goes to UrlJump.jumpTo; when it returns true the
			// WebView leaves that url alone, when false the WebView loads it itself.
			return UrlJump.jumpTo(WebViewActivity.this, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// A dialog that is already showing is reused, so several page starts in a row don't
			// stack dialogs; a new one is built only when none is visible.
			if (dlg == null || !dlg.isShowing()) {
				dlg = new ProgressDialog(WebViewActivity.this);
				dlg.setMessage("正在加载，请稍候...");
			}
			dlg.show();
			// Makes the WebView visible again in case an earlier onReceivedError hid it.
			view.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (dlg != null && dlg.isShowing()) {
				dlg.dismiss();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Stops the load and hides the WebView so the error page is not seen until the next
			// page starts.
			view.stopLoading();
			view.setVisibility(View.INVISIBLE);
		}

	}	

	class MyWebChromeClient extends WebChromeClient {
		private CustomViewCallback mCustomViewCallback;

		private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Forwards to the three-argument form with the last saved orientation, then lets the
			// base class run as well.
			onShowCustomView(view, mOriginalOrientation, callback);
			super.onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			// 如果view不为空，则表示已经进入全屏播放状态了
			if (mCustomView != null) {
				// A second custom view while one is up is refused at once through its callback, so
				// the container holds at most one.
				callback.onCustomViewHidden();
			} else {
				// Below ICE_CREAM_SANDWICH, or when getPhoneAndroidSDK fell back to 0, the request
				// is ignored and its callback is not told.
				if (getPhoneAndroidSDK() < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					return;
				}

				if (getPhoneAndroidSDK() < Build.VERSION_CODES.KITKAT) {
					// The page's view goes into the container, which is raised above the hidden
					// main content; the current requested orientation is saved for
					// onHideCustomView.
					mFullscreenContainer.addView(view);

					mCustomView = view;
					mCustomViewCallback = callback;
					mOriginalOrientation = getRequestedOrientation();
					mContentView.setVisibility(View.INVISIBLE);
					mFullscreenContainer.setVisibility(View.VISIBLE);
					mFullscreenContainer.bringToFront();
					setRequestedOrientation(mOriginalOrientation);
				} else {
					mFullscreenContainer.addView(view);
					mCustomView = view;
					mCustomViewCallback = callback;
					mOriginalOrientation = getRequestedOrientation();
					mContentView.setVisibility(View.INVISIBLE);
					mFullscreenContainer.setVisibility(View.VISIBLE);
					mFullscreenContainer.bringToFront();
					setRequestedOrientation(mOriginalOrientation);
				}
			}
		}

		@Override
		public void onHideCustomView() {
			// The main content is shown first, so it comes back even when no custom view is
			// recorded.
			mContentView.setVisibility(View.VISIBLE);
			if (mCustomView == null) {
				return;
			} else {

				// Undoes onShowCustomView: removes the view, clears mCustomView so another can be
				// shown, hides the container, tells the page (errors there are swallowed), and
				// restores the saved orientation.
				mCustomView.setVisibility(View.GONE);
				mFullscreenContainer.removeView(mCustomView);
				mCustomView = null;
				mFullscreenContainer.setVisibility(View.GONE);
				try {
					mCustomViewCallback.onCustomViewHidden();
				} catch (Exception e) {
				}
				setRequestedOrientation(mOriginalOrientation);
			}
		}
	}

}
