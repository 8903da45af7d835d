/*
 * Fills each news row with picture, title, summary and view count. A tap starts the detail screen
 * with the news id. Rows are recycled through a holder kept in the view's tag, and every bind
 * resets the divider, picture and listener so that nothing from the row's previous item remains.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.NewsDetailsActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.NewsItemListBean;
import cn.cyvolin.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * The news list of the news page: picture, title, summary and click count. A tap opens the news
 * detail, which also plays the item's video when it has one.
 */
public class NewsItemListAdapter extends BaseAdapter {
	private final BaseActivity context;
	private final List<NewsItemListBean> data;
	private final DisplayImageOptions options;

	public NewsItemListAdapter(BaseActivity context, List<NewsItemListBean> data) {
		this.context = context;
		this.data = data;
		// The image options are built once here with default_90x90 and reused for every row.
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
		// The id is the news id, the same value the click later sends to the detail screen as
		// text.
		return data != null ? data.get(position).getNewsID() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_news_list_view, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final NewsItemListBean bean = data.get(position);
		holder.title.setText(bean.getTitle());
		holder.info.setText(bean.getDescription());
		// The view count is inserted into a fixed label; for example, a count of 15 reads 点击：15 次.
		holder.count.setText("点击：" + bean.getViewCount() + " 次");
		// The divider is reset to visible because a recycled view may come from the last row,
		// where the page hid it.
		holder.line.setVisibility(View.VISIBLE);
		// The picture is requested on each bind so that a reused ImageView gets this item's image.
		context.getImageLoader().displayImage(bean.getImagePath(), holder.image, options);
		// The listener is set again on every bind so that it captures the bean of the row now
		// shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail page takes the id as text.
				Intent intent = new Intent();
				intent.putExtra("news_details", String.valueOf(bean.getNewsID()));
				context.startActivity(NewsDetailsActivity.class, intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView title;
		TextView info;
		TextView count;
		View line;
	}
}
