/*
 * A page indicator view that draws one small bar per page, or a circle when drawCircle is set, and
 * marks the current page in selectedPaint. The layout's gravity attribute places the row
 * horizontally and vertically, and FILL_HORIZONTAL stretches the bars across the padded width.
 * setPageCount and setCurrentPage hold the state and redraw. When a listener is set, touches are
 * mapped back to a page index by hitTest, which repeats onDraw's layout arithmetic. Any change to
 * the drawing geometry must be made in both places.
 */
package cn.cyvolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class StepPagerStrip extends View {
    /**
     * Only android:gravity is read, so it sits at index 0 of the TypedArray in the constructor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.gravity
    };

    private int mGravity = Gravity.TOP | Gravity.LEFT;

    private int mPageCount;
    private int mCurrentPage;

    private final Paint prevPaint;
    private final Paint selectedPaint;
    private final Paint borderPaint;
    private final RectF mTempRectF = new RectF();

    private float mCircleWidth;
    private float mCircleHeight;
    private float mCircleSpacing;
    private boolean drawCircle = false;

    public float getCircleWidth() {
        return mCircleWidth;
    }

    /**
     * The size setters don't invalidate or request layout, so new values show only on the next
     * draw or measure pass.
     */
    public void setCircleWidth(float circleWidth) {
        this.mCircleWidth = circleWidth;
    }

    public float getCircleHeight() {
        return mCircleHeight;
    }

    public void setCircleHeight(float circleHeight) {
        this.mCircleHeight = circleHeight;
    }

    public float getCircleSpacing() {
        return mCircleSpacing;
    }

    public void setCircleSpacing(float circleSpacing) {
        this.mCircleSpacing = circleSpacing;
    }

    /**
     * The argument is a color resource ID, resolved through getResources(), not a raw ARGB value.
     */
    public void setPrevPaintColor(int color){
        prevPaint.setColor(getResources().getColor(color));
    }

    public void setSelectedPaintColor(int color){
        selectedPaint.setColor(getResources().getColor(color));
    }

    public void setBorderPaintColor(int color){
        borderPaint.setColor(getResources().getColor(color));
    }

    public StepPagerStrip(Context context) {
        this(context, null);
    }

    public StepPagerStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepPagerStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        mGravity = a.getInteger(0, mGravity);
        a.recycle();

        // These defaults are raw pixels, not dp: 20 wide, 2 tall and 10 apart, which gives thin
        // dashes.
        mCircleWidth=20;
        mCircleHeight=2;
        mCircleSpacing=10;

        prevPaint = new Paint();
        selectedPaint = new Paint();
        borderPaint = new Paint();

        // In the layout editor the paints keep Paint's default color.
        if (!isInEditMode()) {
            prevPaint.setColor(0x77999999);
            selectedPaint.setColor(0xFFFFFFFF);
            borderPaint.setColor(0x77999999);
        }
    }

    public boolean isDrawCircle() {
        return drawCircle;
    }

    public void setDrawCircle(boolean drawCircle) {
        this.drawCircle = drawCircle;
    }

    public interface OnPageSelectedListener {
        public void onPageStripSelected(int position);
    }

    private OnPageSelectedListener mOnPageSelectedListener;

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mOnPageSelectedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no pages nothing is drawn. This also keeps the fill-width division below from
        // dividing by zero.
        if (mPageCount == 0) {
            return;
        }

        boolean fill = false;
        float x = getPaddingLeft();
        // The row width is the segment widths plus the gaps between them. For example, 3 pages at
        // 20 wide with spacing 10 gives 3*30-10 = 80.
        final float totalWidth = mPageCount * (mCircleWidth + mCircleSpacing) - mCircleSpacing;
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Centering uses the full view width and ignores left and right padding.
                x = (getWidth() - totalWidth) / 2;
                break;
            case Gravity.RIGHT:
                x = getWidth() - getPaddingRight() - totalWidth;
                break;
            case Gravity.LEFT:
                x = getPaddingLeft();
                break;
            case Gravity.FILL_HORIZONTAL:
                x = getPaddingLeft();
                fill = true;
                break;
        }

        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                // Vertical centering ignores padding too. The difference is cast to int, so a
                // fractional offset is truncated.
                mTempRectF.top = (int) (getHeight() - mCircleHeight) / 2;
                break;
            case Gravity.BOTTOM:
                mTempRectF.top = getHeight() - getPaddingBottom() - mCircleHeight;
                break;
            default:
                mTempRectF.top = getPaddingTop();
                break;
        }
        mTempRectF.bottom = mTempRectF.top + mCircleHeight;

        float w = mCircleWidth;
        // In fill mode each segment takes an equal share of the padded width after the gaps. For
        // example, width 300, no padding, 3 pages and spacing 10 gives (300-20)/3 ≈ 93.3.
        if (fill) {
            w = (getWidth() - getPaddingRight() - getPaddingLeft()
                    - (mPageCount - 1) * mCircleSpacing) / mPageCount;
        }

        for (int i = 0; i < mPageCount; i++) {
            mTempRectF.left = x + i * (w + mCircleSpacing);
            mTempRectF.right = mTempRectF.left + w;

            // Circles always use mCircleWidth as their diameter, even in fill mode. The border
            // circle, one pixel larger in radius, is drawn first so it shows as a ring around the
            // fill.
            if(drawCircle){
                canvas.drawCircle(mTempRectF.left+mCircleWidth/2, mTempRectF.top+mCircleHeight/2, mCircleWidth/2+1, borderPaint);
                // Only the segment at index mCurrentPage gets selectedPaint; pages before and
                // after it both use prevPaint.
                canvas.drawCircle(mTempRectF.left+mCircleWidth/2, mTempRectF.top+mCircleHeight/2, mCircleWidth/2, i < mCurrentPage ? prevPaint : i>mCurrentPage ? prevPaint : selectedPaint);
                canvas.drawCircle(mTempRectF.left+mCircleWidth/2, mTempRectF.top+mCircleHeight/2, mCircleWidth/2, i < mCurrentPage ? prevPaint : i>mCurrentPage ? prevPaint : selectedPaint);
            }else {
                // The border rectangle extends one pixel past the segment on every side, and the
                // fill drawn over it leaves a one-pixel outline.
                canvas.drawRect(mTempRectF.left - 1, mTempRectF.top - 1, mTempRectF.right + 1,
                        mTempRectF.bottom + 1, borderPaint);
                canvas.drawRect(mTempRectF.left, mTempRectF.top, mTempRectF.right, mTempRectF.bottom,
                        i < mCurrentPage ? prevPaint : i > mCurrentPage ? prevPaint:selectedPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired size comes from the same geometry as onDraw plus padding, and resolveSize
        // then applies the parent's constraints. With 3 default pages and no padding, this asks
        // for 80 by 2.
        final int totalWidth = (int) (mPageCount * (mCircleWidth+mCircleSpacing)
                - mCircleSpacing) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(
                resolveSize(totalWidth, widthMeasureSpec), //width
                resolveSize((int) mCircleHeight+getPaddingTop()+getPaddingBottom(), heightMeasureSpec) //height
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        scrollCurrentPageIntoView();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only when a listener is set. Returning true on ACTION_DOWN is what
        // keeps ACTION_MOVE events coming, so dragging reports each page passed over. Other
        // actions go to the superclass.
        if (mOnPageSelectedListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    final float x = event.getX();
                    final int page = hitTest(x);
                    if (page >= 0) {
                        mOnPageSelectedListener.onPageStripSelected(page);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private int hitTest(float x) {
        if (mPageCount == 0) {
            return -1;
        }

        boolean fill = false;
        float start = getPaddingLeft();
        final float totalWidth = mPageCount * (mCircleWidth + mCircleSpacing) - mCircleSpacing;
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                start = (getWidth() - totalWidth) / 2;
                break;
            case Gravity.RIGHT:
                start = getWidth() - getPaddingRight() - totalWidth;
                break;
            case Gravity.LEFT:
                start = getPaddingLeft();
                break;
            case Gravity.FILL_HORIZONTAL:
                start = getPaddingLeft();
                fill = true;
                break;
        }

        float w = mCircleWidth;
        if (fill) {
            w = (getWidth() - getPaddingRight() - getPaddingLeft()
                    - (mPageCount - 1) * mCircleSpacing) / mPageCount;
        }

        // The end includes one trailing gap, so the row splits into equal slots of w + spacing,
        // and a gap counts toward the segment before it. For example, with start 0, 3 pages, w 20
        // and spacing 10, end is 90, and x = 45 gives (45/90)*3 = 1.5, which maps to page 1.
        final float end = start + mPageCount * (w + mCircleSpacing);
        if (x < start || x > end || end <= start) {
            return -1;
        }

        return (int) (((x - start) / (end - start)) * mPageCount);
    }

    /**
     * No range check is done. A page outside 0..mPageCount-1 leaves every segment in prevPaint.
     */
    public void setCurrentPage(int page) {
        mCurrentPage = page;
        invalidate();
        scrollCurrentPageIntoView();
    }

    private void scrollCurrentPageIntoView() {

    }

    /**
     * This only invalidates. The width from onMeasure is recomputed only on a later layout pass,
     * so a larger count can draw past the measured bounds until then.
     */
    public void setPageCount(int pageCount) {
        this.mPageCount = pageCount;
        invalidate();
    }
}
