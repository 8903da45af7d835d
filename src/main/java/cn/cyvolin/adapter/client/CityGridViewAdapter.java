/*
 * Shows one cell per city in a grid. Tapping a cell stores that city's id and name in static
 * fields on Constant and then finishes the hosting activity. Any screen that reads those fields
 * afterwards sees the city that was picked.
 */
package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.List;

public class CityGridViewAdapter extends BaseAdapter {

	private final BaseActivity context;
	private final List<IdNameBean> data;
	private TextView nowCity;

	public CityGridViewAdapter(BaseActivity c, List<IdNameBean> list,
			TextView nowCity) {
		this.context = c;
		this.data = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView brand_name;
		// A new cell is inflated only when there is none to reuse. Its TextView is kept as the
		// tag, so recycled cells skip the lookup.
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.city_grid_item,
					null);
			brand_name = (TextView) convertView.findViewById(R.id.city_name);
			convertView.setTag(brand_name);
		} else {
			brand_name = (TextView) convertView.getTag();
		}
		final IdNameBean d = data.get(position);
		brand_name.setText(d.getName());
		// The listener is set again on each bind, so a recycled cell writes the city it now shows
		// and not the one it held before.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// These are static fields, so the choice is shared app-wide rather than returned
				// to the caller.
				Constant.KEY_LOCATION_CITYCODE = d.getId();
				Constant.KEY_LOCATION_CITYCODE_NAME = d.getName();
				context.finish();
			}
		});

		return convertView;
	}

}
