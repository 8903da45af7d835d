/*
 * Hosts the personal-center fragment and handles the back key. onInitVariable reads
 * key_from_activity from the launching intent, and onInitView passes that flag to a new
 * PersonCenterBargainFragment, which it adds to the container.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

/**
 * "我的"
 * 
 */
public class PersonCenterContainerActivity extends BaseActivity {
	private Bundle bundle;
	private Boolean FromMainActivity = false;
	long exitTime = 0;

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	protected void onInitEvent() {

	}

	@Override
	protected void onInitVariable() {
		FromMainActivity = getIntent().getBooleanExtra("key_from_activity",
				false);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_container);
		Bundle bundle = new Bundle();
		bundle.putBoolean("key_from_activity", FromMainActivity);
		PersonCenterBargainFragment fregment = new PersonCenterBargainFragment();
		fregment.setContext(PersonCenterContainerActivity.this);
		fregment.setBundle(bundle);
		addFregment(R.id.container, fregment, false);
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

	/**
	 * When the personal-center fragment is on top, back needs two presses to exit; on any other
	 * fragment, back pops the fragment stack. With no current fragment, the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="
					+ FrameApplication.getInstance().getActivityList().size());
			Fragment fragment = getCurrentFragment();
			if (fragment != null) {
				String fName = fragment.getClass().getName();
				LogWriter.d(fName);
				if (fName.equals("cn.cyvolin.app.client.PersonCenterBargainFragment")) {
					// Example: exitTime 0 and a press at 5000 ms gives 5000 > 2000, so a toast
					// shows and exitTime becomes 5000. A second press at 6500 gives 1500, so the
					// app exits.
					if ((System.currentTimeMillis() - exitTime) > 2000) {
						Constant.makeToast(PersonCenterContainerActivity.this,
								"再按一次退出程序");
						exitTime = System.currentTimeMillis();
					} else {
						FrameApplication.exitApp();
					}
				} else {
					popStackFregment();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
