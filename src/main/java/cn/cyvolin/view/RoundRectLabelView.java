/*
 * Draws a rectangle filled with backColor, holding text wrapped to the view's exact width, an
 * optional label line, and an optional icon with text at the right edge. onMeasure splits mText
 * into lines with the paint's breakText, keeps them in textList, and sets isShowExplan and height.
 * When there are more than two lines and the view is collapsed, it also builds tList (first line
 * plus a shortened second line). onDraw only reads what onMeasure left, so every setter that
 * changes the text calls requestLayout. All parts share mTextPaint, which onDraw recolours and
 * realigns for each part.
 */
package cn.cyvolin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.cyvolin.app.R;

import java.util.ArrayList;
import java.util.List;

public class RoundRectLabelView extends View {
	private String mText = "";
	private String mTitle = "";
	private String mCollapseText = "";
	private Paint mTextPaint;
	/**
	 * Ascent plus descent in pixels; onDraw uses it as the baseline of the first line.
	 */
	private int mAscent = 0;
	
	private int textSize;
	private int textColor;
	private int explanTextColor;
	private int backColor;

	/**
	 * Set only by onMeasure: true when the measured text has more than two lines, which adds the
	 * label line below the text.
	 */
	private boolean isShowExplan;//收缩后
    private boolean isExplan;//展开
	    
	/**
	 * Vertical pitch between lines, from the font's top, bottom and leading.
	 */
	private int mTextHeight;
    StringBuilder strBuilder;
    /**
     * Every wrapped line of the trimmed text, rebuilt on each measure.
     */
    private List <String> textList = new ArrayList <String> ();
    /**
     * Collapsed form: the first line plus the second line ending in "...", filled only when
     * collapsed with more than two lines.
     */
    private ArrayList <String> tList = new ArrayList <String> (2);
    /**
     * Last measured size, reused by onDraw; in a non-exact width mode width keeps its previous
     * value.
     */
    private int width = 0;
    private int height = 0;
    private RectF rect;
    final int border_width = 5;
    private boolean showIcon = false;
    private Bitmap icon;
    
    /**图标显示文字*/
    private String iconText;
    private int iconTextColor;
    
    /**图标显示文字大小*/
    private int iconTextSize;
    
    /**图标颜色*/
    private int iconColor;
    
    /**
     * Pixel width of iconText at the paint size current when setIconText ran; drawTime uses it to
     * place the icon left of that text.
     */
    private int iconTextLength;
    
    
	public int getIconTextSize() {
		return iconTextSize;
	}

	public void setIconTextSize(int iconTextSize) {
		this.iconTextSize = iconTextSize;
	}

	public int getIconColor() {
		return iconColor;
	}

	public void setIconColor(int iconColor) {
		this.iconColor = iconColor;
	}

	public int getIconTextColor() {
		return iconTextColor;
	}

	public void setIconTextColor(int iconTextColor) {
		this.iconTextColor = iconTextColor;
	}

	public String getIconText() {
		return iconText;
	}

