/*
 * Lists cities found by a search. Tapping a name stores that AreaBean in Constant.currentCity,
 * starts JobListActivity and finishes the current activity.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.JobListActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;

public class CitySearchAdapter extends BaseAdapter {

	private final BaseActivity context;
	private ArrayList<AreaBean> cityBeans;

	public CitySearchAdapter(BaseActivity context, ArrayList<AreaBean> cityBeans) {
		super();
		this.context = context;
		this.cityBeans = cityBeans;
	}

	/**
	 * A null list is ignored and the previous one kept. No notifyDataSetChanged is called here, so
	 * the caller has to trigger the redraw.
	 */
	public void setCityBean(ArrayList<AreaBean> list) {
		if (list != null) {
			this.cityBeans = list;
		}
	}

	@Override
	public int getCount() {
		// Needs a non-null list from the constructor, since there is no null check here.
		return cityBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return cityBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView cityName = null;
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(
					R.layout.city_search_item, null);
			cityName = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(cityName);
		} else {
			cityName = (TextView) convertView.getTag();
		}
		final AreaBean b = cityBeans.get(position);

		cityName.setText(b.getName());
		// The listener sits on the TextView, not the row, so only taps on the name itself select
		// the city.
		cityName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.currentCity = b;
				context.startActivity(JobListActivity.class);
				context.finish();
			}
		});
		return convertView;
	}
}
