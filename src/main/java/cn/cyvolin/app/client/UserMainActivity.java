/*
 * Hosts UserMainBargainFragment in the container layout, holds a Bundle through its setter and
 * getter, and handles the back key. On that main fragment a first back press shows a toast and a
 * second one within 2000 ms exits the app.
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

public class UserMainActivity extends BaseActivity{
private Bundle bundle;
	
	public void setBundle(Bundle b) {
		this.bundle = b;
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
		UserMainBargainFragment fregment = new UserMainBargainFragment();
		fregment.setContext(this);;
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
	
	
	/** 退出时间 */
	long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="
					+ FrameApplication.getInstance().getActivityList().size());
			Fragment f = getCurrentFragment();
			if(f != null){
				String className = f.getClass().getName();
				LogWriter.d(className);
				if(className.equals("cn.cyvolin.app.client.UserMainBargainFragment")){
					// Presses at t and t+1500 exit, while presses at t and t+2500 show the toast
					// again; this branch always consumes the key.
					if (System.currentTimeMillis() - exitTime > 2000) {
						
						Constant.makeToast(this, "再按一次退出程序");
						exitTime = System.currentTimeMillis();
					} else {
						FrameApplication.exitApp();
					}
					return true;
				}
				// On any other fragment the top fragment is popped, and the key still goes on to
				// super.onKeyDown.
				this.popStackFregment();
			}
		} 
		return super.onKeyDown(keyCode, event);
	}
}
