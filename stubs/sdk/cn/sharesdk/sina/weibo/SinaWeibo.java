// Stand-in for ShareSDK (a sharing service): the Sina Weibo platform's name and share parameters.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Only the platform name and its parameter class.
 */
public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }

    /** Share parameters for Sina Weibo; the app also hands them to other platforms. */
    public static class ShareParams extends Platform.ShareParams {
    }
}
