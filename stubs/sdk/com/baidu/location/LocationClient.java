// Stand-in for the Baidu location SDK (a device): delivers a fix from system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A location source with no radio behind it. Each {@link #start()} posts one fix to the main
 * thread, where every registered listener gets it. The fix is read when it is delivered, from the
 * system properties {@code location.latitude} and {@code location.longitude} (defaults
 * 39.915 and 116.404; a value that is not a number counts as
 * unset). {@link #stop()} cancels a fix that has not been delivered yet.
 */
public class LocationClient {

    private static final String PROPERTY_LATITUDE = "location.latitude";
    private static final String PROPERTY_LONGITUDE = "location.longitude";
    private static final double DEFAULT_LATITUDE = 39.915;
    private static final double DEFAULT_LONGITUDE = 116.404;

    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable deliverFix = new Runnable() {
        @Override
        public void run() {
            synchronized (LocationClient.this) {
                pending = false;
                if (!started) {
                    return;
                }
            }
            BDLocation fix = new BDLocation(readProperty(PROPERTY_LATITUDE, DEFAULT_LATITUDE),
                    readProperty(PROPERTY_LONGITUDE, DEFAULT_LONGITUDE));
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(fix);
            }
        }
    };

    private LocationClientOption option;
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts the client and posts one fix; a fix already waiting is not doubled. */
    public synchronized void start() {
        started = true;
        if (!pending) {
            pending = true;
            mainHandler.post(deliverFix);
        }
    }

    /** Stops the client; a fix posted but not yet delivered is dropped. */
    public synchronized void stop() {
        started = false;
        pending = false;
        mainHandler.removeCallbacks(deliverFix);
    }

    private static double readProperty(String name, double defaultValue) {
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            double parsed = Double.parseDouble(value.trim());
            return Double.isNaN(parsed) || Double.isInfinite(parsed) ? defaultValue : parsed;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
