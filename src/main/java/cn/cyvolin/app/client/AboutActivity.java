/*
 * Shows the about screen: a title, the installed version, a phone number that opens the dialer,
 * and a QR image whose URL comes from a remote version request. onInitView binds the views,
 * onInitEvent sets the two click handlers, and onRequestData fills in the text and starts the
 * request. The image is loaded into qrCode only when the result code is 0 and a URL is present. In
 * any other case, including a failed request, the QR view keeps its layout default.
 */
package cn.cyvolin.app.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.FrameConstant;

/** 关于界面 */
public class AboutActivity extends BaseActivity {

	private TextView title;
	private ImageView leftImage;
	private ImageView qrCode;
	/**
	 * Display options from ImageOptions.getPager, used only for the QR image load.
	 */
	private DisplayImageOptions options;

	private TextView version;
	private TextView iphone;

	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开拨号界面
				try {
					// ACTION_DIAL only opens the dialer with the number filled in; it places no
					// call, so the user must still confirm.
					Intent callIntent = new Intent(
							Intent.ACTION_DIAL,
							Uri.parse(getString(R.string.phone_number_cyvolin)));
					callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(callIntent);
				} catch (ActivityNotFoundException e) {
					Constant.makeToast(AboutActivity.this,
							getString(R.string.no_dailer));
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.about_jmt_rabbit);
		// When no version is known, the version line keeps the text from the layout.
		if (FrameConstant.PACKAGE_VERSION != null) {
			version.setText("版本: v " + FrameConstant.PACKAGE_VERSION);
		}
		
		RemoteService.getInstance().GetVerson(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						VersonBean result = (VersonBean) o;
						// A result code of 0 means the request succeeded; any other code leaves
						// the QR view untouched.
						if (result.getResult() == 0) {
							if (result.getQRUrl() != null){
								getImageLoader().displayImage(
										result.getQRUrl(), qrCode,
										options);
							}
						}
						
					}

					@Override
					public void onFail(Exception error) {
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
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_about);

		title = (TextView) findViewById(R.id.title);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		options = ImageOptions.getPager();
		version = (TextView) findViewById(R.id.version);
		iphone = (TextView) findViewById(R.id.iphone);
		
		qrCode = (ImageView) findViewById(R.id.qrCode);
	}

}
