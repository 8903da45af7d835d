/*
 * Shows each URL in data as one picture cell, loaded through the activity's image loader with grid
 * options. A tap sends the whole URL list as a String array, plus the tapped index, to
 * ImageViewPageContainerActivity. ShopWorksAdapter subclasses this grid and grows and empties the
 * same data list.
 */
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
 * A barber's works as a grid of pictures (the image URLs of the barber's ShowImgs). Tapping a
 * picture opens the full-screen viewer on it, with all the pictures to page through.
 * ShopWorksAdapter is the same grid, paged.
 */
public class BaberGridviewAdapter extends BaseAdapter {
	private final BaseActivity context;
	/**
	 * Package-visible so ShopWorksAdapter can append to it and clear it; taps read it at tap time,
	 * so pictures added later are included.
	 */
	final ArrayList<String> data;
	private final DisplayImageOptions options;

	public BaberGridviewAdapter(BaseActivity context, ArrayList<String> data) {
		this.context = context;
		this.data = data;
		options = ImageOptions.getGrid();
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
		// The position serves as the id, since a URL string carries no id of its own.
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
		// The listener is replaced on each bind, so a recycled cell opens the position it shows
		// now, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// A new array is built on each tap; with 12 URLs, tapping the fourth cell sends
				// all 12 with key_index 3.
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
