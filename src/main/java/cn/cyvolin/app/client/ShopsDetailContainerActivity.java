/*
 * Hosts ShopsDetailFragment in its container and handles the back key for the fragments stacked
 * there. onInitView copies the KEY_HairSalon_Id extra, which is 0 when absent, into a new bundle
 * for the fragment. onKeyDown finishes the activity when that fragment is on top and otherwise
 * pops the fragment stack, and the other lifecycle hooks do nothing.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class ShopsDetailContainerActivity extends BaseActivity {
    private Bundle bundle;
    long exitTime = 0;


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
        setContentView(R.layout.act_main_container);

        // This local bundle shadows the field set by setBundle, and the fragment receives only the
        // salon id.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_HairSalon_Id", getIntent().getIntExtra("KEY_HairSalon_Id", 0));

        ShopsDetailFragment fregment = new ShopsDetailFragment();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogWriter.d("Size =" + FrameApplication.getInstance().getActivityList().size());
            Fragment f = getCurrentFragment();

            if (f != null) {
                String className = f.getClass().getName();
                LogWriter.d(className);

                // Compared by full class name, so a subclass of that fragment is popped instead of
                // finishing the activity.
                if (className.equals("cn.cyvolin.app.client.ShopsDetailFragment")) {
                    finish();
                } else {
                    popStackFregment();
                }

            }
        }


        // Returns false for every key, including a back press it has just handled.
        return false;
    }

}
