package cn.cyvolin.adapter.client;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;

/**
 * 店内作品: a shop's works as a grid of pictures, filled page by page with AddData and emptied
 * with clearData. Tapping a picture opens the full-screen viewer on it, with every picture
 * loaded so far to page through.
 */
public class ShopWorksAdapter extends BaberGridviewAdapter {
	/**
	 * The grid gets a list of its own, so the screen may reuse or clear the list it passed in.
	 */
	public ShopWorksAdapter(BaseActivity context, ArrayList<String> list) {
		super(context, list != null ? new ArrayList<String>(list) : new ArrayList<String>());
	}

	/**
	 * Appends a page of image URLs. A null or empty page changes nothing.
	 */
	public void AddData(ArrayList<String> items) {
		if (items != null && items.size() > 0) {
			data.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the grid, before page 1 is loaded again.
	 */
	public void clearData() {
		data.clear();
		notifyDataSetChanged();
	}
}
