/*
 * Builds its views in code: a white vertical layout with a JavaScript-enabled WebView over a
 * centred close label. It sizes the window to 90% by 70% of the screen and loads the trimmed
 * content path. onStop tears down the WebView, and onStart calls onCreate again when the WebView
 * is gone, so each showing of the same dialog gets a fresh web view.
 */
package cn.cyvolin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;

/**
 * Dialog showing the page of a shop's guarantee (its content path) in a web view, with a close
 * button under it. Views are built in code.
 */
public class EnsureDialog extends Dialog {

	private final String contentPath;
	private WebView webView;

	public EnsureDialog(Context context, String contentPath) {
		super(context, R.style.DialogCustom);
		this.contentPath = contentPath;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// 10dp in pixels, used as the close label's padding on every side; at density 2 this is
		// 20.
		int pad = (int) (10 * dm.density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		webView = new WebView(context);
		// A plain WebViewClient keeps followed links inside this web view instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		// Zero height with weight 1 gives the web view all the height left after the close label
		// is measured.
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		TextView close = new TextView(context);
		close.setText("关闭");
		close.setTextSize(16);
		close.setTextColor(0xFF333333);
		close.setGravity(Gravity.CENTER);
		close.setPadding(pad, pad, pad, pad);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		root.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		Window window = getWindow();
		if (window != null) {
			// For example, a 1080x1920 screen gives a 972x1344 window.
			window.setLayout((int) (dm.widthPixels * 0.9f), (int) (dm.heightPixels * 0.7f));
			window.setGravity(Gravity.CENTER);
		}
		// A null or blank path leaves the web view empty.
		if (contentPath != null && contentPath.trim().length() > 0) {
			webView.loadUrl(contentPath.trim());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (webView == null) {
			// Dialog runs onCreate only once, so a dialog shown again after onStop has no web
			// view; calling onCreate here rebuilds the views and replaces the content view.
			onCreate(null);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (webView != null) {
			// The web view is detached from its layout before destroy; the layout left behind is
			// replaced when onStart rebuilds the views.
			webView.stopLoading();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			// The null is what onStart checks to know the views must be rebuilt.
			webView = null;
		}
	}
}
