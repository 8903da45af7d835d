package com.v210.frame;

import android.content.Context;

import com.v210.utils.LogWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The crash handler: writes an uncaught exception to the log file, then hands it to the handler
 * that was in place before.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {
	private static ErrorHandler instance;
	private Thread.UncaughtExceptionHandler previous;

	public static synchronized ErrorHandler getInstance() {
		if (instance == null)
			instance = new ErrorHandler();
		return instance;
	}

	private ErrorHandler() {
	}

	public void setToErrorHandler(Context ctx) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		LogWriter.e("Crash in " + thread.getName() + ": " + trace);
		LogWriter.LogToFile("crash", trace.toString());
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}
