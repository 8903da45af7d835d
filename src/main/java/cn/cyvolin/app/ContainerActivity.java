/*
 * Hosts a single fragment chosen by the key_from_activity intent extra read in onInitVariable.
 * Values 0, 2, 3, 4 and 5 each create a different fragment, give it this activity as context and
 * add it to the container; any other value leaves the container empty. Back finishes the activity
 * when the current fragment is one of the listed root screens and otherwise pops the fragment
 * stack.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.utils.LogWriter;

/**
 * 该界面作为容器，存放Fragment。
 *
 */
public class ContainerActivity extends BaseActivity {
    /**
     * Held for other code through setBundle and getBundle; this class never reads it itself.
     */
    private Bundle bundle;
    private int fromActivity;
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
        // Defaults to 0, so without the extra the ranking fragment is shown.
        fromActivity = getIntent().getIntExtra("key_from_activity", 0);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_main_container);
        switch (fromActivity) {
            case 0:
                BarberRankingFragment fregment = new BarberRankingFragment();
                fregment.setContext(this);
                addFregment(R.id.container, fregment, false);
                break;
            case 2:
                MyCustomerFragment myCustomer = new MyCustomerFragment();
                myCustomer.setContext(this);
                addFregment(R.id.container, myCustomer, false);
                break;
            case 3:
                SetTimeFragment setTimeFragment = new SetTimeFragment();
                setTimeFragment.setContext(this);
                addFregment(R.id.container, setTimeFragment, false);
                break;
            case 4:
                // This case sets the static refresh flag and passes an empty bundle before adding
                // the price list fragment.
                Bundle bundle = new Bundle();
                Constant.KEY_PULLLIST_REFRESH = true;
                MyPriceListFragment myPriceListFragment = new MyPriceListFragment();
                myPriceListFragment.setBundle(bundle);
                myPriceListFragment.setContext(this);
                addFregment(R.id.container, myPriceListFragment, false);
                break;
            case 5:
                MyCommentsFragment myCommentsFragment = new MyCommentsFragment();
                myCommentsFragment.setContext(this);
                addFregment(R.id.container, myCommentsFragment, false);
                break;
        }
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onUnLoadData() {

    }

    @Override
    protected void onRequestData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            LogWriter.d("Size =" + FrameApplication.getInstance().getActivityList().size());
            Fragment f = getCurrentFragment();
            if (f != null) {
                String className = f.getClass().getName();
                LogWriter.d(className);
                // Fragments are matched by their fully qualified class name. If one of these
                // classes is renamed or moved, Back pops the stack instead of finishing the
                // activity.
                if (className.equals("cn.cyvolin.app.BarberRankingFragment") || className.equals("cn.cyvolin.app.MyAppointmentFragment") ||
                        className.equals("cn.cyvolin.app.MyCustomerFragment") || className.equals("cn.cyvolin.app.SetTimeFragment") ||
                        className.equals("cn.cyvolin.app.MyPriceListFragment") || className.equals("cn.cyvolin.app.MyCommentsFragment")) {
                    finish();
                } else {
                    popStackFregment();
                }
            }
        }
        // Back is always reported as consumed; other keys go on to the default handling.
        // With no current fragment, Back does nothing.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
