/*
 * Hosts an AddCommentsFragment in the container layout and passes it the appointment ID from the
 * launching intent, or 0 when the extra is absent. The back key finishes the activity when that
 * fragment is current and otherwise pops the fragment stack.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class AddCommentsContainerActivity extends BaseActivity {

	private Bundle bundle;
	long exitTime = 0;

	public void setBundle(Bundle b) {
		this.bundle = b;
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_container);

		// This local Bundle is separate from the bundle field, which only setBundle writes.
		Bundle bundle = new Bundle();
		bundle.putInt("KEY_Appointment_id",
				getIntent().getIntExtra("KEY_Appointment_id", 0));
		AddCommentsFragment addCommetnsFragment = new AddCommentsFragment();
		addCommetnsFragment.setContext(this);
		addCommetnsFragment.setBundle(bundle);
		addFregment(R.id.container, addCommetnsFragment, false);

	}

	@Override
	protected void onInitEvent() {

	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRequestData() {
	}

	/**
	 * The current fragment is recognised by comparing its class name as a string, so renaming or
	 * moving AddCommentsFragment sends every back press to popStackFregment. With no current
	 * fragment, the back key does nothing here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			LogWriter.d("Size ="
					+ FrameApplication.getInstance().getActivityList().size());
			Fragment f = getCurrentFragment();
			if (f != null) {
				String className = f.getClass().getName();
				LogWriter.d(className);
				if (className
						.equals("cn.cyvolin.app.client.AddCommentsFragment")) {
					finish();
				}else{
					popStackFregment();
				}
			}
		}
		return false;
	}

}
