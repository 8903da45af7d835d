package com.v210.utils;

import android.util.Log;

import com.v210.frame.FrameApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Logging for the framework and the app. isDebug follows the build and also picks the debug
 * server in ConfigLoader.
 */
public class LogWriter {
	public static boolean isDebug = cn.cyvolin.app.BuildConfig.DEBUG;
	private static final String TAG = "v210";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (isDebug)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void w(CharSequence msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void debugInfo(String msg) {
		d(TAG, msg);
	}

	public static void debugError(String msg) {
		if (isDebug)
			Log.e(TAG, String.valueOf(msg));
	}

	public static void warnInfo(String msg) {
		if (isDebug)
			Log.w(TAG, String.valueOf(msg));
	}

	/**
	 * Appends text to logs/tag.log in the cache folder, in debug builds only.
	 */
	public static void LogToFile(String tag, String text) {
		FrameApplication app = FrameApplication.getInstance();
		if (!isDebug || app == null)
			return;
		File dir = new File(app.getCacheDir(), "logs");
		dir.mkdirs();
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, tag + ".log"), true);
			writer.write(text + "\n");
		} catch (IOException e) {
			Log.e(TAG, "LogToFile " + e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
