/*
 * Drives the left column of a two-level picker, with one row per district colored as selected or
 * not. Tapping a row marks that district as the only selected one, builds a fresh
 * RankRightTextAdapter from its business areas, passes on the stored selection callback, installs
 * it on the right ListView and then redraws the left list. Selection lives on the beans
 * themselves, so it survives row recycling and redraws.
 */
package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.DistrictBeans;
import cn.cyvolin.interfaces.InterfaceSelected;

import com.v210.frame.BaseActivity;

import java.util.List;

public class RankLeftTextAdapter extends BaseAdapter {

	private List<DistrictBeans> data;
	private BaseActivity context;
	/**
	 * Replaced by a new adapter on every click; the one passed to the constructor is kept only
	 * until the first tap.
	 */
	private RankRightTextAdapter adapter;
	private ListView rightList;
	/**
	 * Used as a color resource id for the selected row's background.
	 */
	private int drawableResouce;
	private InterfaceSelected clickInterface;

	public InterfaceSelected getClickInterface() {
		return clickInterface;
	}

	/**
	 * Must be set before a tap for the right list to report selections: it is copied onto the
	 * right adapter only when that adapter is built.
	 */
	public void setClickInterface(InterfaceSelected clickInterface) {
		this.clickInterface = clickInterface;
	}

	public RankLeftTextAdapter(List<DistrictBeans> _data,
			BaseActivity _context, ListView _rightList,
			RankRightTextAdapter _adapter, int _drawableResouce) {
		context = _context;
		data = _data;
		/**右侧的list**/
		rightList = _rightList;
		/**右侧list的数据**/
		adapter = _adapter;
		drawableResouce = _drawableResouce;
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

	/**
	 * Clears the flag on every district and then sets it on the given one, so exactly one district
	 * is selected after a click.
	 */
	private void setAllNoSelect(DistrictBeans districtBean) {
		for (DistrictBeans bean : data) {
			bean.setIsSelect(false);
		}
		districtBean.setIsSelect(true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_rank_left, null);
			holder.leftText = (TextView) convertView.findViewById(R.id.leftText);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final DistrictBeans bean = data.get(position);
		holder.leftText.setText(bean.getDistrictName());
		if (bean.getIsSelect()) {
			holder.leftText.setBackgroundColor(context.getResources().getColor(
					drawableResouce));
			holder.leftText.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.leftText.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			holder.leftText.setTextColor(context.getResources().getColor(
					R.color.text_black));
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setAllNoSelect(bean);
				// With no right ListView a tap only changes the left selection.
				if (rightList != null) {
					adapter = new RankRightTextAdapter(bean
							.getBusinessAreas(), context);
					if (clickInterface != null) {
						adapter.setClickInterface(clickInterface);
					}
					rightList.setAdapter(adapter);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class Holder {
		TextView leftText;
	}
}
