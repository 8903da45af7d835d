/*
 * Hosts MyAppointmentFragment in the container layout, passing it the view index to show and the
 * order_pay_ok value from the launching intent. The back key leaves the appointment fragment for
 * the person center and pops any other fragment off the stack.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class MyAppointContainerActivity extends BaseActivity {
	private Bundle bundle;
	private Boolean toPersonCenter=false;
	private int isOrderPay;
	private int index = 1;

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	protected void onInitVariable() {
		toPersonCenter=getIntent().getBooleanExtra("personcenter_activity", false);
		// The index defaults to 1 when the extra is absent; a true personcenter_activity extra
		// overrides it to 3 in onInitView.
		index = getIntent().getIntExtra("KEY_SHOW_View_Index", 1);
		isOrderPay = getIntent().getIntExtra("order_pay_ok", 1);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_container);
		Bundle bundle = new Bundle();
		if (toPersonCenter) {
			index=3;
		}
		bundle.putInt("KEY_SHOW_View_Index", index);
		bundle.putInt("order_pay_ok", isOrderPay);
		MyAppointmentFragment fregment = new MyAppointmentFragment();
		fregment.setContext(this);
		fregment.setBundle(bundle);
		addFregment(R.id.container, fregment, false);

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

	long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size =" + FrameApplication.getInstance().getActivityList().size());
			Fragment f = getCurrentFragment();
			if (f != null) {
				String claName = f.getClass().getName();
				LogWriter.d(claName);
				// Matches on the fully qualified class name. A back press on the appointment
				// fragment opens PersonCenterContainerActivity with key_from_activity true and
				// finishes this activity; any other fragment is popped instead.
				if (claName.equals("cn.cyvolin.app.client.MyAppointmentFragment")) {
					Intent intent = new Intent();
					intent.putExtra("key_from_activity", true);
					startActivity(PersonCenterContainerActivity.class, intent);
					finish();
				} else {
					popStackFregment();
				}
			}
		}
		// Returns false in every case, including when the back key was handled above.
		return false;
	}
}
