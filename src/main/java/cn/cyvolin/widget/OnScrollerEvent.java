/*
 * Callbacks that report a view's vertical scroll position y, one for each scroll direction.
 */
package cn.cyvolin.widget;

import android.view.View;

public interface OnScrollerEvent {

    /**
     * 向下滚定超过最高点，显示导航
     */
    void onScrollDown(View scrollView, int y);

    /**
     * 向上滚定超过最低值，隐藏导航
     */
    void onScrollUp(View scrollView, int y);

}
