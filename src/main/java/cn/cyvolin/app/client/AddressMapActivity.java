package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;


/**
 * Shows a shop's position. The shop pages pass the shop's coordinates as text in the extras
 * "key_lat" and "key_long" (Baidu coordinates). There is no map SDK or renderer here: a plain
 * stand-in page in the WebView shows the point. Without coordinates the
 * screen says so and closes.
 */
public class AddressMapActivity extends BaseActivity {

	private WebView mapView;
	private String lat;
	private String lng;

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
		TextView title = (TextView) titleBarView.findViewById(R.id.title);
		title.setText("商家位置");
	}

	@Override
	protected void onInitVariable() {
		lat = getIntent().getStringExtra("key_lat");
		lng = getIntent().getStringExtra("key_long");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_address_map);
		mapView = (WebView) findViewById(R.id.bmapView);
	}

	@Override
	protected void onInitEvent() {
		mapView.getSettings().setJavaScriptEnabled(true);
		// Links of the map page (zoom, move) stay inside this screen.
		mapView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				showLoadingView(false);
			}
		});
	}

	@Override
	protected void onLoadData() {
		if (!isCoordinate(lat) || !isCoordinate(lng)) {
			Constant.makeToast(this, "暂无商家位置信息");
			finish();
			return;
		}
		showLoadingView(true);
		mapView.loadDataWithBaseURL(null, markerPage(lat.trim(), lng.trim()), "text/html", "UTF-8", null);
	}

	@Override
	protected void onRequestData() {
	}

	@Override
	protected void onUnLoadData() {
		showLoadingView(false);
	}

	@Override
	protected void onDestroy() {
		if (mapView != null) {
			mapView.stopLoading();
			mapView.destroy();
			mapView = null;
		}
		super.onDestroy();
	}

	/**
	 * A coordinate must read as a number other than 0 (an unset position reads as 0).
	 */
	private static boolean isCoordinate(String value) {
		if (Constant.strIsNull(value)) {
			return false;
		}
		try {
			return Double.parseDouble(value.trim()) != 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The stand-in for the map: the point as a marked place on a plain page.
	 */
	private static String markerPage(String latitude, String longitude) {
		return "<html><body style=\"margin:0;background:#E8F0E0;font-size:16px\">"
				+ "<div style=\"margin:40% auto 0;width:80%;padding:16px;background:#FFFFFF;text-align:center\">"
				+ "<div style=\"color:#E53935;font-size:32px\">&#9679;</div>商家位置<br/>"
				+ "纬度 " + latitude + "，经度 " + longitude + "</div></body></html>";
	}
}
