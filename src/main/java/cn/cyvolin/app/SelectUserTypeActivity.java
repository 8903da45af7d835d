/*
 * Asks whether the user is a customer or a barber, stores 1 or 2 under "user_Login_Client", opens
 * the next screen and closes itself. On a first run it opens the guide screen for that role.
 * Otherwise it opens that role's main screen, or a welcome image screen when a cached advertising
 * image is stored for that role.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cyvolin.app.client.UserMainActivity;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;

public class SelectUserTypeActivity extends BaseActivity {

	private TextView customer;
	private TextView barber;

	/**
	 * Read with a default of true, so a missing "first_run" entry counts as a first run.
	 */
	boolean isFirstRun;

	@Override
	protected void onInitEvent() {

		customer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FrameApplication.getInstance().getPrefsManager()
						.putInt("user_Login_Client", 1);
				if (isFirstRun) {
					startActivity(GuideUserActivity.class);
					finish();

				} else {
					String cacheImgC = FrameApplication.getInstance()
							.getPrefsManager().getString("adv_img_c");

					// The customer path checks "adv_img_c" and the barber path checks "adv_img_b".
					// When Constant.strIsNull is false for the cached value, both lead to the same
					// welcome image screen.
					if (Constant.strIsNull(cacheImgC)) {
						startActivity(UserMainActivity.class);
						finish();
					} else {
						startActivity(WelcomeSecondImgActivity.class);
						finish();
					}

				}
			}
		});
		barber.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FrameApplication.getInstance().getPrefsManager()
						.putInt("user_Login_Client", 2);
				if (isFirstRun) {
					startActivity(GuideActivity.class);
					finish();

				} else {
					String cacheImg = FrameApplication.getInstance()
							.getPrefsManager().getString("adv_img_b");

					if (Constant.strIsNull(cacheImg)) {
						startActivity(MainNavigationActivity.class);
						finish();
					} else {
						startActivity(WelcomeSecondImgActivity.class);
						finish();
					}

				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
		isFirstRun = FrameApplication.getInstance().getPrefsManager()
				.getBooleanDefaultTrue("first_run");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_select_type);
		customer = (TextView) findViewById(R.id.customer);
		barber = (TextView) findViewById(R.id.barber);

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

}
