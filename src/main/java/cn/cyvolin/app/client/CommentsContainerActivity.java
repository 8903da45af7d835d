/*
 * Hosts the comments screen: it shows act_main_container, passes the intent's share_id (0 if
 * absent) to a new CommentsFragment in a fresh Bundle, and adds that fragment to R.id.container.
 * onKeyDown handles Back by the current fragment's class: on CommentsFragment the activity
 * finishes, and on any other fragment the stack is popped.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

public class CommentsContainerActivity extends BaseActivity {

    public void setBundle(Bundle b) {
        bundle = b;
    }

    public Bundle getBundle() {
        return bundle;
    }

    private Bundle bundle;

    @Override
    protected void onInitVariable() {

    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_main_container);

        Bundle bundle = new Bundle();
        bundle.putInt("share_id", getIntent().getIntExtra("share_id", 0));
        // 创建评论Fragment
        CommentsFragment fregment = new CommentsFragment();
        fregment.setContext(this);
        fregment.setBundle(bundle);
        addFregment(R.id.container, fregment, false);
    }

    @Override
    protected void onInitEvent() {

    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onUnLoadData() {

    }

    long exitTime = 0;

    /**
     * Back is always consumed here; other keys go on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogWriter.d("Size =" + FrameApplication.getInstance().getActivityList().size());
            Fragment f = getCurrentFragment();
            // With no current fragment nothing happens, but the key is still consumed below.
            if (f != null) {
                String className = f.getClass().getName();
                LogWriter.d(className);
                // The match is by exact class name, so a subclass of CommentsFragment takes the
                // pop branch.
                if (className.equals("cn.cyvolin.app.client.CommentsFragment")) {
                    finish();
                } else {
                    popStackFregment();
                }
            }

        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
