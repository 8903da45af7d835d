/*
 * Shrinks the text of a single-line TextView one pixel at a time until it fits between the
 * paddings. The largest size is the one the view had when built, and the smallest is 10sp. Both
 * limits are fixed once in init. refitText runs when the width changes or the text changes, and it
 * always starts again from the largest size, so text that gets shorter grows back.
 */
package cn.cyvolin.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Single-line TextView that makes its text smaller, down to 10sp, until it fits the width; the
 * size from the layout is the largest it uses.
 */
public class AutoScaleTextView extends TextView {

	private static final float MIN_TEXT_SIZE_SP = 10f;

	private float maxTextSize;
	private float minTextSize;
	private final Paint measurePaint = new Paint();

	public AutoScaleTextView(Context context) {
		super(context);
		init();
	}

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setSingleLine(true);
		// Largest size in pixels, taken from whatever size the layout or style gave the view.
		maxTextSize = getTextSize();
		minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		// When the layout size is already under 10sp, the minimum drops to it, so the loop in
		// refitText never shrinks the text.
		if (minTextSize > maxTextSize) {
			minTextSize = maxTextSize;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the width affects the fit, so a change of height alone does not refit.
		if (w != oldw) {
			refitText(getText(), w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Before the first layout getWidth() is 0 and refitText returns at once; onSizeChanged
		// does the first real fit.
		refitText(text, getWidth());
	}

	private void refitText(CharSequence text, int width) {
		// If TextView's own constructor sets text before init has run, maxTextSize is still 0 and
		// measurePaint is not yet assigned, so this guard returns before either is used.
		if (text == null || width <= 0 || maxTextSize <= 0) {
			return;
		}
		int available = width - getPaddingLeft() - getPaddingRight();
		if (available <= 0) {
			return;
		}
		String s = text.toString();
		float size = maxTextSize;
		// Copying the view's paint keeps its typeface and other settings, so the measured width
		// matches the drawn width. Trial sizes go to this separate paint and never to the view.
		measurePaint.set(getPaint());
		measurePaint.setTextSize(size);
		// Example: text measures 240px at a 48px size with 200px available. Sizes 47, 46, … are
		// measured in turn until one fits or the minimum is reached. Math.max makes the last step
		// land exactly on minTextSize, for example 30px rather than 29.5px.
		while (size > minTextSize && measurePaint.measureText(s) > available) {
			size = Math.max(minTextSize, size - 1);
			measurePaint.setTextSize(size);
		}
		// setTextSize asks for a new layout, so it is skipped when the fitted size is already the
		// current one.
		if (size != getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}
