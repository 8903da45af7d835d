// Stand-in for the Xiaomi push SDK (a push service): a pushed message, as a plain holder.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A pushed message: its extras and whether it was shown as a notification.
 */
public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private HashMap<String, String> extra = new HashMap<String, String>();
    private boolean notified;

    public MiPushMessage() {
    }

    /** The extras; never null (empty when none were set). */
    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<String, String>(extra);
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    @Override
    public String toString() {
        return "MiPushMessage{notified=" + notified + ", extra=" + extra + "}";
    }
}
