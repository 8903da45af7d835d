/*
 * A FrameLayout that holds one private CropView filling it; the public methods forward to that
 * view. CropView fits the bitmap into the view at one uniform scale and keeps two rectangles in
 * view coordinates: imageRect, where the picture is drawn, and frame, the crop. A touch near a
 * corner resizes from the opposite corner, a touch inside the frame moves it, and both keep the
 * frame inside imageRect. getCroppedImage maps the frame back to bitmap pixels using the ratio of
 * bitmap width to imageRect width. A new picture, a change of the fixed-ratio setting or a size
 * change resets the frame to 80% of the picture, centred.
 */
package cn.cyvolin.widget.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows a picture fitted in the view with a crop frame over it; the outside of the frame is
 * dimmed. The frame is dragged by its inside and resized by its corners, and with a fixed aspect
 * ratio it stays square. getCroppedImage cuts the framed part out of the full-size picture.
 */
public class CropImageView extends FrameLayout {

	/**
	 * Created in both constructors and filling the whole layout.
	 */
	private final CropView cropView;

	public CropImageView(Context context) {
		super(context);
		cropView = new CropView(context);
		addView(cropView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cropView = new CropView(context);
		addView(cropView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Shows the picture and puts the frame in its middle. */
	public void setImageBitmap(Bitmap bitmap) {
		cropView.setBitmap(bitmap);
	}

	/** With true the frame is square. */
	public void setFixedAspectRatio(boolean fixed) {
		cropView.setFixedAspectRatio(fixed);
	}

	/** The framed part of the picture at the picture's own size; null without a picture. */
	public Bitmap getCroppedImage() {
		return cropView.getCroppedImage();
	}

	/** Draws the picture and the frame and handles the touches. */
	private static class CropView extends View {

		private static final int DIM_COLOR = 0x99000000;
		/**
		 * Share of the picture's width and height that the starting frame covers.
		 */
		private static final float INITIAL_SHARE = 0.8f;

		private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint dimPaint = new Paint();
		/**
		 * Half the side of the square around each corner that counts as grabbing it (24dp); the
		 * drawn handles are a quarter of this.
		 */
		private final float handleRadius;
		/**
		 * Smallest frame side while resizing (40dp), unless the picture leaves less room than
		 * that.
		 */
		private final float minFrame;

		private Bitmap bitmap;
		private boolean fixedAspectRatio;
		/** Where the picture is drawn, in view coordinates. */
		private final RectF imageRect = new RectF();
		/** The frame, in view coordinates; empty until laid out with a picture. */
		private final RectF frame = new RectF();
		/**
		 * While false, the next placeImage places a fresh frame, and getCroppedImage returns the
		 * whole bitmap.
		 */
		private boolean frameValid;

		private static final int NONE = 0;
		private static final int MOVE = 1;
		private static final int TOP_LEFT = 2;
		private static final int TOP_RIGHT = 3;
		private static final int BOTTOM_LEFT = 4;
		private static final int BOTTOM_RIGHT = 5;
		private int dragMode = NONE;
		private float lastX;
		private float lastY;

		CropView(Context context) {
			super(context);
			float density = getResources().getDisplayMetrics().density;
			handleRadius = 24 * density;
			minFrame = 40 * density;
			framePaint.setColor(Color.WHITE);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(2 * density);
			dimPaint.setColor(DIM_COLOR);
		}

		void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			frameValid = false;
			// Before the first layout the size is 0 and imageRect stays empty; onSizeChanged
			// places the picture later.
			placeImage();
			invalidate();
		}

		void setFixedAspectRatio(boolean fixed) {
			fixedAspectRatio = fixed;
			frameValid = false;
			placeImage();
			invalidate();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			frameValid = false;
			placeImage();
		}

		/** Fits the picture in the view and sets the starting frame. */
		private void placeImage() {
			int w = getWidth();
			int h = getHeight();
			// frameValid is left as it was, so the frame gets placed once there is both a picture
			// and a size.
			if (bitmap == null || bitmap.isRecycled() || w == 0 || h == 0) {
				imageRect.setEmpty();
				return;
			}
			// Example: a 1000x800 view and a 2000x1000 bitmap give scale min(0.5, 0.8) = 0.5. The
			// picture is drawn 1000x500, with imageRect (0, 150, 1000, 650).
			float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
			float dw = bitmap.getWidth() * scale;
			float dh = bitmap.getHeight() * scale;
			imageRect.set((w - dw) / 2f, (h - dh) / 2f, (w + dw) / 2f, (h + dh) / 2f);
			// imageRect is recomputed on every call, but a frame already placed by the user is
			// kept.
			if (!frameValid) {
				// Continuing the example, the frame is 800x400; with a fixed ratio it becomes
				// 400x400, centred at (500, 400), that is (300, 200, 700, 600).
				float fw = imageRect.width() * INITIAL_SHARE;
				float fh = imageRect.height() * INITIAL_SHARE;
				if (fixedAspectRatio) {
					fw = Math.min(fw, fh);
					fh = fw;
				}
				frame.set(imageRect.centerX() - fw / 2f, imageRect.centerY() - fh / 2f,
						imageRect.centerX() + fw / 2f, imageRect.centerY() + fh / 2f);
				frameValid = true;
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (bitmap == null || bitmap.isRecycled() || imageRect.isEmpty()) {
				return;
			}
			canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
			int w = getWidth();
			int h = getHeight();
			// Full-width bands above and below the frame, and side pieces only as tall as the
			// frame, so the four dim areas never overlap and the dimming is even.
			canvas.drawRect(0, 0, w, frame.top, dimPaint);
			canvas.drawRect(0, frame.bottom, w, h, dimPaint);
			canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
			canvas.drawRect(frame.right, frame.top, w, frame.bottom, dimPaint);
			canvas.drawRect(frame, framePaint);
			// Handle circles are 6dp in radius.
			float r = handleRadius / 4f;
			canvas.drawCircle(frame.left, frame.top, r, framePaint);
			canvas.drawCircle(frame.right, frame.top, r, framePaint);
			canvas.drawCircle(frame.left, frame.bottom, r, framePaint);
			canvas.drawCircle(frame.right, frame.bottom, r, framePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Returning false on the down event means this view receives no more events of that
			// gesture.
			if (bitmap == null || imageRect.isEmpty()) {
				return false;
			}
			float x = event.getX();
			float y = event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragMode = hit(x, y);
				lastX = x;
				lastY = y;
				// Stops an enclosing view from intercepting once the frame is grabbed.
				if (dragMode != NONE && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// A down outside the frame and its corners is not claimed, so the rest of that
				// gesture goes elsewhere.
				return dragMode != NONE;
			case MotionEvent.ACTION_MOVE:
				if (dragMode == MOVE) {
					// Moving uses the change since the last event; resizing uses the finger's
					// absolute position.
					moveFrame(x - lastX, y - lastY);
				} else if (dragMode != NONE) {
					resizeFrame(x, y);
				}
				lastX = x;
				lastY = y;
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragMode = NONE;
				return true;
			default:
				return true;
			}
		}

		private int hit(float x, float y) {
			// Corners are tested before the inside, so a touch near a corner resizes rather than
			// moves. When the frame is small and hit areas overlap, the first corner in this order
			// wins.
			if (near(x, y, frame.left, frame.top)) {
				return TOP_LEFT;
			}
			if (near(x, y, frame.right, frame.top)) {
				return TOP_RIGHT;
			}
			if (near(x, y, frame.left, frame.bottom)) {
				return BOTTOM_LEFT;
			}
			if (near(x, y, frame.right, frame.bottom)) {
				return BOTTOM_RIGHT;
			}
			return frame.contains(x, y) ? MOVE : NONE;
		}

		private boolean near(float x, float y, float px, float py) {
			return Math.abs(x - px) <= handleRadius && Math.abs(y - py) <= handleRadius;
		}

		private void moveFrame(float dx, float dy) {
			// dx is kept between imageRect.left − frame.left (zero or less) and imageRect.right −
			// frame.right (zero or more). For example, a frame 10px from the picture's left edge,
			// dragged −25, moves only −10.
			dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
			dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
			frame.offset(dx, dy);
		}

		/** Moves the dragged corner to (x, y), keeping the opposite corner where it is. */
		private void resizeFrame(float x, float y) {
			boolean left = dragMode == TOP_LEFT || dragMode == BOTTOM_LEFT;
			boolean top = dragMode == TOP_LEFT || dragMode == TOP_RIGHT;
			// The corner opposite the dragged one stays fixed.
			float anchorX = left ? frame.right : frame.left;
			float anchorY = top ? frame.bottom : frame.top;
			// Room from the fixed corner to the picture's edge on the dragged side; the frame side
			// cannot exceed it.
			float limitX = left ? anchorX - imageRect.left : imageRect.right - anchorX;
			float limitY = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
			// The distance from the fixed corner to the finger, at least minFrame and at most
			// limitX. A finger dragged past the fixed corner gives a negative distance and so
			// minFrame. When limitX is smaller than minFrame, the limit wins.
			float w = Math.min(limitX, Math.max(minFrame, left ? anchorX - x : x - anchorX));
			float h = Math.min(limitY, Math.max(minFrame, top ? anchorY - y : y - anchorY));
			if (fixedAspectRatio) {
				// Takes the larger side, capped by the smaller limit, so the square fits on both
				// axes. For example, w 150, h 220, limitX 300 and limitY 200 give a side of 200.
				float side = Math.min(Math.max(w, h), Math.min(limitX, limitY));
				w = side;
				h = side;
			}
			frame.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY,
					left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
		}

		Bitmap getCroppedImage() {
			if (bitmap == null || bitmap.isRecycled()) {
				return null;
			}
			// Before a frame exists, the bitmap itself is returned, not a copy of it.
			if (imageRect.isEmpty() || !frameValid) {
				return bitmap;
			}
			// One ratio serves both axes because the picture was fitted at a uniform scale. In the
			// example, 2000 / 1000 = 2, and the frame (300, 200, 700, 600) becomes left 600, top
			// (200 − 150) × 2 = 100, width 800 and height 800.
			float scale = bitmap.getWidth() / imageRect.width();
			// The clamps keep the rectangle inside the bitmap despite rounding. With left and top
			// at most size − 1, at least one pixel is left for the width and height.
			int left = clamp(Math.round((frame.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
			int top = clamp(Math.round((frame.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
			int width = clamp(Math.round(frame.width() * scale), 1, bitmap.getWidth() - left);
			int height = clamp(Math.round(frame.height() * scale), 1, bitmap.getHeight() - top);
			if (fixedAspectRatio) {
				// Rounding can make a square frame come out a pixel off on one side; the smaller
				// side keeps the result square.
				int side = Math.min(width, height);
				width = side;
				height = side;
			}
			return Bitmap.createBitmap(bitmap, left, top, width, height);
		}

		private static int clamp(int v, int min, int max) {
			return Math.max(min, Math.min(max, v));
		}
	}
}
