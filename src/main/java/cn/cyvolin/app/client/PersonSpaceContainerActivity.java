/*
 * Hosts BarberSpaceFragment as its first fragment and passes it the barber id and hair classify id
 * from the launch intent, each 0 when absent. The back key finishes the activity when that first
 * fragment is showing and pops the fragment stack otherwise. Activity results go to the current
 * fragment only when it is a SetAppointmentFragment.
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

/**
 * 
 * 美发师自住页面
 * 
 */
public class PersonSpaceContainerActivity extends BaseActivity {
	/**
	 * Used only by its setter and getter; onInitView builds its own local bundle.
	 */
	private Bundle bundle;

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onInitEvent() {
	}


	@Override
	protected void onRequestData() {
	}
	
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_container);
		
		Bundle bundle = new Bundle(); // 创建bundle
		bundle.putInt("Key_barber_id",  getIntent().getIntExtra("Key_barber_id",0));
		bundle.putInt("HairClassify_id",  getIntent().getIntExtra("HairClassify_id",0));
		BarberSpaceFragment fregment =new  BarberSpaceFragment();
		fregment.setContext(this);
		fregment.setBundle(bundle);
		addFregment(R.id.container,fregment , false);  // 默认为首页
		
	}

	long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) { 
			LogWriter.d("Size ="+ FrameApplication.getInstance().getActivityList().size());
			Fragment fr = getCurrentFragment();
			if(fr!=null){
				String className = fr.getClass().getName();
				LogWriter.d(className);
				// Compared by full class name; if the first fragment is on top, back closes the
				// activity.
				if(className.equals("cn.cyvolin.app.client.BarberSpaceFragment")){
					finish();
				}else{
					popStackFregment();
				}
			}
		}
		// Returns false for every key, including a back press already handled above.
		return false;
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment bassFragment = getCurrentFragment();
		if (bassFragment instanceof SetAppointmentFragment) {
			// Only this fragment type receives the result; any other current fragment gets
			// nothing.
			SetAppointmentFragment fr = (SetAppointmentFragment)getCurrentFragment();
			fr.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
