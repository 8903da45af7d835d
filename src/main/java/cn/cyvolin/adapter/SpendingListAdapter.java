package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.SpendingBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 消费记录: one customer's spending records, each with the service, the amount and the visit
 * time. Pages are appended with AddData.
 */
public class SpendingListAdapter extends PageListAdapter<SpendingBean> {
	public SpendingListAdapter(BaseActivity context, List<SpendingBean> data) {
		super(context, data);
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
