package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cyvolin.app.R;

import com.v210.frame.BaseActivity;

/**
 * A grid of short labels with one highlighted choice, such as the reward amounts offered when a
 * question is asked. With selectOnClick the grid moves the highlight itself when a label is
 * tapped; without it, taps go to the grid's item listener and the screen moves the highlight with
 * setSeclection (so it can refuse a choice first).
 */
public class KnowGridAdapter extends BaseAdapter {
	private final String[] titles;
	private final BaseActivity context;
	private final boolean selectOnClick;
	/**
	 * -1 while nothing is highlighted.
	 */
	private int selection = -1;

	public KnowGridAdapter(String[] titles, BaseActivity context, boolean selectOnClick) {
		this.titles = titles;
		this.context = context;
		this.selectOnClick = selectOnClick;
	}

	/**
	 * Highlights the label at position; the caller refreshes the grid with notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		selection = position;
	}

	@Override
	public int getCount() {
		return titles != null ? titles.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return titles != null ? titles[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_gridview, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(titles[position]);
		// The same colours as the category grids: orange with white text when chosen, gray with
		// orange text otherwise.
		if (position == selection) {
			holder.text.setBackgroundResource(R.drawable.orange_rounded_fill);
			holder.text.setTextColor(context.getResources().getColor(R.color.font_white));
		} else {
			holder.text.setBackgroundResource(R.drawable.gray_white_round_fill);
			holder.text.setTextColor(context.getResources().getColor(R.color.font_orange));
		}
		if (selectOnClick) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setSeclection(position);
					notifyDataSetChanged();
				}
			});
		} else {
			// No listener of its own, so the tap reaches the grid's OnItemClickListener.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView text;
	}
}
