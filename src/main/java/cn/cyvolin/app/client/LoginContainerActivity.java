/*
 * Hosts LoginFragment in the container layout and passes it a fresh bundle built from the
 * launching intent: the "key_from_activity" flag, false when absent, and "phone_number". The back
 * key finishes the activity when LoginFragment is current and pops the fragment stack otherwise.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class LoginContainerActivity extends BaseActivity {
    private Bundle bundle;
    private String phoneNum;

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
        phoneNum = getIntent().getStringExtra("phone_number");
        // A missing extra becomes an empty string, so the fragment's bundle does not carry null.
        // onInitView reads phoneNum, so this has to run before it.
        if(phoneNum == null){
            phoneNum = "";
        }
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_main_container);
        // This local bundle shadows the field, so what setBundle stored does not reach
        // LoginFragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_from_activity", getIntent().getBooleanExtra("key_from_activity", false));
        bundle.putString("phone_number",phoneNum);
        LoginFragment fregment = new LoginFragment();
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
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogWriter.d("Size =" + FrameApplication.getInstance().getActivityList().size());
            Fragment f = getCurrentFragment();
            if (f != null) {
                String className = f.getClass().getName();
                LogWriter.d(className);
                if (className.equals("cn.cyvolin.app.client.LoginFragment")) {
                	finish();
                } else {
                    popStackFregment();
                }
            }
        }
        // Every key, back included, returns false, and super.onKeyDown is not called here.
        return false;

    }


}
