/*
 * Sorts cities into list sections. Hot cities come first under '#', followed by one section for
 * each letter a to z that holds the cities whose pinyin starts with that letter, with empty
 * letters left out. Each row shows the section header and a BrandGridView backed by a new
 * CityGridViewAdapter over that section's cities. getSearchResult scans the built sections for
 * name or pinyin substrings.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.beans.AreaSortBeans;
import cn.cyvolin.widget.BrandGridView;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private final BaseActivity context;
	private HashMap<String, AreaSortBeans> data;
	private ArrayList<AreaSortBeans> listData;
	private TextView nowCity;

	/**
	 * Matching is case-sensitive substring matching, and an empty string matches every city. A
	 * city present in both the hot list and cityList is added once for each section it appears in.
	 */
	public ArrayList<AreaBean> getSearchResult(String s) {
		ArrayList<AreaBean> result = new ArrayList<AreaBean>();

		for (AreaSortBeans bean : listData) {
			for (AreaBean b : bean.getData()) {
				if (b.getName().contains(s) || b.getPinyin().contains(s)) {
					result.add(b);
				}
			}
		}
		return result;
	}

	public CityListAdapter(BaseActivity context, List<AreaBean> cityList,
			List<AreaBean> HotCity, TextView nowCity) {
		this.context = context;
		SortBeans(cityList, HotCity);
		this.nowCity = nowCity;
	}

	private void SortBeans(List<AreaBean> list, List<AreaBean> hotCity) {
		data = new HashMap<String, AreaSortBeans>();
		listData = new ArrayList<AreaSortBeans>();

		// The hot section is always added at index 0, even when hotCity is null or empty.
		AreaSortBeans hotBeans = new AreaSortBeans('#');
		if (hotCity != null) {
			for (AreaBean be : hotCity) {
				hotBeans.addToList(be);
			}
		}
		listData.add(hotBeans);

		// Each letter rescans the whole list, and cityList must not be null. startsWith is
		// case-sensitive, so only pinyin beginning with a lowercase letter is placed in a section.
		for (char element : indexArray) {
			String key = String.valueOf(element);
			AreaSortBeans bean = new AreaSortBeans(element);
			for (AreaBean b : list) {

				if (b.getPinyin().startsWith(key)) {
					bean.addToList(b);
				}
			}
			data.put(key, bean);
		}

		// The HashMap has no order, so the map is read back by walking indexArray, which keeps the
		// sections in a to z order.
		for (char element : indexArray) {
			String key = String.valueOf(element);
			AreaSortBeans b = data.get(key);
			if (b != null && b.getData() != null && b.getData().size() == 0) {
				data.remove(key);
			} else {
				listData.add(b);
			}
		}
		// The map is only needed while sorting, so it is emptied and dropped once listData is
		// built.
		data.clear();
		data = null;

	}

	private final char[] indexArray = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
			'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u',
			'v', 'w', 'x', 'y', 'z' };

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BrandListItem holder = null;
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

		AreaSortBeans d = listData.get(position);
		// A new grid adapter is made on every bind, because a recycled row may now stand for a
		// different section.
		CityGridViewAdapter adapter = new CityGridViewAdapter(context,
				d.getData(), nowCity);
		if (d.getLetter() == '#') {
			holder.pinyin.setText(R.string.hot_city);
		} else {
			holder.pinyin.setText(String.valueOf(d.getLetter()));
		}
		holder.gridView.setAdapter(adapter);

		return convertView;
	}

	static class BrandListItem {
		TextView pinyin;
		BrandGridView gridView;
	}

}
