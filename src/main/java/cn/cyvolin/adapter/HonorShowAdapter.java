/*
 * Shows honor entries as caption-and-image rows from item_works_show. Tapping a row opens
 * ImageViewPagerActivity with every entry's image path and caption plus the tapped index. The
 * parallel arrays strArray and strArrayText are rebuilt from the whole list by addImageList, once
 * at construction and again after each AddData, so their indexes line up with the positions sent
 * as key_index.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.HonorList;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class HonorShowAdapter extends BaseAdapter {
	private List<HonorList> HonorLists;
	private BaseActivity context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Image paths in list order; strArrayText holds the captions, and entry i of each array
	 * belongs to list item i.
	 */
	private String[] strArray;
	private String[] strArrayText;

	public HonorShowAdapter(List<HonorList> HonorLists, BaseActivity context) {
		this.HonorLists = HonorLists;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		options = ImageOptions.getList(R.drawable.default_60x60);
		addImageList();
	}

	/**
	 * Rebuilds both arrays from the full list rather than appending, so adding 3 items to 5 yields
	 * arrays of 8. With a null or empty list nothing is assigned and the arrays are left as they
	 * were.
	 */
	private void addImageList() {
		if (HonorLists != null && HonorLists.size() > 0) {
			strArray = new String[HonorLists.size()];
			strArrayText = new String[HonorLists.size()];
			for (int i = 0; i < HonorLists.size(); i++) {
				strArray[i] = HonorLists.get(i).getImagePath();
				strArrayText[i] = HonorLists.get(i).getHonorContent();
			}
		}
	}

	/**
	 * The arrays are refreshed before the redraw so that taps on newly added rows index into
	 * arrays that already include them.
	 */
	public void AddData(List<HonorList> newData) {
		if (newData != null && newData.size() > 0) {
			HonorLists.addAll(newData);
			addImageList();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return HonorLists != null ? HonorLists.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return HonorLists.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_works_show, null);
			viewHolder = new ViewHolder();
			viewHolder.info = (TextView) convertView.findViewById(R.id.info);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final HonorList bean = HonorLists.get(position);
		viewHolder.info.setText(bean.getHonorContent());
		context.getImageLoader().displayImage(
				bean.getImagePath(), viewHolder.image, options);
		// The captured position becomes key_index, so the pager opens on the honor that was tapped
		// while still letting the user page through all of them.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("img_list", strArray);
				intent.putExtra("key_text_list", strArrayText);
				intent.putExtra("key_index", position);
				context.startActivity(ImageViewPagerActivity.class, intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		public TextView info;
		public ImageView image;
	}

}
