/*
 * Calls Scroller.getCurrVelocity, which exists only from Ice Cream Sandwich, so callers must check
 * the platform version first.
 */
package cn.cyvolin.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.widget.Scroller;

/**
 * ScrollerCompat implementation for Ice Cream Sandwich.
 */
class ScrollerCompatIcs {
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static float getCurrVelocity(Scroller scroller) {
        return scroller.getCurrVelocity();
    }
}
