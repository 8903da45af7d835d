// Backend replacement (stand-in for the app's real server): a JSON reply with the app's PascalCase keys.
package backend;

import java.util.LinkedHashMap;

public final class Reply extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    private Reply(int result, String message) {
        put("Result", result);
        put("Message", message);
    }

    /** {Result:0, Message:""}. */
    public static Reply ok() {
        return new Reply(0, "");
    }

    /** {Result:1, Message:message}: the app toasts the message. */
    public static Reply fail(String message) {
        return new Reply(1, message);
    }

    public static Reply fail(int result, String message) {
        return new Reply(result, message);
    }

    /** Adds a top-level field (Data, Count, or any field of the bean the caller casts to). */
    public Reply with(String key, Object value) {
        put(key, value);
        return this;
    }
}
