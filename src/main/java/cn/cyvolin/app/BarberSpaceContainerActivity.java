package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

/**
 * Hosts BarberSpaceBFragment and forwards the "user_id" extra to it.
 */
public class BarberSpaceContainerActivity  extends BaseActivity{
	private Bundle bundle;
	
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
		
		Bundle bd=new Bundle();
		// A missing extra becomes 0, which makes the fragment skip its request.
		bd.putInt("user_id", getIntent().getIntExtra("user_id",0));
		BarberSpaceBFragment barberSpaceFragment=new BarberSpaceBFragment();
		barberSpaceFragment.setContext(this);
		barberSpaceFragment.setBundle(bd);
		addFregment(R.id.container, barberSpaceFragment,false);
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
	long exitTime=0;
	/**
	 * Back closes the activity only when the profile fragment is on top, and pops the stack
	 * otherwise. The check uses the full class name, so renaming or moving that class changes
	 * this. Back is always consumed, and does nothing when no fragment is current.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			LogWriter.d("Size ="+FrameApplication.getInstance().getActivityList().size());
			Fragment fregment=getCurrentFragment();
			if(fregment!=null){
				String name=fregment.getClass().getName();
				LogWriter.d(name);
				if(name.equals("cn.cyvolin.app.BarberSpaceBFragment")){
					finish();
				}else{
					popStackFregment();
				}
			}
			return true;
		}return super.onKeyDown(keyCode, event);
	}
}
