package com.v210.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.v210.utils.LogWriter;

/**
 * Receives what the push receiver passes on (the push's client text, or a command result) on
 * the main thread and logs it.
 */
public class PushHandler extends Handler {
	private final Context context;

	public PushHandler(Context context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		LogWriter.d("Push", context.getPackageName() + " " + msg.obj);
	}
}
