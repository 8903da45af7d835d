// Stand-in for ShareSDK (a sharing service): the WeChat platform's name.
package cn.sharesdk.wechat.friends;

/**
 * Only the platform name, for ShareSDK.getPlatform.
 */
public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
