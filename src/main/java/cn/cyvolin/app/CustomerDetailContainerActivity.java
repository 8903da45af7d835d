/*
 * Hosts a CustomerDetailFragment in R.id.container and hands it the "Customer_id" extra, or 0 if
 * the extra is missing, inside a new Bundle. The back key either closes the activity or pops the
 * fragment back stack, depending on which fragment is showing.
 */
package cn.cyvolin.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class CustomerDetailContainerActivity extends BaseActivity {

	/**
	 * Filled only through setBundle; onInitView builds its own local Bundle for the fragment and
	 * does not use this field.
	 */
	private Bundle bundle;
	long exitTime = 0L;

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

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {

		setContentView(R.layout.act_main_container);
		// Local variable that shadows the field; only the fragment receives it.
		Bundle bundle = new Bundle();
		bundle.putInt("Customer_id",
				getIntent().getIntExtra("Customer_id", 0));
		CustomerDetailFragment fregment = new CustomerDetailFragment();
		fregment.setContext(this);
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
	 * Back on the detail fragment closes the activity, and back on any other fragment pops the
	 * back stack. Back always returns true; other keys go on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 用户点返回键
			LogWriter.d("Size ="
					+ FrameApplication.getInstance().getActivityList().size());
			// With no current fragment the back press does nothing, yet it is still consumed by
			// the return true below.
			Fragment f = getCurrentFragment();
			if (f != null) {
				String className = f.getClass().getName();
				LogWriter.d(className);
				// Compares the fully qualified class name as a string, so moving or renaming
				// CustomerDetailFragment would make back pop the stack instead of finishing.
				if (className.equals("cn.cyvolin.app.CustomerDetailFragment")) {
					finish();
				} else {
					popStackFregment();
				}
			}
		}
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

}
