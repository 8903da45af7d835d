/*
 * Binds each link entry of the news page's right column to a row with picture, title and summary.
 * A tap hands the entry's link and this activity to UrlJump. The rows and their binding match the
 * left column, but they read RightListBean items from their own layout.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.RightListBean;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * The right list (rightListView) of the news page: picture, title and summary; a tap follows the
 * entry's link through UrlJump. Each row ends with a divider (R.id.line) that the page hides on
 * the last row.
 */
public class RightListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<RightListBean> data;
	private final DisplayImageOptions options;

	public RightListAdapter(BaseActivity context, List<RightListBean> data) {
		this.context = context;
		this.data = data;
		// The display options come from ImageOptions.getList with default_90x90 and are built once
		// for all rows.
		options = ImageOptions.getList(R.drawable.default_90x90);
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
		// Ids are row positions, because the entries supply no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_right_list_view, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RightListBean bean = data.get(position);
		holder.title.setText(bean.getTitle());
		holder.info.setText(bean.getDescription());
		// Every bind makes the divider visible again. The page may have hidden it on this view
		// while it was the last row, and recycled views carry that state over.
		holder.line.setVisibility(View.VISIBLE);
		// The image is requested for the current entry each time a row is bound, so a reused view
		// shows this entry's picture.
		context.getImageLoader().displayImage(bean.getImagePath(), holder.image, options);
		// A fresh listener captures this bind's bean, so a recycled row follows the link of the
		// entry it shows now.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlJump.jumpTo(context, bean.getLink());
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView info;
		View line;
	}
}
