package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.GetCustomerSolicitudesBean;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关怀列表: the care messages a barber has sent one customer, each with its date. Pages are
 * appended with AddData.
 */
public class CareingListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<GetCustomerSolicitudesBean> data;

	/**
	 * The first page is copied, so a null page gives an empty list that later pages can still be
	 * appended to.
	 */
	public CareingListAdapter(BaseActivity context, List<GetCustomerSolicitudesBean> data) {
		this.context = context;
		this.data = new ArrayList<GetCustomerSolicitudesBean>();
		if (data != null) {
			this.data.addAll(data);
		}
	}

	/**
	 * Appends a further page. A null or empty page changes nothing.
	 */
	public void AddData(List<GetCustomerSolicitudesBean> items) {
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
