// Backend replacement (stand-in for the app's real server): what a command gets from one request.
package backend;

import java.util.Map;

public final class Request {
    /** The command name as sent (e.g. "CoverImage"). */
    public final String command;
    /** Decoded query parameters; lookups ignore case (the app spells userId/userID/Userid). */
    public final Map<String, String> params;
    /** Header sid: the session (LoginSign); "" when logged out. */
    public final String sid;
    /** Header client: 1 customer, 2 barber; 0 when missing or not a number. */
    public final int client;
    public final Store store;
    /** Absolute URL base of this server, e.g. http://localhost:8800. */
    public final String base;

    public Request(String command, Map<String, String> params, String sid, String client, Store store, String base) {
        this.command = command;
        this.params = params;
        this.sid = sid == null ? "" : sid.trim();
        this.client = toInt(client, 0);
        this.store = store;
        this.base = base;
    }

    /** The parameter's value, or "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int intParam(String name, int fallback) {
        return toInt(params.get(name), fallback);
    }

    /** The logged-in user's id from the sid header, or null when the session is unknown. */
    public Integer userId() {
        return store.userOf(sid);
    }

    /** Absolute URL for a path of this server ("/img/a.png"); full URLs are returned as they are. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + (path.startsWith("/") ? path : "/" + path);
    }

    /** A link as the app gets it: a path of this server ("/web/offer") made absolute; a full URL or
     * a UrlJump keyword link ("gotoshopdetail:1") as it is; null as "". */
    public String link(String link) {
        return link == null ? "" : link.startsWith("/") ? url(link) : link;
    }

    static int toInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
