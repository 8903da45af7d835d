/*
 * Shows the agreement page bundled in the app's assets in a WebView under the agreement_title
 * heading.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.v210.frame.BaseActivity;

public class AgreementActivity extends BaseActivity {
	private WebView webView;
	
	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_agreement);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
			
	   // Wide viewport plus overview mode lay the page out at its full width, then zoom out so it
	   // fits the screen.
	   webSettings.setLoadWithOverviewMode(true);
       webSettings.setUseWideViewPort(true);
       
       // A color of 0 is fully transparent, so the layout behind shows through the page.
       webView.setBackgroundColor(0);
       webView.loadUrl("file:///android_asset/agreement.html");
	}

	@Override
	protected void onInitEvent() {

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView) headerView.findViewById(R.id.title))
		.setText(R.string.agreement_title);
	}

}
