package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * A grid of question categories for a new question, one category per cell. Tapping a cell
 * highlights it and records its id in Constant.KEY_ASK_QUESTION_CATEGORYID, which the submit step
 * sends.
 */
public class TypeGridAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<IdNameBean> data;

	public TypeGridAdapter(BaseActivity context, List<IdNameBean> data) {
		this.context = context;
		this.data = data;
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
			convertView = View.inflate(context, R.layout.item_gridview, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final IdNameBean bean = data.get(position);
		holder.text.setText(bean.getName());
		// The highlight follows the recorded id, so it survives recycling and a new grid.
		if (bean.getId() != 0 && bean.getId() == Constant.KEY_ASK_QUESTION_CATEGORYID) {
			holder.text.setBackgroundResource(R.drawable.orange_rounded_fill);
			holder.text.setTextColor(context.getResources().getColor(R.color.font_white));
		} else {
			holder.text.setBackgroundResource(R.drawable.gray_white_round_fill);
			holder.text.setTextColor(context.getResources().getColor(R.color.font_orange));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.KEY_ASK_QUESTION_CATEGORYID = bean.getId();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView text;
	}
}
