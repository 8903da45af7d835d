/*
 * Binds the list of users who liked a share to item_praiselist rows, each showing a display name,
 * a formatted time and an avatar. The constructor keeps the caller's list reference and AddData
 * appends to it, so both sides see the same entries. Tapping an avatar opens
 * BarberSpaceContainerActivity with that user's ID under user_id.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.ShareLikeItemList;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PraiseListAdapter extends BaseAdapter {
	private final List<ShareLikeItemList> ShareLikeItemList;
	private final BaseActivity context;
	private final DisplayImageOptions op;

	public PraiseListAdapter(BaseActivity context, List<ShareLikeItemList> ShareLikeItemList) {

		this.ShareLikeItemList = ShareLikeItemList;
		this.context = context;
		// The small default head drawable is the placeholder for every avatar.
		op = ImageOptions.getList(R.drawable.head_default_small);

	}

	/**
	 * Null or empty input is ignored; otherwise the entries are appended and the list is redrawn.
	 */
	public void AddData(List<ShareLikeItemList> list) {
		if (list != null && list.size() > 0) {
			ShareLikeItemList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return ShareLikeItemList != null ? ShareLikeItemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return ShareLikeItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row reuses the Holder stored in its tag instead of looking up the views
		// again.
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(R.layout.item_praiselist, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_photo);
			holder.infoView = (TextView) convertView.findViewById(R.id.text_time);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		
		}
		// Declared final so that the avatar's click listener captures this row's entry.
		final ShareLikeItemList itemList = ShareLikeItemList.get(position);
		holder.nameView.setText(Constant.getNameString(itemList.getNickName()));
		holder.infoView.setText(Constant.getTime(itemList.getCreateTime()));
		context.getImageLoader().displayImage(itemList.getCircleCoverImagePath(), holder.imageView, op);
		holder.imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("user_id", itemList.getUserID());
				context.startActivity(BarberSpaceContainerActivity.class, intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches the three child views of a row so binding skips findViewById.
	 */
	class Holder {
		ImageView imageView;
		TextView nameView;
		TextView infoView;
	}
}
