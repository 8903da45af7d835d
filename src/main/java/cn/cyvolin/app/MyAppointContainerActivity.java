/*
 * Hosts the appointment list: it reads which tab to show from the KEY_SHOW_View_Index intent
 * extra, which defaults to 1, passes that index to a new MyAppointmentBFragment in a Bundle, and
 * adds the fragment to the container. It also sets the shared navigation index and applies the
 * same double-press back-to-exit rule as the home screen.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;

public class MyAppointContainerActivity extends BaseActivity {
	private int index = 1;  
	
	@Override
	protected void onInitEvent() {
		// Records this screen in the static Constant.navIndex, which other screens can read.
		Constant.navIndex = 1;
	}

	@Override
	protected void onInitVariable() { 
		// The index must be read here, before onInitView builds the fragment Bundle from it.
		index = getIntent().getIntExtra("KEY_SHOW_View_Index", 1);
	} 
 

	/**
	 * Stored and returned as is by the accessors below; it is separate from the local Bundle built
	 * for the fragment.
	 */
	private Bundle bundle;

	public void setBundle(Bundle b) { 
		this.bundle = b;
	}

	public Bundle getBundle() { 
		return this.bundle;
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_container);
		Bundle bundle = new Bundle();  
		bundle.putInt("KEY_SHOW_View_Index", index); 
		MyAppointmentBFragment myAppointFragment = new MyAppointmentBFragment();
		myAppointFragment.setContext(MyAppointContainerActivity.this); 
		myAppointFragment.setBundle(bundle);
		
		addFregment(R.id.container, myAppointFragment, false);
	}
 
	@Override
	protected void onLoadData() {  
	}

	@Override
	protected void onRequestData() {}

	@Override
	protected void onUnLoadData() {}
	
	long exitTime = 0;
	// On the last activity, back must be pressed twice within two seconds to exit
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean tag = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) { 
			
			// On the last activity, tag stays true, so the press is reported as handled and super
			// is skipped, whether or not the app exits.
			if(FrameApplication.getInstance().getActivityList().size()==1){
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Constant.makeToast(this, "再按一次退出程序");
					exitTime = System.currentTimeMillis(); 
				} else {
					finish(); 
					FrameApplication.exitApp();
				}
			}else{
				tag = super.onKeyDown(keyCode, event);
			}
		}else{
			tag = super.onKeyDown(keyCode, event);
		} 
		return tag;
	}
}
