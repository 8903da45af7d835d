// Stand-in for ShareSDK (a sharing service): a sharing platform that takes every share on this machine.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Nothing leaves the machine. share(...) prints what is shared, keeps the platform name and the
 * parameters in static fields a test can read (also through {@link #getLastSharePlatform()} and
 * {@link #getLastShareParams()}), then tells the registered listener onComplete, as a platform
 * that took the share would.
 */
public class Platform {

    /** Share type: plain text. */
    public static final int SHARE_TEXT = 1;
    /** Action code given to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    /** Name of the platform that took the last share, or null. */
    public static volatile String lastSharePlatform;
    /** Parameters of the last share, or null. */
    public static volatile ShareParams lastShareParams;
    private static int shareCount;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    /** What to share; platforms' own parameter classes extend it. */
    public static class ShareParams {

        private String title;
        private String text;
        private String siteUrl;
        private String url;
        private String imagePath;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getShareType() {
            return shareType;
        }
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Keeps the share and reports it complete to the listener, on the calling thread. */
    public void share(ShareParams params) {
        synchronized (Platform.class) {
            lastSharePlatform = name;
            lastShareParams = params;
            shareCount++;
        }
        System.out.println("(ShareSDK stand-in: shared on " + name + ": \"" + params.getText() + "\" " + params.getUrl() + ")");
        PlatformActionListener l = listener;
        if (l != null) {
            l.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /** Name of the platform that took the last share, or null. */
    public static String getLastSharePlatform() {
        return lastSharePlatform;
    }

    /** Parameters of the last share, or null. */
    public static ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /** How many shares were taken so far. */
    public static synchronized int getShareCount() {
        return shareCount;
    }
}