	public void setIconText(String iconText) {
		this.iconText = iconText;
		iconTextLength = (int)mTextPaint.measureText(iconText);
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public RoundRectLabelView(Context context) {
		super(context);
		strBuilder = new StringBuilder();
		initLabelView();
	}

	public RoundRectLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	    strBuilder = new StringBuilder();
		initLabelView();
		
		// Attributes are read by their index in R.styleable.LabelView.
		TypedArray Attributes = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        
        CharSequence s = Attributes.getString(R.styleable.LabelView_text);
        if (s != null) {
            setText(s.toString());
        }
        
        CharSequence title = Attributes.getString(R.styleable.LabelView_explanText);
        if (title != null) {
            setExplanText(title.toString());
        }
        
        CharSequence collapseText = Attributes.getString(R.styleable.LabelView_collapseText);
        if (collapseText != null) {
        	setCollapseText(collapseText.toString());
        }
        
        // A resource id of 0 means the attribute is absent; showIcon turns on only if the bitmap
        // decodes.
        int resID = Attributes.getResourceId(R.styleable.LabelView_icon, 0);
        if(resID != 0){
        	icon = BitmapFactory.decodeResource(getResources(), resID);
        	if(icon != null){
        		showIcon = true;
        	}
        }
        
        iconTextColor = Attributes.getColor(R.styleable.LabelView_iconTextColor, getResources().getColor(R.color.black));
        textColor = Attributes.getColor(R.styleable.LabelView_textColor, getResources().getColor(R.color.black));
        explanTextColor = Attributes.getColor(R.styleable.LabelView_explanTextColor, getResources().getColor(R.color.font_gray));
        backColor = Attributes.getColor(R.styleable.LabelView_backColor, getResources().getColor(R.color.background_black));
        
        setTextColor(textColor);

        // Falls back to 16 px; a size of zero or less leaves the paint's own size.
        textSize = Attributes.getDimensionPixelOffset(R.styleable.LabelView_textSize, 16);
        
        if(textSize > 0){
        	setTextSize(textSize);
        }
        
        //标签icon显示文字大小。单位：像素
        iconTextSize = Attributes.getDimensionPixelOffset(R.styleable.LabelView_iconTextSize, 16);
        // The TypedArray must be released once every attribute has been read.
        Attributes.recycle();
	}
    
    public void setText(String text) {
        mText = text;
        
        // Line breaks depend on the text, so a new measure is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
        
        requestLayout();
        invalidate();
    }

    private final void initLabelView() {
    	isShowExplan = false;
 	    isExplan = false;
 	    
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);

        setPadding(3, 3, 3, 3);
        
