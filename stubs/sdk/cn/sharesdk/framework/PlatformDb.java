// Stand-in for ShareSDK (a sharing service): the per-platform record the app reads the name from.
package cn.sharesdk.framework;

/**
 * Holds a platform's name; getPlatformNname keeps the SDK's own spelling.
 */
public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
