package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.MyIntegralLogDetail;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;

/**
 * 我的积分: the user's points log, one row per entry with what it was for, the points (text as
 * the server sends it) and the time. The list passed in is used directly: the screen clears it
 * for a reload and AddData appends each page.
 */
public class MyIntegralListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final ArrayList<MyIntegralLogDetail> data;

	public MyIntegralListAdapter(BaseActivity context, ArrayList<MyIntegralLogDetail> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Appends a page to the list given to the constructor and redraws. A null page changes
	 * nothing.
	 */
	public void AddData(ArrayList<MyIntegralLogDetail> items) {
		if (items != null && data != null) {
			data.addAll(items);
			notifyDataSetChanged();
		}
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
		return data != null ? data.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_my_integrail, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.jifen = (TextView) convertView.findViewById(R.id.jifen);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyIntegralLogDetail bean = data.get(position);
		holder.title.setText(bean.getTitle());
		holder.jifen.setText(bean.getIntegral());
		holder.time.setText(bean.getCreateTime());
		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView jifen;
		TextView time;
	}
}
