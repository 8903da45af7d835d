/*
 * Hosts UploadHeadFragment in the container layout and passes it the take_pic and take_gallery
 * flags from the starting intent. The back key finishes the activity while that fragment is
 * current; otherwise it pops the fragment back stack.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class UploadHeadContainerActivity extends BaseActivity {

	long exitTime = 0;
	private Bundle bundle;
	
	public void setBundle(Bundle b){
		bundle=b;
	}
	public Bundle getBundle(){
		return bundle;
	}
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_main_container);
		Bundle b=new Bundle();
		// Each flag defaults to false when the intent does not carry it.
		b.putBoolean("take_pic", getIntent().getBooleanExtra("take_pic", false));
		b.putBoolean("take_gallery", getIntent().getBooleanExtra("take_gallery", false));
		UploadHeadFragment fregment=new UploadHeadFragment();
		fregment.setContext(this);
		fregment.setBundle(b);
		addFregment(R.id.container,fregment, false);
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		
	}

	@Override
	protected void onInitEvent() {
		
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onUnLoadData() {

	}
	/**
	 * Acts only on the ACTION_DOWN of the back key, and returns false for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="+FrameApplication.getInstance().getActivityList().size());
			// With no current fragment, the back key does nothing here.
			Fragment f = getCurrentFragment();
			if(f!=null){
				String className=f.getClass().getName();
				LogWriter.d(className);
				// The match is on the full class name string, so moving or renaming
				// UploadHeadFragment stops this branch from matching.
				if(className.equals("cn.cyvolin.app.client.UploadHeadFragment")){
					finish();
				}else{
					popStackFregment();
				}
			}
		}
		return false;
	}
}
