/*
 * Keeps process-wide state: a synchronized key-value store, a static list of open activities, a
 * session id and the last known coordinates. onCreate records the instance, sets up preferences,
 * config and the error handler, then starts a Baidu location client whose listener stores one fix,
 * notifies the LocationInterface and stops the client. It then registers MiPush in the main
 * process only and routes the push SDK's log to Logcat. Activities must add themselves with
 * addToActivityList for removeAllActivity and exitApp to finish them. When onbackClose is set,
 * switchToBack and switchToFront arm and cancel a delayed exitApp.
 */
package com.v210.frame;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.v210.cache.ACache;
import com.v210.utils.ConfigLoader;
import com.v210.utils.LogWriter;
import com.v210.utils.PrefsManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class FrameApplication extends Application {

    public static final String platform = "android";

    /**
     * Hashtable synchronizes each call but rejects null keys and values with a
     * NullPointerException, so put with a null value throws instead of storing anything.
     */
    private Hashtable<String, Object> hashtable = new Hashtable();

    public void clear() {
        hashtable.clear();
    }

    public void put(String key, Object value) {
        if (hashtable != null)
            hashtable.put(key, value);
    }

    public void remove(String key) {
        if (hashtable != null) {
            hashtable.remove(key);
        }
    }

    public Object get(String key) {
        if (hashtable != null)
            return hashtable.get(key);
        return null;
    }

    public LinkedList<Activity> getActivityList() {
        return mList;
    }

    public static String clientVersion;

    public static final String clientVer = "1.0.0";

    public static final String protocolVersion = "v1.0";

    private static ErrorHandler crashHandler = null;
    private static LinkedList<Activity> mList = new LinkedList<Activity>();


    public ACache getFileCache() {
        return ACache.get(this);
    }

    private LocationInterface locationInterface;

    public LocationInterface getLocationInterface() {
        return locationInterface;
    }

    public void setLocationInterface(LocationInterface locationInterface) {
        this.locationInterface = locationInterface;
    }

    /**
     * Coordinates in the bd09ll type chosen in setLocationOption; both read 0 before the first fix
     * and again after startLocation resets them, until the listener writes a new fix.
     */
    public static double longitude = 0, latitude = 0;

    private static FrameApplication mInstance;

    private LocationClient mLocClient;
    private static GpsSatelliteLocationListenner gpsListener;

    Handler handler = new Handler();

    private boolean onbackClose;

    /**
     * Starts empty, and setSID turns null into an empty string, so getSID never returns null.
     */
    private static String sid = "";

    // PrefsManager for share preference
    private PrefsManager mPrefsManager;

    // Current session id
    public static String getSID() {
        return sid;
    }

    public static void setSID(String session) {
        if (session == null)
            sid = "";
        else
            sid = session;
    }

    /**
     * There is no duplicate check, so the same activity added twice is stored twice.
     */
    public static void addToActivityList(Activity act) {
        mList.add(act);
    }

    /**
     * LinkedList.remove drops only the first occurrence, so an activity added twice is still
     * listed once after one call.
     */
    public static void delFromActivityList(Activity act) {
        if (mList.indexOf(act) != -1)
            mList.remove(act);
    }

    /**
     * Finishes activities newest first and skips null entries; the entries stay in mList until
     * delFromActivityList removes each one.
     */
    public static void removeAllActivity() {
        int size = mList.size() - 1;
        Activity act = null;
        for (int i = size; i >= 0; i--) {
            act = mList.get(i);
            if (act != null)
                act.finish();
        }
    }

    /**
     * Finishes activities the same way as removeAllActivity, and the finally block ends the
     * process even if a finish call throws.
     */
    public static void exitApp() {
        try {
            int size = mList.size() - 1;
            Activity act = null;
            for (int i = size; i >= 0; i--) {
                act = mList.get(i);
                if (act != null)
                    act.finish();
            }
        } finally {
            // exit system
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Null until onCreate has run in this process.
     */
    public static FrameApplication getInstance() {
        return mInstance;
    }

    /**
     * crashHandler is assigned only in onCreate, so this must be called after the application has
     * been created.
     */
    public static void setCrashHandler(Context ctx) {
        crashHandler.setToErrorHandler(ctx);
    }

    public Handler getHandler() {
        return handler;
    }

    public PrefsManager getPrefsManager() {
        return mPrefsManager;
    }

    /**
     * Looks for the process named after the package and returns true only if its importance is
     * IMPORTANCE_FOREGROUND; a null process list gives false.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        boolean ret = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // Lower-priority visible states do not count as foreground.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;

    }

    public boolean isOnbackClose() {
        return onbackClose;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

        // Initialize the mPrefsManager
        mPrefsManager = new PrefsManager(this);

        // Load configue
        ConfigLoader.loadDefaultConfig();

        crashHandler = ErrorHandler.getInstance();
        gpsListener = new GpsSatelliteLocationListenner();
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(gpsListener);
        setLocationOption();
        mLocClient.start();
        // onCreate runs in every process of the app, so shouldInit limits push registration to the
        // process whose name equals the package name.
        if (shouldInit()) {
            MiPushClient.registerPush(this, PUSH_APP_ID, PUSH_APP_KEY);
        }
        // Forwards the push SDK's log lines to Logcat at debug level, always under TAG, because
        // setTag ignores the tag it is given.
        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        };
        Logger.setLogger(this, newLogger);
        // Stored in a static field and built with the application context rather than an activity.
        if (push_handler == null)
            push_handler = new PushHandler(getApplicationContext());

    }

    /**
     * Returns true only when an entry matches both this process's pid and the package name, which
     * marks the main process; a secondary process with a suffixed name gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private static PushHandler push_handler = null;

    public static PushHandler getPushHandler() {
        return push_handler;
    }

    public void stopLocation() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Clears the stored coordinates and restarts the client, which the listener stops again after
     * the next fix. Returns false only when the client was never created, as before onCreate.
     */
    public boolean startLocation() {
        boolean ret = false;
        if (mLocClient != null) {
            longitude = latitude = 0;
            mLocClient.start();
            ret = true;
        }
        return ret;
    }

    /**
     * 自定义定位监听器，接收定位结果
     */
    public class GpsSatelliteLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result is ignored and the client keeps running. A fix updates the statics,
            // calls locationInterface if one is set, then stops the client.
            if (null != location) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                if (locationInterface != null)
                    locationInterface.location(longitude, latitude);
                mLocClient.stop();
            }
        }

        public void onReceivePoi(BDLocation poilocation) {
        }
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // While the client runs, it requests a location every 5000 ms; the listener's stop call
        // ends this after the first fix.
        option.setScanSpan(5000);
        mLocClient.setLocOption(option);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogWriter.e("Low mem");

    }

    public void setOnbackClose(boolean onbackClose) {
        this.onbackClose = onbackClose;
    }

    private final Runnable removeRunnable = new Runnable() {

        public void run() {
            exitApp();
        }
    };

    // Exits the app five minutes after it went to the background
    public void switchToBack() {
        if (onbackClose) {
            // Cancelling before posting keeps a single pending exit and restarts the 300000 ms (5
            // × 60 × 1000) delay from the latest call.
            handler.removeCallbacks(removeRunnable);
            handler.postDelayed(removeRunnable, 5 * 60 * 1000);
        }
    }

    public void switchToFront() {
        // Cancels only while onbackClose is true, so clearing the flag after switchToBack leaves
        // the scheduled exit in place.
        if (onbackClose) {
            handler.removeCallbacks(removeRunnable);
        }
    }

    public static final String TAG = "com.xiaomi.mipushdemo";
    public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";
    public static final String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
    public static String macAddress;
    public static String sourceId = "";
    public static String userName = "";
}
