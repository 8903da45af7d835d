package cn.cyvolin.adapter.client;

import android.view.View;

import java.util.ArrayList;

/**
 * The customer side's pager over ready-made views; it also hands a page's view back to the dialog
 * that built it, so the dialog can update that page.
 */
public class ViewPagerDefaultAdapter extends cn.cyvolin.adapter.ViewPagerDefaultAdapter {

	public ViewPagerDefaultAdapter(ArrayList<View> views) {
		super(views);
	}

	/**
	 * The view of page index, or null when there is no such page.
	 */
	public View getPagerViews(int index) {
		if (pagerViews == null || index < 0 || index >= pagerViews.size()) {
			return null;
		}
		return pagerViews.get(index);
	}
}
