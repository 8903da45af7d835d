/*
 * Groups brands into A–Z sections by the uppercased pinyin first letter, keeping only non-empty
 * sections in alphabetical order. Each row shows its letter and a grid of that section's brands
 * via BrandGridViewAdapter. Grouping runs once in the constructor, and the letter map is dropped
 * once the ordered list is built.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.BrandListBean;
import cn.cyvolin.beans.BrandListSortBeans;
import cn.cyvolin.widget.BrandGridView;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 品牌列表Adapter，按拼音首字母分组
 */
public class BrandListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final char[] indexArray = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
			'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U',
			'V', 'W', 'X', 'Y', 'Z' };
	private HashMap<String, BrandListSortBeans> data;
	private ArrayList<BrandListSortBeans> listData;

	public BrandListAdapter(BaseActivity baseActivity, List<BrandListBean> beans) {
		this.context = baseActivity;
		SortBeans(beans);
	}

	/**
	 * Example: first letters "b", "A", "b" and "#" give section A with one brand and section B
	 * with two, and the "#" bean is dropped. beans must not be null.
	 */
	private void SortBeans(List<BrandListBean> beans) {
		data = new HashMap<String, BrandListSortBeans>();
		listData = new ArrayList<BrandListSortBeans>();

		for (char c : indexArray) {
			String str = String.valueOf(c);
			BrandListSortBeans d = new BrandListSortBeans(c);
			data.put(str, d);
		}

		// Beans whose first letter is null, empty or "#" are dropped, as are beans whose first
		// letter does not uppercase to A–Z.
		for (BrandListBean bean : beans) {
			if (bean.getPinYinFirstLetter() != null
					&& !"".equals(bean.getPinYinFirstLetter())
					&& !"#".equals(bean.getPinYinFirstLetter())) {
				// Locale.US keeps the uppercase mapping the same on every device locale. A letter
				// string longer than one character matches no key and is dropped.
				BrandListSortBeans b = data.get(bean.getPinYinFirstLetter()
						.toUpperCase(Locale.US));
				if (b != null) {
					b.addToList(bean);
				}
			}
		}

		// Walking indexArray rather than the map gives alphabetical order, since HashMap order is
		// not defined.
		for (char c : indexArray) {
			BrandListSortBeans d = data.get(String.valueOf(c));
			if (d != null && d.getData() != null && d.getData().size() > 0) {
				listData.add(d);
			}
		}

		// The map is only needed while grouping, and listData alone backs the adapter.
		data = null;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// listData is never null after the constructor, so no check is needed here.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BrandListItem holder;
		if (convertView == null) {
			holder = new BrandListItem();
			convertView = View.inflate(context, R.layout.brand_list_item, null);
			holder.pinyin = (TextView) convertView
					.findViewById(R.id.brand_pinYin);
			holder.gridView = (BrandGridView) convertView
					.findViewById(R.id.brand_grid);
			convertView.setTag(holder);
		} else {
			holder = (BrandListItem) convertView.getTag();
		}
		final BrandListSortBeans d = listData.get(position);

		// A fresh grid adapter on each bind makes a recycled row show its current section's
		// brands.
		BrandGridViewAdapter adapter = new BrandGridViewAdapter(
				context, d.getData());

		holder.pinyin.setText(d.getLetter());
		holder.gridView.setAdapter(adapter);
		return convertView;
	}

	static class BrandListItem {
		TextView pinyin;
		BrandGridView gridView;
	}
}
