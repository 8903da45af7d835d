// Stand-in for ShareSDK (a sharing service): the QQ platform's name.
package cn.sharesdk.tencent.qq;

/**
 * Only the platform name, for ShareSDK.getPlatform.
 */
public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
