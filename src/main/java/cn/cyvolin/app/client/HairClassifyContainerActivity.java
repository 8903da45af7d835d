/*
 * Hosts HairClassifyNewFragment and passes it the "HairClassify_id" extra from the launching
 * intent. It also handles the back key. At that fragment, one back press shows a prompt and a
 * second press within two seconds exits the app. Any other fragment is popped instead.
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

public class HairClassifyContainerActivity extends BaseActivity {

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onRequestData() {
	}

	private Bundle bundle;

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {

		setContentView(R.layout.act_main_container);
		Bundle bundle = new Bundle();
		// Falls back to 0 when the intent lacks the extra.
		bundle.putInt("HairClassify_id", getIntent().getIntExtra("HairClassify_id", 0));
		HairClassifyNewFragment fregment = new HairClassifyNewFragment();
		fregment.setContext(this);
		fregment.setBundle(bundle);
		addFregment(R.id.container, fregment, false);

	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onInitEvent() {
	}

	@Override
	protected void onUnLoadData() {
	}

	/**
	 * Time of the last back press that showed the prompt. Starting at 0 means the first press
	 * always prompts.
	 */
	long exitTime=0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			int cacctivitySize = FrameApplication.getInstance().getActivityList().size();
			LogWriter.d("Size =" + cacctivitySize);

			Fragment fragment = getCurrentFragment();
			if (fragment != null) {
				String name = fragment.getClass().getName();
				LogWriter.d(name);
				// The class name is matched exactly, so a renamed or moved fragment class would be
				// popped instead of prompting.
				if (name.equals("cn.cyvolin.app.client.HairClassifyNewFragment")) {
					// a second back press within two seconds exits the app
					if ((System.currentTimeMillis() - exitTime) > 2000) {
						Constant.makeToast(this, "再按一次退出程序");
						exitTime = System.currentTimeMillis();
					} else {
						FrameApplication.exitApp();
					}// end of if-else
					return true;
				} else {
					this.popStackFregment();
				}// end of if-else
			}// end of if
		}// end of if
		// Reached for keys other than back, when there is no current fragment, and after a
		// fragment is popped.
		return super.onKeyDown(keyCode, event);
	}
}
