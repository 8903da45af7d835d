package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.CategoryBean;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * The names of a list of categories or sort options, one per row, for the drop-down filters of
 * the customer screens. Taps are left to the list's item listener, which reads the bean at the
 * tapped position.
 */
public class TextCAdapter extends BaseAdapter {
	private final List<CategoryBean> data;
	private final BaseActivity context;

	public TextCAdapter(List<CategoryBean> data, BaseActivity context) {
		this.data = data;
		this.context = context;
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
			convertView = View.inflate(context, R.layout.item_text, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(data.get(position).getName());
		return convertView;
	}

	static class ViewHolder {
		TextView text;
	}
}
