/*
 * ScrollView that tells an optional listener when it reaches the bottom, and leaves sideways drags
 * to its children instead of taking them. Touch interception needs both ScrollView's own decision
 * and YScrollDetector's verdict, which becomes false for the rest of a gesture once a move is more
 * horizontal than vertical.
 */
package cn.cyvolin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ScrollViewPager extends ScrollView {

	public interface ScrollToEndListener {
		public void scrollToEnd();   //如果有需要结束事件
	}

	private ScrollToEndListener scrollToEndListener;   
	public ScrollToEndListener getScrollToEndListener() {
		return scrollToEndListener;
	}

	public void setScrollToEndListener(ScrollToEndListener scrollToEndListener) {
		this.scrollToEndListener = scrollToEndListener;
	}

	 private final GestureDetector mGestureDetector;   
	 
	 View.OnTouchListener mGestureListener;   
	 private boolean canScroll;   

	    public ScrollViewPager(Context context,  AttributeSet attrs) {   
	        super(context, attrs);   
	        mGestureDetector = new GestureDetector(context, new YScrollDetector());   
	        canScroll=true;   
	    }   

	    @Override  
	    protected void onScrollChanged(int l, int t, int  oldl, int  oldt) {  
	        // Bottom is reached when the visible bottom edge meets the content height: range 2000,
	        // height 800, scrollY 1200 gives 2000 >= 2000 and fires; it fires again on each later
	        // scroll change while still at the bottom.
	        if ( getScrollY() + getHeight() >= computeVerticalScrollRange() && null != scrollToEndListener) {  
	        	scrollToEndListener.scrollToEnd();  //执行事件在这里呼叫
	        }  
	    }  
	
	   /**  
	     * 此函数判断出，纵向移动，并且纵向移动距离大于或者等于横向移动距离时，就让父控件拦截事件，也就是说，只有y方向上移动并且大于或者  
	     *  等于x方向移动的距离时，父控件才能拦截这个touch事件，其他的都应该给子控件处理  
	     */   
	    @Override   
	    public boolean onInterceptTouchEvent(final MotionEvent ev) {   
	        // canScroll stays false once a gesture is judged horizontal, and lifting the finger
	        // or starting a new gesture resets it.
	        if(ev.getAction()==MotionEvent.ACTION_UP || ev.getAction()==MotionEvent.ACTION_DOWN)   
	        {   
	            canScroll=true;   
	         }   
	        // The detector's result follows onScroll, so a sideways move returns false, the event
	        // is not intercepted and it stays with the child.
	        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);   
	    }   

	    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {   
	        @Override   
	        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {   
	            // Once false, canScroll is not re-checked until the next down or up; e.g.
	            // distanceX 10 and distanceY 4 locks the gesture out even if it later turns
	            // vertical.
	            if(canScroll)   
	            {   
	                if (Math.abs(distanceY) >= Math.abs(distanceX)) {   
	                    canScroll=true;   
	                } else {   
	                    canScroll=false;   
	                }   
	            }   
	            return canScroll;   
	        }   
	    }   
}