        rect = new RectF();
    }
    
    public boolean getExplan(){
    	return isExplan;
    }
    
    public void setExplan(boolean ex) {
        isExplan = ex;
        
        requestLayout();
        invalidate();
    }
    
    public void setExplanText(String title) {
    	mTitle = title;
        
        requestLayout();
        invalidate();
    }
    
    public void setCollapseText(String title) {
    	mCollapseText = title;
        
        requestLayout();
        invalidate();
    }
    
    /**
     * Colour does not change line breaks or height, so only a redraw is requested.
     */
    public void setTextColor(int color) {
        textColor = color;
        mTextPaint.setColor(color);

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) return;

        tList.clear();
        textList.clear();

        // The shared builder is emptied and refilled, and the loop below consumes it.
        strBuilder.delete(0, strBuilder.length());
        String text = mText.trim();
        strBuilder.append(text);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // Example: top -15, bottom 4, leading 0 gives a line height of 19.
        mTextHeight = Math.abs(mTextPaint.getFontMetricsInt().top) +  Math.abs(mTextPaint.getFontMetricsInt().bottom) + mTextPaint.getFontMetricsInt().leading;
        mAscent = (int) (-mTextPaint.ascent() + mTextPaint.descent());
        
        // Split the text into lines that fit the exact width
        if(widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
            int count = 0;
            int size = 0;
            do {
                // Counts how many characters fit in width minus 10 px. For example, with a width
                // of 200 each line fits in 190 px.
                count = mTextPaint.breakText(strBuilder.toString(), true, width - 10, null);
                if(count > 0) {
                    String s = strBuilder.substring(0, count);
                    textList.add(s);
                    size += count;
                    strBuilder.delete(0, count);
                } else {
                    String s = strBuilder.toString();
                    textList.add(s);
                    strBuilder.delete(0, strBuilder.length());
                    break;
                }
            } while(size < text.length());        
        }
        
        if(textList.size() > 2) {
            isShowExplan = true;
            if(isExplan) {
                // All lines plus one row for the collapse label. Example: 5 lines at 19 px with
                // leading 0 gives 5*19+19 = 114, then 116 after the +2 below.
                height = textList.size() * mTextHeight + mTextHeight + mTextPaint.getFontMetricsInt().leading;
            } else {
                // Two text rows plus the label row.
                height = 2 * mTextHeight + mTextHeight + mTextPaint.getFontMetricsInt().leading;
                
                tList.add(textList.get(0));
                
                String dotStr = getDotString(textList.get(1));
                tList.add(dotStr);
            }
        } else if(textList.size() <= 2) {
            height = textList.size() * mTextHeight + mTextPaint.getFontMetricsInt().leading;
            isShowExplan = false;
        }

        // A 2 px margin. The icon gets its own row only when there is no label row, because
        // otherwise drawTime draws it on the label row.
        height += 2;
        if(!isShowExplan){
        	if(showIcon){
        		height += mTextHeight;
        	}
        }        
        setMeasuredDimension(width, height);
    }

    /**
     * Drops the last character and appends "...", so "abcdef" becomes "abcde..."; null or empty
     * input gives "".
     */
    private String getDotString(String str) {
        String s = "";
        if(str != null && str.length() > 0) {
            s = str.substring(0, str.length() - 1) + "...";
        }
        return s;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
		int x_padding = 0;
		int y_padding = 0;
    	rect.set(x_padding, y_padding, width + x_padding, height);

    	mTextPaint.setColor(backColor);
    	mTextPaint.setStyle(Style.FILL);
    	// drawTime leaves the shared paint right-aligned and recoloured, so fill style, alignment
    	// and colour are reset on every draw.
    	mTextPaint.setTextAlign(Align.LEFT);
    	canvas.drawRect(rect, mTextPaint);
    	
    	mTextPaint.setColor(textColor);
        
        int x = 5;
        int y = 0;
        
        if(isShowExplan) {
            if(isExplan) {
                int len = textList.size();
                for(int i = 0; i < len; i++) {
                    // Baseline of line i is mAscent plus i line heights, with y ending at the last
                    // line's baseline.
                    y = mAscent + i * mTextHeight;
                    canvas.drawText(textList.get(i), x, y, mTextPaint);
                }
            } else {
                int len = tList.size();
                if(len > 2) {
                    len = 2;
                }
                for(int i = 0; i < len; i++) {
                    y = mAscent + i * mTextHeight;
                    canvas.drawText(tList.get(i), x, y, mTextPaint);
                }
            }
            
            
            mTextPaint.setColor(explanTextColor);
            // isShowExplan is already true here, so the choice rests on isExplan: the collapse
            // text when expanded, otherwise mTitle, one row below the last line.
            if(isShowExplan && isExplan) {
            	canvas.drawText(mCollapseText, x, y + mTextHeight, mTextPaint);
            } else {
            	canvas.drawText(mTitle, x, y + mTextHeight, mTextPaint);
            }
        } else {
            int len = textList.size();
            for(int i = 0; i < len; i++) {
                y = mAscent + i * mTextHeight;
                canvas.drawText(textList.get(i), x, y, mTextPaint);
            }
        }
        
        // y is the last drawn baseline, or 0 when there are no lines; the icon row is placed
        // relative to it.
        drawTime(canvas,y);
    }
    
    /**
     * Draws nothing unless showIcon is set and iconText is non-empty. The text is right-aligned at
     * the view's right edge one row below y_offset. The bitmap sits 4 px left of the text, with
     * its top matched to the font's top.
     */
    private void drawTime(Canvas canvas,int y_offset){
    	if(showIcon){
    		if(iconText != null && iconText.length() > 0){
    			mTextPaint.setColor(iconTextColor);
    			mTextPaint.setTextAlign(Align.RIGHT);
    			
    			FontMetrics fm = mTextPaint.getFontMetrics();
    			
    			canvas.drawText(iconText, getWidth(), y_offset + mTextHeight, mTextPaint);
    			if(icon != null){
    				canvas.drawBitmap(icon, getWidth() - this.iconTextLength - icon.getWidth() - 4, y_offset + fm.top +mTextHeight, mTextPaint);
    			}
    		}
    	}
    }
}
