// Stand-in for the Xiaomi push SDK (a push service): the receiver base class the app extends.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The callbacks a subclass overrides. The push service hands a message over as a broadcast of
 * {@link #ACTION_RECEIVE_MESSAGE} with the message in {@link #EXTRA_MESSAGE}; onReceive passes it
 * to onReceiveMessage. (No push service exists here: the start's push step sends that broadcast.)
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction()) && message instanceof MiPushMessage) {
            onReceiveMessage(context, (MiPushMessage) message);
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
