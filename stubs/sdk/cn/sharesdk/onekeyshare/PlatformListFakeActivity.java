// Stand-in for ShareSDK (a sharing service): the platform list's button callback.
package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

/**
 * Holds the callback the share screen calls with the platforms checked when the share button
 * is pressed.
 */
public class PlatformListFakeActivity {

    /** checkPlatforms holds {@code cn.sharesdk.framework.Platform} objects. */
    public interface OnShareButtonClickListener {

        void onClick(View v, List<Object> checkPlatforms);
    }
}
