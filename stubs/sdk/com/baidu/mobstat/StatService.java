// Stand-in for the Baidu mobile statistics SDK (analytics): every call does nothing.
package com.baidu.mobstat;

import android.content.Context;

/**
 * Analytics calls the app makes. Nothing is recorded or sent.
 */
public final class StatService {

    private StatService() {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void setAppChannel(String channel) {
    }

    public static void setSessionTimeOut(int seconds) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void setLogSenderDelayed(int seconds) {
    }
}
