package cn.cyvolin.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.Backend;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the backend replacement, letting app time and real time pass (the
 * app's requests run on their own threads), and following the screen a screen starts.
 */
public final class Screens {
    private Screens() {
    }

    /** Starts the backend replacement and grants the manifest's permissions, as installing does. */
    public static void install() {
        freshDataDirectory();
        Backend.start();
        Backend.store().reset();
        com.v210.frame.FrameApplication.setSID("");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The app's data directory as a phone has it after a fresh install: the app copies its area
     * database to DBManager.DB_PATH (/data/data/cn.cyvolin.app), which the host lacks.
     */
    public static void freshDataDirectory() {
        java.io.File dir = new java.io.File(cn.cyvolin.utils.DBManager.DB_PATH);
        dir.mkdirs();
        new java.io.File(dir, cn.cyvolin.utils.DBManager.DB_NAME).delete();
    }

    /** Lets ms of app time pass in steps, each also giving the request threads real time. */
    public static void settle(long ms) {
        for (long t = 0; t <= ms; t += 100) {
            waitForRequests();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits (3 s at most) until no request thread of the app's pool is at work. */
    private static void waitForRequests() {
        long end = System.currentTimeMillis() + 3000;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (busy() && System.currentTimeMillis() < end);
    }

    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("pool-") && thread.getState() != Thread.State.WAITING)
                return true;
        }
        return false;
    }

    public static void type(Activity screen, int id, String text) {
        ((android.widget.EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the request it makes be answered. */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle(500);
    }

    /** The logged-in user the app keeps, or null. */
    public static cn.cyvolin.beans.AccountInfoBean user() {
        return (cn.cyvolin.beans.AccountInfoBean) com.v210.frame.FrameApplication.getInstance()
                .get(cn.cyvolin.utils.Constant.KEY_USER_INFO);
    }

    /** The text a TextView of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text a TextView of a row or page shows. */
    public static String text(android.view.View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    /** Row position of a list or grid (headers included), as its adapter makes it. */
    public static android.view.View row(Activity screen, int list, int position) {
        android.widget.AdapterView<?> view = (android.widget.AdapterView<?>) screen.findViewById(list);
        return view.getAdapter().getView(position, null, view);
    }

    /** The titles (R.id.name) a list's rows show, each followed by ';'. */
    public static String titles(android.widget.ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            s.append(text(list.getAdapter().getView(i, null, list), R.id.name)).append(';');
        }
        return s.toString();
    }

    /** How many banners of a place ("home", "search") the seed gives a city. */
    public static int banners(int city, String place) {
        int n = 0;
        for (backend.Store.Banner b : Backend.store().banners()) {
            n += b.city == city && place.equals(b.place) ? 1 : 0;
        }
        return n;
    }

    /** The page a pager shows (laid out where it scrolled to). */
    public static android.view.View shownPage(android.support.v4.view.ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i);
        }
        throw new AssertionError("the pager shows no page");
    }

    /** Runs steps while the location stand-in answers with a failed fix (Double.MIN_VALUE). */
    public static void withoutALocationFix(Runnable steps) {
        System.setProperty("location.longitude", String.valueOf(Double.MIN_VALUE));
        try {
            steps.run();
        } finally {
            System.clearProperty("location.longitude");
        }
    }

    /** Whether a spinner (such as BaseActivity's loading view) shows on the screen. */
    public static boolean loading(Activity screen) {
        return loading(screen.getWindow().getDecorView());
    }

    private static boolean loading(android.view.View v) {
        if (v instanceof android.widget.ProgressBar && v.isShown())
            return true;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (loading(((android.view.ViewGroup) v).getChildAt(i)))
                return true;
        }
        return false;
    }

    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on a login screen (barber LoginActivity or customer LoginContainerActivity). */
    public static Activity logIn(Class<? extends Activity> screen, String mobile, String password) {
        Activity login = Robolectric.buildActivity(screen).setup().get();
        type(login, R.id.inputName, mobile);
        type(login, R.id.inputPasswd, password);
        tap(login, R.id.regBtn);
        return login;
    }

    /** What each banner of a home's pager starts when tapped, in the pager's order. */
    public static java.util.List<Intent> bannerTargets(Activity home) {
        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) home.findViewById(R.id.viewPager);
        java.util.List<Intent> started = new java.util.ArrayList<>();
        for (int i = 0; i < banners.getAdapter().getCount(); i++) {
            banners.setCurrentItem(i, false);
            for (int c = 0; c < banners.getChildCount(); c++) {
                banners.getChildAt(c).performClick();
            }
            for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
        }
        return started;
    }

    /** Builds and shows the screen that from started last, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the customer 预约 tab in Beijing (the city the home locates) and taps its banners until
     * one leads to target; that screen, shown.
     */
    public static Activity banner(Class<? extends Activity> target) {
        cn.cyvolin.utils.Constant.KEY_LOCATION_CITYCODE = 1101;
        Activity tab = Robolectric.buildActivity(cn.cyvolin.app.client.HairClassifyContainerActivity.class).setup().get();
        settle(500);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) tab.findViewById(R.id.viewPagerBanner);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            for (int c = 0; c < pager.getChildCount(); c++) {
                pager.getChildAt(c).performClick();
                Intent next = shadowOf(tab).getNextStartedActivity();
                if (next != null && next.getComponent().getClassName().equals(target.getName())) {
                    Activity screen = Robolectric.buildActivity(target, next).setup().visible().get();
                    settle(500);
                    return screen;
                }
            }
        }
        throw new AssertionError("no banner of the 预约 tab leads to " + target.getSimpleName());
    }

    /** A finger pulling a list up at its end (its footer loads the next page). */
    public static void pullUp(Activity screen, int id) {
        android.view.View v = screen.findViewById(id);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP
                    : android.view.MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, 100,
                    v.getHeight() * (0.9f - Math.min(i, 10) * 0.08f), 0));
        }
        settle(500);
    }
}
