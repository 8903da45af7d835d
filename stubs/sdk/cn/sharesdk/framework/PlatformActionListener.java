// Stand-in for ShareSDK (a sharing service): how a platform reports the end of a share.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how an action on a {@link Platform} ended. The stand-in only ever reports onComplete.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
