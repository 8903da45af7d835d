/*
 * Shows a grid of city names. Tapping one writes its name into the shared nowCity label, stores
 * its id and name in Constant's static location fields, then calls popStackFregment on the hosting
 * activity. CityListAdapter creates one of these for each letter section.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;

public class CityGridViewAdapter extends BaseAdapter {

	private final BaseActivity context;
	private final ArrayList<AreaBean> data;
	private TextView nowCity;

	public CityGridViewAdapter(BaseActivity c, ArrayList<AreaBean> d, TextView nowCity) {
		this.context = c;
		this.data = d;
		this.nowCity = nowCity;

	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView cityName = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.city_grid_item, null);
			cityName = (TextView) convertView.findViewById(R.id.city_name);
			// The row holds a single view, so the TextView itself serves as the tag instead of a
			// holder object.
			convertView.setTag(cityName);
		} else {
			cityName = (TextView) convertView.getTag();
		}
		final AreaBean d = data.get(position);
		cityName.setText(d.getName());
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nowCity.setText(d.getName());
				// These static fields are global state, and they keep the last chosen city for any
				// other code that reads them.
				Constant.KEY_LOCATION_CITYCODE = d.getID();
				Constant.KEY_LOCATION_CITYCODE_NAME = d.getName();
				context.popStackFregment();
			}
		});

		return convertView;
	}
}
