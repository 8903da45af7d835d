// Stand-in for ShareSDK (a sharing service): initialisation and the platforms looked up by name.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * initSDK records the context; getPlatform hands out a new {@link Platform} on every call, so a
 * listener set on one share is never told about another.
 */
public final class ShareSDK {

    private static volatile Context context;

    private ShareSDK() {
    }

    public static void initSDK(Context ctx) {
        context = ctx;
    }

    /** A platform of that name; null for a null name. */
    public static Platform getPlatform(String name) {
        return name == null ? null : new Platform(name);
    }

    /** The context given to the last initSDK, or null. */
    public static Context getContext() {
        return context;
    }
}
