/*
 * Builds a city picker list in which each row is a section heading plus a grid of that section's
 * cities. Each grid is filled by a CityGridViewAdapter that is new on every bind. In the
 * constructor, SortBeans inserts an "opened cities" section at index 0 that holds the hot-city
 * list. This changes the caller's list in place before the adapter keeps it.
 */
package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.CityListBean;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.widget.BrandGridView;

import com.v210.frame.BaseActivity;

import java.util.List;

public class CityListAdapter extends BaseAdapter {

	private final BaseActivity context;
	private List<CityListBean> listData;
	private TextView nowCity;

	public CityListAdapter(BaseActivity c, List<CityListBean> cityArrayList,
			List<IdNameBean> hotCityList, TextView nowCity) {
		this.context = c;
		SortBeans(cityArrayList, hotCityList);
		this.listData = cityArrayList;
		this.nowCity = nowCity;
	}

	/**
	 * The new section is inserted into the given list itself, so the caller's list grows by one
	 * entry. Running this twice on the same list would add two heading sections.
	 */
	private void SortBeans(List<CityListBean> list, List<IdNameBean> hotCity) {
		CityListBean cityListBean = new CityListBean();
		cityListBean.setKey("已开通城市");
		// When hotCity is null the section's value is not set, so its grid shows whatever
		// CityListBean holds by default.
		if (hotCity != null) {
			cityListBean.setValue(hotCity);
		}

		list.add(0, cityListBean);

		this.listData = list;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null check. It relies on the constructor having been given
		// a non-null list.
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandListItem holder;
		// The holder is kept in the row's tag, so only new rows inflate the layout and look up the
		// heading and the grid.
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
		CityListBean d = listData.get(position);
		holder.pinyin.setText(d.getKey());
		// A fresh grid adapter is built on every bind so that a recycled row shows this section's
		// cities and not those of the section it held before.
		CityGridViewAdapter cityGridViewAdapter = new CityGridViewAdapter(
				context, d.getValue(), nowCity);
		holder.gridView.setAdapter(cityGridViewAdapter);

		return convertView;
	}

	static class BrandListItem {
		TextView pinyin;
		BrandGridView gridView;
	}

}
