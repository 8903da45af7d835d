// Stand-in for the Xiaomi push SDK (a push service): keeps the log sink the app sets.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * Holds the logger the app gives; {@link #getLogger()} lets a test read it back.
 */
public final class Logger {

    private static volatile LoggerInterface logger;

    private Logger() {
    }

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    /** The logger last set, or null. */
    public static LoggerInterface getLogger() {
        return logger;
    }
}
