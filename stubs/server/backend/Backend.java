// Backend replacement: a stand-in for the app's real server, which can't be had here.
// Answers the app's GET {Controller}/{Command}.api requests on localhost from an in-memory Store
// (seeded from stubs/server/seed.json), serves the store's web pages and placeholder images and
// APKs it makes itself.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class Backend {

    /**
     * One command: gets the request, returns an object for Gson (bean shape), a byte[] sent raw, or
     * a String sent as an HTML page.
     */
    public interface Command {
        Object run(Request request) throws Exception;
    }

    private static final Map<String, Command> COMMANDS = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final boolean LOG = Boolean.getBoolean("backend.log");
    private static HttpServer server;
    private static Store store;

    static {
        // One line per area; each area's routes() registers its commands with on(...).
        Launch.routes();
        Accounts.routes();
        Deals.routes();
        Browse.routes();
        Appointments.routes();
        Barbers.routes();
        PriceList.routes();
        Shares.routes();
        ShareReports.routes();
        Profiles.routes();
        Mall.routes();
        Knowledge.routes();
        News.routes();
        Rankings.routes();
        Customers.routes();
        Payments.routes();
        Messages.routes();
        Follows.routes();
        Shops.routes();
        Spaces.routes();
        Search.routes();
        HairStyles.routes();
        Famous.routes();
        Jobs.routes();
        Profile.routes();
        Articles.routes();
        PointsMall.routes();
        Privileges.routes();
    }

    private Backend() {
    }

    /** Registers a command by name (the last path segment without ".api"; matched ignoring case). */
    public static void on(String command, Command handler) {
        COMMANDS.put(command.toLowerCase(Locale.ROOT), handler);
    }

    /** Starts the server once per JVM on 127.0.0.1:${backend.port:-8800}; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("backend.port", 8800);
        store = Store.load(Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json")));
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.createContext("/", Backend::serve);
            s.start();
            server = s;
        } catch (IOException e) {
            store = null;
            throw new UncheckedIOException("backend: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
        }
    }

    /** The running server's store (null when stopped). */
    public static synchronized Store store() {
        return store;
    }

    /** The port actually bound (or the configured one when stopped). */
    public static synchronized int port() {
        return server != null ? server.getAddress().getPort() : Integer.getInteger("backend.port", 8800);
    }

    /** The absolute URL base of this server, e.g. http://localhost:8800 (no trailing slash). */
    public static String base() {
        return "http://localhost:" + port();
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend: listening on " + base() + " (seed " + store().seedFile() + ")");
        Thread.currentThread().join();
    }

    private static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/") && name.indexOf('!') > 0) {
            // an image style after '!' (e.g. "a.png!square150", the app's thumbnails): the image itself
            name = name.substring(0, name.indexOf('!'));
        }
        String lower = name.toLowerCase(Locale.ROOT);
        if (LOG) {
            System.err.println("backend: " + ex.getRequestMethod() + " " + ex.getRequestURI());
        }
        try {
            Store st = store();
            if (path.startsWith("/img/") && st.file(name) != null) {
                send(ex, HttpURLConnection.HTTP_OK, "application/octet-stream", st.file(name));
            } else if (path.startsWith("/img/") && lower.endsWith(".png") && Placeholders.safe(name)) {
                send(ex, HttpURLConnection.HTTP_OK, "image/png", Placeholders.png(name));
            } else if (path.startsWith("/apk/") && lower.endsWith(".apk") && Placeholders.safe(name)) {
                send(ex, HttpURLConnection.HTTP_OK, "application/vnd.android.package-archive", Placeholders.apk(name));
            } else if (Pages.find(st, path, ex.getRequestURI().getRawQuery()) != null) {
                send(ex, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", Pages.html(Pages.find(st, path, ex.getRequestURI().getRawQuery())));
            } else if (lower.endsWith(".api") && COMMANDS.containsKey(lower.substring(0, lower.length() - 4))) {
                String command = name.substring(0, name.length() - 4);
                Request request = new Request(command, params(ex), ex.getRequestHeaders().getFirst("sid"),
                        ex.getRequestHeaders().getFirst("client"), st, base());
                Object out = COMMANDS.get(command.toLowerCase(Locale.ROOT)).run(request);
                if (out instanceof byte[]) {
                    send(ex, HttpURLConnection.HTTP_OK, "application/octet-stream", (byte[]) out);
                } else if (out instanceof String) { // a web page
                    send(ex, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            System.err.println("backend: " + ex.getRequestURI() + " failed: " + e);
            e.printStackTrace();
            send(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain; charset=utf-8", ("error: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Decoded query parameters, plus a form-encoded body if there is one; names ignore case. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        parse(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            multipart(readAll(ex.getRequestBody()), type.substring(type.indexOf("boundary=") + 9).split(";")[0], params);
        }
        return params;
    }

    /**
     * The parts of a multipart body: text parts as parameters; each file part is kept in the store
     * under a new name, and the names of the files of one part name are joined by ',' as its value.
     */
    private static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String mark = "--" + boundary.replace("\"", "").trim();
        for (String part : all.split(java.util.regex.Pattern.quote(mark))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                String file = "upload_" + UUID.randomUUID().toString().replace("-", "") + ".png";
                store().putFile(file, value);
                into.merge(name.group(1), file, (a, b) -> a + "," + b);
            } else {
                into.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }
}
