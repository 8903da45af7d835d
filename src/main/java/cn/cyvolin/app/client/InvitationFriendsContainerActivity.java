/*
 * Hosts InvitationFriendsFragment in the R.id.container of a container layout and routes the back
 * key through the fragment stack. onInitView hands the fragment this activity and the bundle
 * field, which is whatever setBundle stored before then, or null. On back, the invitation fragment
 * closes the activity, and any other current fragment is popped off the stack.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class InvitationFriendsContainerActivity extends BaseActivity {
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
        setContentView(R.layout.act_main_container);
        InvitationFriendsFragment fregment = new InvitationFriendsFragment();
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
                // The check compares the fully qualified class name as text, so renaming or moving
                // InvitationFriendsFragment would make back pop the stack instead of finishing.
                if (className.equals("cn.cyvolin.app.client.InvitationFriendsFragment")) {
                   finish();
                } else {
                    popStackFregment();
                }
            }
        }
        // Back is always reported as handled, so with no current fragment, back does nothing;
        // other keys go on to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
