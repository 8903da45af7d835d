/*
 * Hosts the price list screen. On view setup it inflates the shared container layout, copies the
 * "Key_barber_id" int extra from the launching intent into a new Bundle (0 when absent) and
 * attaches a PriceListFragment to the container. A Back key-down finishes the activity while that
 * fragment is current and pops the fragment stack otherwise. Activity results are passed on only
 * when a SetAppointmentFragment is current.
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

public class PriceListContainerActivity extends BaseActivity {
	private Bundle bundle;
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
	public Bundle getBundle() {
		return bundle;
	}
	
	long exitTime = 0 ;

	protected void onInitEvent() {
		

	}
	protected void onInitVariable() {
		
	}
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_container);
		// The fragment reads this id in onInitVariable; a value of 0 makes its setList send no
		// request.
		Bundle bundle = new Bundle();
		bundle.putInt("Key_barber_id", this.getIntent().getIntExtra("Key_barber_id", 0));
		PriceListFragment fregment = new PriceListFragment();
		fregment.setBundle(bundle);
		fregment.setContext(this);
		addFregment(R.id.container, fregment,false);
	}
	protected void onLoadData() {
		
	}
	protected void onRequestData() {
		
	}
	protected void onUnLoadData() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fully qualified class name tells the root price list apart from fragments pushed on
		// top of it. If no fragment is current, the key is ignored; onKeyDown returns false in
		// every case.
		if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="+FrameApplication.getInstance().getActivityList().size());
			Fragment f = getCurrentFragment();
			if(f!=null){
				String className=f.getClass().getName();
				LogWriter.d(className);
				if(className.equals("cn.cyvolin.app.client.PriceListFragment")){
					finish();
				}else{
					popStackFregment();
				}
			}
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int arg0,int arg1,Intent arg2){
	    super.onActivityResult(arg0, arg1, arg2);
	    // Only a current SetAppointmentFragment receives the result here; any other fragment does
	    // not.
	    Fragment bassFragment=getCurrentFragment();
	    if(bassFragment instanceof SetAppointmentFragment){
	    	SetAppointmentFragment f=(SetAppointmentFragment) getCurrentFragment() ;
	    	f.onActivityResult(arg0, arg1, arg2);
	    }
	}
	
}
