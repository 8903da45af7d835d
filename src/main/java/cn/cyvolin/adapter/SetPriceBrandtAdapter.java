/*
 * Shows a grid of named IdNameChild entries and draws one cell, the one whose id equals brandId,
 * as selected. getView binds a name to each cell, styles it against brandId and records its
 * TextView in textViews. A click is accepted only while Constant.KEY_TEXT_ENABLE is true. It
 * resets every recorded TextView to the plain style, stores the clicked id as brandId, highlights
 * the clicked cell and reports its position to the AppointGridViewInterface. setinterFace has to
 * be called before such a click, since the listener uses interFace without a null check.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.interfaces.AppointGridViewInterface;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SetPriceBrandtAdapter extends BaseAdapter {

	List<IdNameChild> setAppointBeans;
	BaseActivity context;
	private AppointGridViewInterface interFace;
	/**
	 * Every TextView passed through getView, so a click can clear the old highlight without
	 * locating the old cell.
	 */
	private List<TextView> textViews = new ArrayList<TextView>();
	/**
	 * Id of the selected entry; it keeps the constructor's value until a click changes it.
	 */
	private int brandId = 0;

	Boolean isLength;

	public SetPriceBrandtAdapter(List<IdNameChild> setAppointBeans,
			BaseActivity context, int brandId) {
		super();
		this.setAppointBeans = setAppointBeans;
		this.context = context;
		this.brandId = brandId;
	}

	/**
	 * Appends to the list given to the constructor; null or empty input does nothing.
	 */
	public void AddData(List<IdNameChild> datas) {

		if (datas != null && datas.size() > 0) {
			this.setAppointBeans.addAll(datas);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return (null != setAppointBeans ? setAppointBeans.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (null != setAppointBeans ? setAppointBeans.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;

		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.view_gridview_text,
					null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		IdNameChild bean = setAppointBeans.get(position);
		holder.text.setText(bean.getName());

		// A recycled TextView is added again on each bind; resetting it more than once on a click
		// has no further effect.
		textViews.add(holder.text);
		// Highlights the cell whose id equals the current brandId.
		if (brandId == bean.getId()) {
			holder.text.setBackgroundResource(R.drawable.orange_rounded_fill);
			holder.text.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			holder.text.setBackgroundResource(R.color.white);
			holder.text.setTextColor(context.getResources().getColor(
					R.color.font_gray_more));
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the flag is false, a click changes neither the selection nor the listener.
				if (Constant.KEY_TEXT_ENABLE) {
					for (TextView tv : textViews) {
						tv.setBackgroundResource(R.color.white);
						tv.setTextColor(context.getResources().getColor(
								R.color.font_gray_more));
					}
					// Storing the clicked id means later rebinds style this cell as selected
					// through the brandId comparison above.
					brandId = setAppointBeans.get(position).getId();
					holder.text.setBackgroundResource(R.drawable.orange_rounded_fill);
					holder.text.setTextColor(context.getResources().getColor(
							R.color.white));
					interFace.GetGridViewSelectPosition(position);
				}
			}
		});

		return convertView;
	}

	class Holder {
		TextView text;

	}

	public AppointGridViewInterface getinterFace() {
		return interFace;
	}

	public void setinterFace(AppointGridViewInterface interFace) {
		this.interFace = interFace;
	}

}
