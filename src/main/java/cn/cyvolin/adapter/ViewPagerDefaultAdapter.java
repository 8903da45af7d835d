package cn.cyvolin.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager over views the screen has already built, one page per view, in list order. The list is
 * used as given: views added to it later become pages after notifyDataSetChanged.
 */
public class ViewPagerDefaultAdapter extends PagerAdapter {

	protected final ArrayList<View> pagerViews;

	public ViewPagerDefaultAdapter(ArrayList<View> views) {
		this.pagerViews = views;
	}

	@Override
	public int getCount() {
		return pagerViews != null ? pagerViews.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The page is the list's own view, so it keeps its state while it is off screen.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = pagerViews.get(position);
		// A view that is still attached (the pager dropped and asked again before the removal
		// ran) is taken off its old parent first.
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
