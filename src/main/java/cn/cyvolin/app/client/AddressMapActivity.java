package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows a shop's position on a map. The shop pages pass the shop's coordinates as text in the
 * extras "key_lat" and "key_long" (Baidu coordinates); the map is Baidu's marker page for that
 * point, shown in a WebView. Without coordinates the screen says so and closes.
 */
public class AddressMapActivity extends BaseActivity {

	private static final String MARKER_URL = "http://api.map.baidu.com/marker";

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
		WebSettings settings = mapView.getSettings();
		settings.setJavaScriptEnabled(true);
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
		mapView.loadUrl(markerUrl(lat.trim(), lng.trim()));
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

	private String markerUrl(String latitude, String longitude) {
		String title = encode("商家位置");
		return MARKER_URL + "?location=" + latitude + "," + longitude + "&title=" + title
				+ "&content=" + title + "&coord_type=bd09ll&output=html&src=" + encode(getPackageName());
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
