/*
 * Shows the agreement text from the bundled asset agreement.html in a WebView, with a title and a
 * back image. The back image pops the fragment stack through the host activity held in context.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;

import com.v210.frame.BaseFragment;

/** 协议界面 */
public class AgreementFragment extends BaseFragment {

	private TextView title;
	private ImageView leftImg;

	private WebView webView;

	@Override
	protected void onInitVariable() { 
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_agreement, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImg = (ImageView) v.findViewById(R.id.leftImg);
		webView = (WebView) v.findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		// Together with the wide viewport, overview mode zooms the page out so its full width fits
		// the screen.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// Colour 0 is fully transparent, so the layout background shows behind the page.
		webView.setBackgroundColor(0);
		webView.loadUrl("file:///android_asset/agreement.html");
		
		return v;
	}

	protected void onInitEvent() { 
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRequestData() {
		// The title is set here, after onInitView has bound the view.
		title.setText(R.string.agreement_title);
	}

	@Override
	protected void onRelease() {
	}

}
