/*
 * Binds each care message in the list held by PageListAdapter to a row of date and text, and
 * reuses a recycled row together with the holder stored in its tag.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.GetCustomerSolicitudesBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 关怀列表: the care messages a barber has sent one customer, each with its date. Pages are
 * appended with AddData.
 */
public class CareingListAdapter extends PageListAdapter<GetCustomerSolicitudesBean> {
	public CareingListAdapter(BaseActivity context, List<GetCustomerSolicitudesBean> data) {
		super(context, data);
	}

	/**
	 * The id is the row's position. AddData only appends, so after a first page of 20 rows and a
	 * second page of 20, the earlier rows keep ids 0 to 19 and the new rows get 20 to 39.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_careing_customer, null);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetCustomerSolicitudesBean bean = data.get(position);
		holder.time.setText(bean.getCreateTime());
		holder.content.setText(bean.getContent());
		return convertView;
	}

	static class ViewHolder {
		TextView time;
		TextView content;
	}
}
