package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.SpendingBean;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录: one customer's spending records, each with the service, the amount and the visit
 * time. Pages are appended with AddData.
 */
public class SpendingListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<SpendingBean> data;

	/**
	 * The first page is copied, so a null page gives an empty list that later pages can still be
	 * appended to.
	 */
	public SpendingListAdapter(BaseActivity context, List<SpendingBean> data) {
		this.context = context;
		this.data = new ArrayList<SpendingBean>();
		if (data != null) {
			this.data.addAll(data);
		}
	}

	/**
	 * Appends a further page. A null or empty page changes nothing.
	 */
	public void AddData(List<SpendingBean> items) {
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
		return data.get(position).getRecordId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_spending_customer, null);
			holder.category = (TextView) convertView.findViewById(R.id.category);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpendingBean bean = data.get(position);
		holder.category.setText(bean.getCategoryName());
		// The amount arrives as text and is shown as given, after the currency sign.
		holder.money.setText(context.getString(R.string.yuan_symbol) + bean.getSpentMoney());
		holder.time.setText(bean.getArrivalTime());
		return convertView;
	}

	static class ViewHolder {
		TextView category;
		TextView money;
		TextView time;
	}
}
