/*
 * Hosts the ranking list. It inflates the shared container layout and attaches a
 * RankingListFragment with this activity as its context and no bundle. A Back key-down finishes
 * the activity while that fragment is current and pops the fragment stack otherwise.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class RankingListContainerActivity extends BaseActivity {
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
		RankingListFragment fregment = new RankingListFragment();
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
		// The fully qualified class name marks the root fragment. With no current fragment nothing
		// happens, and onKeyDown returns false in every case.
		if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="+FrameApplication.getInstance().getActivityList().size());
			Fragment f = getCurrentFragment();
			if(f!=null){
				String className=f.getClass().getName();
				LogWriter.d(className);
				if(className.equals("cn.cyvolin.app.client.RankingListFragment")){
					finish();
				}else{
					popStackFregment();
				}
			}
		}
		return false;
	}
	
}
