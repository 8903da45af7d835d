/*
 * A ListView that reports vertical drag offsets to an OnScrollerEvent and declines to intercept
 * mostly horizontal drags, so child views can take them. onInterceptTouchEvent resets its counters
 * on ACTION_DOWN and updates them on each ACTION_MOVE. It has only the (Context, AttributeSet)
 * constructor, the one used when a layout inflates it.
 */
package cn.cyvolin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListlViewEx extends ListView {
	public ListlViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * All values count from the last ACTION_DOWN: xDistance and yDistance sum absolute movement,
	 * yOffset sums signed vertical movement, and xLast and yLast hold the previous point.
	 */
	private float xDistance, yDistance, xLast, yLast, yOffset;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yOffset=0f;
		    xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			yOffset+=curY-yLast;
			xLast = curX;
			yLast = curY;
			
			// Example: a touch down at y=100 that moves to 130 and then 120 gives yOffset 30 and
			// then 20, so onScrollDown fires twice; a net upward drag, or no net movement, calls
			// onScrollUp with a zero or negative value.
			if(yOffset>0&&scrollerEvent!=null){
				scrollerEvent.onScrollDown(ListlViewEx.this, (int)yOffset);
			}else if(yOffset<=0&&scrollerEvent!=null){
				scrollerEvent.onScrollUp(ListlViewEx.this, (int)yOffset);
			}
			// mostly horizontal drag: let children handle it
			if (xDistance > yDistance) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	private OnScrollerEvent scrollerEvent;

	public OnScrollerEvent getScrolerEvent() {
		return scrollerEvent;
	}

	public void setScrolerEvent(OnScrollerEvent scrolerEvent) {
		this.scrollerEvent = scrolerEvent;
	}
}
