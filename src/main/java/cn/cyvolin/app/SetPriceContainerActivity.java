/*
 * Hosts SetPriceFragment in a container and handles Back. From that fragment Back closes the
 * activity, and from any other fragment it pops the fragment stack. The "price" serializable extra
 * from the Intent is wrapped in a new Bundle and handed to the fragment.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class SetPriceContainerActivity extends BaseActivity {
	/**
	 * Set and read only through setBundle and getBundle. onInitView builds its own local Bundle
	 * for the fragment and does not use this field.
	 */
	private Bundle bundle;
	public void setBundle(Bundle b){
		bundle=b;
	}
	public Bundle getBundle(){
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
		Bundle bundle=new Bundle();
		bundle.putSerializable("price", getIntent().getSerializableExtra("price"));
		SetPriceFragment fregment=new SetPriceFragment();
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
	long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="+FrameApplication.getInstance().getActivityList().size());
			Fragment f = this.getCurrentFragment();
			if (f != null) {
				
				String className=f.getClass().getName();
				LogWriter.d(className);
				// The check compares the full class name as a string, so renaming or moving
				// SetPriceFragment makes Back pop the stack instead of finishing.
				if(className.equals("cn.cyvolin.app.SetPriceFragment")){
					finish();
					return true;
				}else{
					popStackFregment();
					return true;
				}
			}
		}
		// Back with no current fragment is consumed here and does nothing; other keys go on to the
		// default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}
}
