package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ImageViewPageContainerActivity;
import cn.cyvolin.utils.ImageOptions;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.frame.BaseActivity;

import java.util.ArrayList;

/**
 * 店内作品: a shop's works as a grid of pictures, filled page by page with AddData and emptied
 * with clearData. Tapping a picture opens the full-screen viewer on it, with every picture
 * loaded so far to page through.
 */
public class ShopWorksAdapter extends BaseAdapter {
	private final BaseActivity context;
	/**
	 * The adapter's own list, so the screen may reuse or clear the list it passed in.
	 */
	private final ArrayList<String> data = new ArrayList<String>();
	private final DisplayImageOptions options;

	public ShopWorksAdapter(BaseActivity context, ArrayList<String> list) {
		this.context = context;
		if (list != null) {
			data.addAll(list);
		}
		options = ImageOptions.getGrid();
	}

	/**
	 * Appends a page of image URLs. A null or empty page changes nothing.
	 */
	public void AddData(ArrayList<String> items) {
		if (items != null && items.size() > 0) {
			data.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the grid, before page 1 is loaded again.
	 */
	public void clearData() {
		data.clear();
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_shop_show, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		context.getImageLoader().displayImage(data.get(position), holder.image, options);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("img_list", data.toArray(new String[data.size()]));
				intent.putExtra("key_index", position);
				context.startActivity(ImageViewPageContainerActivity.class, intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
	}
}
