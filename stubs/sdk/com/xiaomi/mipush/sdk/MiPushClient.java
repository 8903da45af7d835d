// Stand-in for the Xiaomi push SDK (a push service): records the registration and aliases it is given.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nothing is sent anywhere: each call is recorded in static state that a test can read through
 * the getters below.
 */
public final class MiPushClient {

    private static volatile Context registeredContext;
    private static volatile String registeredAppId;
    private static volatile String registeredAppKey;
    private static final List<String> ALIASES = new ArrayList<String>();

    private MiPushClient() {
    }

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        registeredContext = context;
        registeredAppId = appId;
        registeredAppKey = appKey;
    }

    /** Adds the alias (once); the category is not kept. */
    public static void setAlias(Context context, String alias, String category) {
        synchronized (ALIASES) {
            if (alias != null && !ALIASES.contains(alias)) {
                ALIASES.add(alias);
            }
        }
    }

    /** The context given to the last registerPush, or null. */
    public static Context getRegisteredContext() {
        return registeredContext;
    }

    /** The app id given to the last registerPush, or null if it was never called. */
    public static String getRegisteredAppId() {
        return registeredAppId;
    }

    /** The app key given to the last registerPush, or null if it was never called. */
    public static String getRegisteredAppKey() {
        return registeredAppKey;
    }

    /** The aliases set so far, in order. */
    public static List<String> getAliases() {
        synchronized (ALIASES) {
            return Collections.unmodifiableList(new ArrayList<String>(ALIASES));
        }
    }
}
