// Stand-in for the Xiaomi push SDK (a push service): the receiver base class the app extends.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The callbacks a subclass overrides. No push service exists here, so {@link #onReceive} ignores
 * broadcasts; a test hands a message to a callback directly.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
