/*
 * Hosts ImageViewPagerFragment. It copies the image list, caption list and starting index from the
 * launching intent into a new bundle, hands that bundle to the fragment, and adds the fragment to
 * the container layout. Back closes the activity when that fragment is current and otherwise pops
 * the fragment stack.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

/**
 * @description <p>
 *              用来装载ImageViewPagerFragment
 */
public class ImageViewPageContainerActivity extends BaseActivity {

	private Bundle bundle;
	
	public void setBundle(Bundle b) {
		bundle = b;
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
		this.setContentView(R.layout.act_main_container);
		Bundle b = new Bundle();
		b.putStringArray("img_list",getIntent().getStringArrayExtra("img_list"));
		b.putStringArray("key_text_list",getIntent().getStringArrayExtra("key_text_list"));
		// key_index falls back to 0 when the intent carries no such extra.
		b.putInt("key_index",getIntent().getIntExtra("key_index",0));
		ImageViewPagerFragment fregment = new ImageViewPagerFragment();
		fregment.setContext(this);
		fregment.setBundle(b);
		this.addFregment(R.id.container, fregment, false);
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

	        if ((keyCode == KeyEvent.KEYCODE_BACK)
	                && event.getAction() == KeyEvent.ACTION_DOWN) {
	            LogWriter.d("Size =" + FrameApplication.getInstance().getActivityList().size());
				//返回刷底层的fragement>
				Fragment f = getCurrentFragment();
				if (f != null) {
					String className = f.getClass().getName();
					LogWriter.d(className);
					// Matched by fully qualified class name. Every key returns false below without
					// reaching super.onKeyDown, so back is acted on only through finish or
					// popStackFregment.
					if (className.equals("cn.cyvolin.app.client.ImageViewPagerFragment")) {
						finish();
					}else {
						popStackFregment();
					}
				}
	           
	        }

	        return false;
	    }
	 
}
