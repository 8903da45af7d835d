/*
 * Turns a WheelAdapter's items into a vertical wheel whose whole state is currentItem plus
 * scrollingOffset, the pixel shift of every row from rest. doScroll is the one place that moves
 * the rows: it folds each whole itemHeight of offset into a new currentItem through
 * changeCurrentItem, which tells the listeners. While dragging, touch moves call doScroll
 * directly; flings and settling run on the Scroller, and computeScroll turns its position into
 * deltas for doScroll. When a fling ends, justify starts a short scroll to the nearest row, and
 * the justifying flag keeps that scroll's own end from calling justify again.
 */
package cn.cyvolin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel showing a WheelAdapter's items, the current one in the middle between
 * two lines. It is dragged or flung and settles on the nearest item; a tap on an item scrolls it
 * to the middle. Each change of the current item, by touch or by setCurrentItem, is told to the
 * changing listeners.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int TEXT_SIZE_SP = 18;
	private static final int ITEM_PADDING_DP = 10;
	private static final int SIDE_PADDING_DP = 12;
	/**
	 * Length in milliseconds of each scroll started by startScroll, for settling and for taps.
	 */
	private static final int SCROLL_DURATION = 300;
	private static final int TEXT_COLOR = 0xFF333333;
	private static final int TEXT_COLOR_OFF = 0xFF999999;
	private static final int LINE_COLOR = 0xFFCCCCCC;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean cyclic = false;
	private boolean wheelEnabled = true;
	private int backColor = Color.WHITE;
	/**
	 * Kept in adding order with no duplicates; changeCurrentItem walks a copy, so a listener may
	 * add another one inside onChanged without breaking the loop.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private TextPaint textPaint;
	private Paint linePaint;
	private int itemHeight;
	private int sidePadding;
	/** How far the items are moved down from their resting place, in pixels. */
	private int scrollingOffset;

	private Scroller scroller;
	/**
	 * Scroller position already handed to doScroll; every Scroller run here starts at 0, so it is
	 * reset to 0 with each new run.
	 */
	private int lastScrollY;
	/**
	 * True while a startScroll run is going, so that computeScroll, when that run ends, stops
	 * instead of calling justify again; false during a fling.
	 */
	private boolean justifying;
	private VelocityTracker velocityTracker;
	private float lastTouchY;
	private float downY;
	/**
	 * Set once the finger has moved more than touchSlop from downY; until then, lifting the finger
	 * counts as a tap.
	 */
	private boolean dragged;
	private int touchSlop;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		int padding = dp(ITEM_PADDING_DP);
		// Row height is the font's line height rounded up plus ITEM_PADDING_DP above and below,
		// e.g. ascent -17.2 and descent 4.4 give 22 px, and 10 dp at density 2 adds 40, so 62 px.
		itemHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2 * padding;
		sidePadding = dp(SIDE_PADDING_DP);
		scroller = new Scroller(context, new DecelerateInterpolator());
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 12 dp at density 1.5 gives 18.5, cut to 18.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Shows the adapter's items; the current item is kept when the new adapter has it. */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Drops any offset left from the old items so the new ones are drawn at rest.
		stopScrolling();
		int count = itemsCount();
		// currentItem is clamped without going through changeCurrentItem, so listeners are not
		// told of this change; an empty adapter leaves currentItem as it was.
		if (count > 0 && currentItem >= count) {
			currentItem = count - 1;
		} else if (currentItem < 0) {
			currentItem = 0;
		}
		requestLayout();
		invalidate();
	}

	/**
	 * Makes index the current item and tells the changing listeners when it changed. A cyclic
	 * wheel wraps the index round; otherwise an index outside the items is ignored.
	 */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Floor modulo: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4, where a plain % would
			// give -1.
			index = ((index % count) + count) % count;
		}
		// Stopping first keeps a running fling or settle from moving the wheel away from the new
		// item.
		stopScrolling();
		changeCurrentItem(index);
		invalidate();
	}

	/** How many items are seen at once; 3 shows the current item and one on each side. */
	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	/** A cyclic wheel goes round from the last item to the first. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	/** A wheel that is not enabled ignores touches and shows its items grey. */
	public void setEnable(boolean enable) {
		wheelEnabled = enable;
		if (!enable) {
			stopScrolling();
		}
		invalidate();
	}

	/** Colour painted behind the items. */
	public void setBackColor(int color) {
		backColor = color;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		if (listener != null && !changingListeners.contains(listener)) {
			changingListeners.add(listener);
		}
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, index);
		}
	}

	private void stopScrolling() {
		// The scroller stops where it is, and with the offset at 0 the next draw shows currentItem
		// at rest.
		scroller.forceFinished(true);
		justifying = false;
		scrollingOffset = 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width fits the widest item text plus sidePadding on each side; height fits exactly
		// visibleItems rows; resolveSize lets an exact or at-most size from the parent win.
		int widest = 0;
		for (int i = 0; i < itemsCount(); i++) {
			String s = adapter.getItem(i);
			if (s != null) {
				widest = Math.max(widest, (int) Math.ceil(textPaint.measureText(s)));
			}
		}
		int width = widest + 2 * sidePadding + getPaddingLeft() + getPaddingRight();
		width = Math.max(width, getSuggestedMinimumWidth());
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		height = Math.max(height, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(backColor);
		int width = getWidth();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int count = itemsCount();
		if (count > 0) {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// Offset from the baseline to the text's vertical middle; subtracting it from y puts
			// each text's middle on its row's centre.
			float textCenter = (fm.ascent + fm.descent) / 2f;
			float available = Math.max(0, width - getPaddingLeft() - getPaddingRight() - 2 * sidePadding);
			float x = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
			// Two rows beyond the visible ones on each side are drawn so rows sliding in during a
			// scroll already show, e.g. 5 visible items give half 4, nine rows from -4 to 4.
			int half = visibleItems / 2 + 2;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (cyclic) {
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				String text = adapter.getItem(index);
				if (text == null) {
					continue;
				}
				float y = centerY + i * itemHeight + scrollingOffset;
				// Distance from the middle in rows; only a row within half a row of the middle
				// gets the dark colour, and alpha drops 0.3 per row down to 0.3, so one row away
				// gives 0.7 × 255 = 178.
				float distance = Math.abs(y - centerY) / itemHeight;
				textPaint.setColor(wheelEnabled && distance < 0.5f ? TEXT_COLOR : TEXT_COLOR_OFF);
				textPaint.setAlpha((int) (255 * Math.max(0.3f, 1f - distance * 0.3f)));
				// Text wider than the space between the side paddings is cut with an ellipsis at
				// its end.
				CharSequence shown = TextUtils.ellipsize(text, textPaint, available, TextUtils.TruncateAt.END);
				canvas.drawText(shown, 0, shown.length(), x, y - textCenter, textPaint);
			}
		}
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;
		canvas.drawLine(0, top, width, top, linePaint);
		canvas.drawLine(0, bottom, width, bottom, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch to the parent when the wheel is disabled or empty.
		if (!wheelEnabled || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch catches the wheel where it stands; any offset left over is settled on
			// release.
			scroller.forceFinished(true);
			justifying = false;
			lastTouchY = event.getY();
			downY = lastTouchY;
			dragged = false;
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the gesture once it moves.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragged && Math.abs(event.getY() - downY) > touchSlop) {
				dragged = true;
			}
			if (dragged) {
				// Only whole pixels are applied and lastTouchY moves by just that much, so the
				// fraction counts toward the next move.
				int delta = (int) (event.getY() - lastTouchY);
				if (delta != 0) {
					lastTouchY += delta;
					doScroll(delta);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragged) {
				// Velocity in pixels per second, capped at the maximum; below the minimum the
				// release only settles.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				float velocity = velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					fling((int) velocity);
				} else {
					justify();
				}
			} else {
				scrollToTapped(event.getY());
			}
			recycleTracker();
			return true;
		case MotionEvent.ACTION_CANCEL:
			justify();
			recycleTracker();
			return true;
		default:
			return true;
		}
	}

	private void recycleTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void scrollToTapped(float y) {
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Rows between the tap and the middle, rounded: with 62 px rows, a tap 140 px below gives
		// round(2.26) = 2, so the item two below becomes current.
		int steps = Math.round((y - centerY) / itemHeight);
		int count = itemsCount();
		int target = currentItem + steps;
		if (steps == 0 || (!cyclic && (target < 0 || target >= count))) {
			justify();
			return;
		}
		// Moving the rows up by two rows, less the offset already there, makes doScroll step
		// currentItem forward by two and end at offset 0.
		startScroll(-steps * itemHeight - scrollingOffset);
	}

	private void fling(int velocity) {
		justifying = false;
		lastScrollY = 0;
		// Starts at 0 with bounds far out of reach, so only the velocity limits the fling;
		// justifying is false so its end triggers justify.
		scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
		invalidate();
	}

	/** Settles on the nearest item. */
	private void justify() {
		int count = itemsCount();
		if (count == 0) {
			scrollingOffset = 0;
			return;
		}
		int offset = scrollingOffset;
		int delta;
		// Past half a row, the wheel finishes the step to the neighbouring row unless that would
		// run past an end of a non-cyclic wheel; otherwise it goes back, e.g. with 62 px rows
		// offset 40 gives +22, offset 20 gives -20.
		if (offset > itemHeight / 2 && (cyclic || currentItem > 0)) {
			delta = itemHeight - offset;
		} else if (offset < -itemHeight / 2 && (cyclic || currentItem < count - 1)) {
			delta = -itemHeight - offset;
		} else {
			delta = -offset;
		}
		if (delta == 0) {
			justifying = false;
			invalidate();
			return;
		}
		startScroll(delta);
	}

	private void startScroll(int delta) {
		justifying = true;
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, delta, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Called while drawing; the invalidate at the end asks for the next frame, and once the
		// scroller has finished this returns at once.
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		int delta = y - lastScrollY;
		lastScrollY = y;
		if (delta != 0) {
			doScroll(delta);
		}
		// A finished fling is followed by a settle; a finished settle just clears the flag.
		if (scroller.isFinished()) {
			if (justifying) {
				justifying = false;
			} else {
				justify();
			}
		}
		invalidate();
	}

	/** Moves the items by delta pixels, changing the current item each time one passes the middle. */
	private void doScroll(int delta) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += delta;
		// Integer division cuts toward zero, so whole rows passed are counted in either direction
		// and the rest keeps its sign, e.g. 62 px rows, offset 130, current 5 give steps 2,
		// current 3, offset 6.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		scrollingOffset -= steps * itemHeight;
		changeCurrentItem(pos);
		// At the first or last item, an offset pointing past it is dropped and any fling stopped,
		// so the wheel cannot be pulled beyond either end.
		if (!cyclic && ((currentItem == 0 && scrollingOffset > 0)
				|| (currentItem == count - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		invalidate();
	}
}
