package cn.cyvolin.adapter;

import android.widget.BaseAdapter;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The part the paged lists share: the adapter keeps its own list of the rows loaded so far, and
 * further pages are appended with AddData. The rows and their ids are each list's own.
 */
public abstract class PageListAdapter<T> extends BaseAdapter {
	protected final BaseActivity context;
	/**
	 * The adapter's own list, so the screen may point its variable at each new page.
	 */
	protected final List<T> data = new ArrayList<T>();

	/**
	 * The first page is copied, so a null page gives an empty list that later pages can still be
	 * appended to.
	 */
	protected PageListAdapter(BaseActivity context, List<T> data) {
		this.context = context;
		if (data != null) {
			this.data.addAll(data);
		}
	}

	/**
	 * Appends a further page. A null or empty page changes nothing.
	 */
	public void AddData(List<T> items) {
		if (items != null && items.size() > 0) {
			data.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
}
