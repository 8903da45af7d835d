// Backend replacement (stand-in for the app's real server): its in-memory store, seeded from seed.json.
// Every reply is computed from what is here and from the request; reset() goes back to the seed.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** A cover image: a path on this server and its publish date (an int such as 20240301). */
    public static final class Cover {
        public String path;
        public int publishDate;
    }

    /** The latest app version, its APK file name under /apk/, the update type and the QR image path. */
    public static final class Version {
        public String latest;
        public String apk;
        public int updateType;
        public String qr;
    }

    public static final class Settings {
        public Cover customerCover;
        public Cover barberCover;
        public Version version;
    }

    /** The shape of seed.json; later areas add their lists here. */
    static final class Seed {
        Settings settings;
    }

    private final Path seedFile;
    private Settings settings;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private Store(Path seedFile) {
        this.seedFile = seedFile;
    }

    public static Store load(Path seedFile) {
        Store store = new Store(seedFile);
        store.reset();
        return store;
    }

    /** Reads the seed again and forgets everything added since (sessions, files). */
    public synchronized void reset() {
        Seed seed;
        try {
            seed = new Gson().fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException("backend: cannot read seed " + seedFile.toAbsolutePath(), e);
        }
        if (seed == null || seed.settings == null || seed.settings.customerCover == null
                || seed.settings.barberCover == null || seed.settings.version == null) {
            throw new IllegalStateException("backend: seed " + seedFile + " lacks settings (covers, version)");
        }
        settings = seed.settings;
        sessions.clear();
        files.clear();
    }

    public Path seedFile() {
        return seedFile;
    }

    public synchronized Settings settings() {
        return settings;
    }

    /** The cover for a client header value: 1 customer, any other value barber. */
    public synchronized Cover cover(int client) {
        return client == 1 ? settings.customerCover : settings.barberCover;
    }

    public synchronized Version version() {
        return settings.version;
    }

    /** Opens a session for a user and returns its sid (the LoginSign the app sends back as header sid). */
    public synchronized String openSession(int userId) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return sid;
    }

    /** The user of a sid, or null for an empty or unknown sid. */
    public synchronized Integer userOf(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    public synchronized void closeSession(String sid) {
        sessions.remove(sid);
    }

    /** Stores bytes (e.g. an upload) served at /img/{name}; they take precedence over placeholders. */
    public synchronized void putFile(String name, byte[] data) {
        files.put(name, data.clone());
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
