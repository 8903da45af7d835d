/*
 * Draws its drawable through drawMatrix, which is baseMatrix followed by suppMatrix. baseMatrix
 * fits and centres the picture in the padded view, and suppMatrix holds the user's zoom and pan.
 * Pinching and double taps scale suppMatrix about a focus point, and scrolling translates it.
 * Every change goes through applyMatrix, which corrects the translation so the picture covers the
 * view, or is centred on an axis where it is smaller, and then sets the image matrix. A new
 * drawable or a changed frame resets both matrices. Sideways drags go to the parent at 1x and when
 * the zoomed picture reaches its left or right edge.
 */
package cn.cyvolin.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that shows its picture fitted and centred and lets the user zoom it (pinch, or a
 * double tap to toggle 2x) between 1x and 3x and move it while zoomed. At 1x, or once the picture
 * reaches its edge, sideways drags are left to the parent, so a pager still turns its pages.
 */
public class PhotoView extends ImageView {

	/**
	 * Scales are relative to the fitted picture; MID_SCALE is the double-tap target.
	 */
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Scratch array for reading matrix values.
	 */
	private final float[] values = new float[9];
	private final RectF displayRect = new RectF();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	/**
	 * Still false while ImageView's constructor runs. If that constructor sets a drawable,
	 * resetMatrix returns before touching the matrices, which are not assigned yet.
	 */
	private boolean ready;

	public PhotoView(Context context) {
		super(context);
		init(context);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scale = getScale();
						float factor = detector.getScaleFactor();
						// Zooms only when not already at the limit in the pinch's direction, then
						// clamps the target. Example: scale 2.8 and factor 1.2 give target min(3,
						// 3.36) = 3, applied as 3 / 2.8 ≈ 1.071.
						if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
							float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
							zoomBy(target / scale, detector.getFocusX(), detector.getFocusY());
						}
						return true;
					}
				});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down keeps the detector tracking the gesture, so scrolls and
				// double taps are reported.
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Below 2, with a small allowance for float drift, the picture goes to 2;
				// otherwise it goes back to 1. For example, at 2.5 the factor is 0.4.
				float target = scale < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
				zoomBy(target / scale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Panning is ignored while a pinch is in progress, so it does not fight the
				// focus-point zoom.
				if (scaleDetector.isInProgress()) {
					return true;
				}
				// Scroll distances are the previous position minus the current one, hence the
				// negation.
				suppMatrix.postTranslate(-dx, -dy);
				applyMatrix();
				return true;
			}
		});
		ready = true;
		resetMatrix();
	}

	/** The view always draws through its own matrix; other scale types are ignored. */
	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		resetMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetMatrix();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		resetMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// A new layout size refits the picture and drops any zoom.
		if (changed) {
			resetMatrix();
		}
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a drawable, the view behaves as a plain ImageView.
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		ViewParent parent = getParent();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
			// On touch down, the parent is held back only if the picture is already zoomed; at 1x
			// the parent gets the first chance at a swipe.
			parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// A second finger claims the gesture, so the parent cannot take over a pinch.
		if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		// Always true, so the view receives the rest of the gesture.
		return true;
	}

	private float getScale() {
		suppMatrix.getValues(values);
		// suppMatrix holds only uniform scale and translation, so MSCALE_X is the zoom relative to
		// the fitted size.
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		suppMatrix.postScale(factor, factor, focusX, focusY);
		applyMatrix();
	}

	/** Fits the picture in the view (centred) and drops any zoom. */
	private void resetMatrix() {
		if (!ready) {
			return;
		}
		baseMatrix.reset();
		suppMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		// With a zero-sized view, or a drawable with no intrinsic size (reported as −1),
		// baseMatrix stays the identity.
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, vw, vh);
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	/** Keeps the zoomed picture over the view (centred where smaller) and shows it. */
	private void applyMatrix() {
		// Maps the drawable's bounds into the padded view to find where the picture would appear.
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		Drawable d = getDrawable();
		if (d != null) {
			displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(displayRect);
			int vw = getWidth() - getPaddingLeft() - getPaddingRight();
			int vh = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = fix(displayRect.left, displayRect.right, vw);
			float dy = fix(displayRect.top, displayRect.bottom, vh);
			// The correction is added to suppMatrix itself, so it carries into later gestures.
			if (dx != 0 || dy != 0) {
				suppMatrix.postTranslate(dx, dy);
				drawMatrix.set(baseMatrix);
				drawMatrix.postConcat(suppMatrix);
			}
			ViewParent parent = getParent();
			if (parent != null && getScale() > MIN_SCALE + 0.01f) {
				// Within half a pixel of the left or right edge counts as at the edge, and then
				// the parent may take the drag.
				boolean atEdge = displayRect.left + dx >= -0.5f || displayRect.right + dx <= vw + 0.5f;
				parent.requestDisallowInterceptTouchEvent(!atEdge);
			}
		}
		setImageMatrix(drawMatrix);
	}

	/** The shift that keeps [start, end] covering [0, size], or centred in it when shorter. */
	private static float fix(float start, float end, int size) {
		// Example with size 1000: a picture from −300 to 900 is longer than the view and ends
		// short of it, so it shifts 100 and ends at 1000. A picture from 100 to 700 is shorter, so
		// (1000 − 600) / 2 − 100 = 100 moves it to 200–800.
		float length = end - start;
		if (length <= size) {
			return (size - length) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
