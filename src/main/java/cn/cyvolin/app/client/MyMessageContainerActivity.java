/*
 * Hosts the message screens: it loads a MyMessagesFragment into the container view and handles the
 * back key itself. It also keeps a Bundle that callers can store and read through setBundle and
 * getBundle.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class MyMessageContainerActivity extends BaseActivity {
	long  exitTime = 0;
	private Bundle bundle;
	
	public void setBundle(Bundle  b)
	{
		bundle=b;
	}
	public Bundle getBundle()
	{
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
		MyMessagesFragment myMessagesFragment=new MyMessagesFragment();
		// The fragment gets this activity as its context before it is added, because its loading
		// view, toasts and navigation all go through that context.
		myMessagesFragment.setContext(this);
		addFregment(R.id.container, myMessagesFragment, false);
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
			LogWriter.d("Size ="+FrameApplication.getInstance().getActivityList().size());
			
			Fragment f = getCurrentFragment();
			// With the message list on top, back finishes the activity, and any other fragment is
			// popped instead. With no current fragment, the key does nothing here.
			if(f!=null){
				String className = f.getClass().getName();
				LogWriter.d(className);
				if(className.equals("cn.cyvolin.app.client.MyMessagesFragment")){
					finish();
				}else{
					popStackFregment();
				}
			}
			
			return false;
		}
		return false;
	}
}
