package cn.cyvolin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of brands or cities inside a list row: it takes the full height of its rows, since a
 * grid that scrolls on its own cannot live inside a list.
 */
public class BrandGridView extends GridView {

	public BrandGridView(Context context) {
		super(context);
	}

	public BrandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BrandGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expanded);
	}
}
