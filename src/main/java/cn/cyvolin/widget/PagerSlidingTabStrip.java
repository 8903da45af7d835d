/*
 * Keeps a row of TextView tabs, in a horizontal LinearLayout, in step with a ViewPager.
 * setViewPager installs a page-change listener and builds one tab per adapter page. The scroll
 * callbacks record the current position and the fraction of the swipe; scrollToTab uses these to
 * keep the moving tab centred, and onDraw uses them to slide the indicator between two tabs. The
 * selected position is tracked apart from the scroll position and only decides the title colours.
 * Tabs are built only in setViewPager, so a change in page count needs another call.
 */
package cn.cyvolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager, one per page titled by the adapter's getPageTitle, with a line
 * under the current tab that follows the pager as it is swiped. Tapping a tab shows its page.
 * Four tabs or fewer share the width; more tabs scroll sideways. setViewPager makes the strip the
 * pager's page-change listener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Up to this many tabs share the width equally; with more, each tab takes its own width and
	 * the row scrolls.
	 */
	private static final int MAX_EVEN_TABS = 4;
	private static final int TEXT_COLOR = 0xFF666666;
	/**
	 * A hairline of black at 0x1A alpha, about 10%, across the bottom of the whole row.
	 */
	private static final int UNDERLINE_COLOR = 0x1A000000;

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private int tabCount;
	private int currentPosition;
	/**
	 * Fraction, from 0 to 1, of the way from the tab at currentPosition toward the next one during
	 * a swipe.
	 */
	private float currentOffset;
	/**
	 * Moves only in onPageSelected, while currentPosition follows every scroll callback.
	 */
	private int selectedPosition;
	private int indicatorColor = 0xFFFF6F91;
	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the container stretch to the full width, so that weighted tabs can share it when
		// there are few.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the underline and indicator are drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		// 3dp rounded to pixels; at density 1.5 this is (int) 5.0 = 5.
		indicatorHeight = (int) (3 * density + 0.5f);
		// Never thinner than one pixel on low densities.
		underlineHeight = Math.max(1, (int) (density + 0.5f));
		tabPadding = (int) (16 * density + 0.5f);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds the tabs from the pager's adapter, which must be set first. */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager == null) {
			return;
		}
		// This replaces any listener the pager already had, so the strip is the pager's only
		// page-change listener.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentOffset = positionOffset;
				// Scrolls the row during the swipe, not only when it ends, so the moving tab stays
				// in view.
				scrollToTab(position, positionOffset);
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				selectedPosition = position;
				updateTabColors();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Once the pager rests, position and offset are reset from its current item, so
				// the indicator and scroll settle exactly on the shown tab.
				if (state == ViewPager.SCROLL_STATE_IDLE && PagerSlidingTabStrip.this.pager != null) {
					currentPosition = PagerSlidingTabStrip.this.pager.getCurrentItem();
					currentOffset = 0;
					scrollToTab(currentPosition, 0);
					invalidate();
				}
			}
		});
		buildTabs();
	}

	/** Colour of the line under the current tab and of its title. */
	public void setIndicatorColor(int color) {
		indicatorColor = color;
		updateTabColors();
		invalidate();
	}

	private void buildTabs() {
		tabsContainer.removeAllViews();
		// pager is non-null here, because buildTabs is reached only after setViewPager's null
		// check.
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter == null ? 0 : adapter.getCount();
		// Decides once, for all tabs, whether they share the width or scroll.
		boolean even = tabCount <= MAX_EVEN_TABS;
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine(true);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 splits the width evenly; wrap_content lets long titles
			// widen their tabs and the row scroll.
			LinearLayout.LayoutParams lp = even
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, lp);
		}
		// The strip starts on whatever page the pager already shows, with no offset.
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		currentOffset = 0;
		updateTabColors();
		requestLayout();
		invalidate();
	}

	private void updateTabColors() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View v = tabsContainer.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(i == selectedPosition ? indicatorColor : TEXT_COLOR);
			}
		}
	}

	private void scrollToTab(int position, float offset) {
		// Guards calls that arrive before any tabs exist, or with a position beyond them.
		if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		View tab = tabsContainer.getChildAt(position);
		// Example: tab left 300, width 200, offset 0.5 gives 400; with a 720px-wide strip, 400 −
		// 260 = 140, which puts the moving tab's span in the middle of the strip.
		int x = tab.getLeft() + (int) (offset * tab.getWidth());
		x -= (getWidth() - tab.getWidth()) / 2;
		// Negative values are clamped to 0 here; HorizontalScrollView itself clamps scrolls past
		// the right end.
		scrollTo(Math.max(0, x), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		int height = getHeight();
		paint.setColor(UNDERLINE_COLOR);
		// The canvas is already shifted by the scroll, so tab edges and the container width work
		// as drawing coordinates.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Blends the edges of the current and next tab by the swipe fraction. For example, tabs
		// 0–200 and 200–350 at offset 0.25 give an indicator from 50 to 237.5.
		if (currentOffset > 0f && currentPosition < tabCount - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left = currentOffset * next.getLeft() + (1f - currentOffset) * left;
			right = currentOffset * next.getRight() + (1f - currentOffset) * right;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
	}
}
