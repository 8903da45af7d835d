/*
 * Shows user comments, each with an avatar, name, time, level label, text that expands on tap, and
 * up to four thumbnails. Rows are recycled through a Holder kept in the view's tag. Because of
 * this, every bind sets visibility and listeners in both directions so that no earlier row's state
 * stays behind. Tapping a thumbnail opens the image pager with the comment's full image list and
 * the tapped index. AddData appends to the list given to the constructor.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ImageViewPageContainerActivity;
import cn.cyvolin.beans.CommentBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class CommentsListAdapter extends BaseAdapter {
	private BaseActivity context;
	private List<CommentBean> commentBeans;
	private final DisplayImageOptions options;

	/**
	 * Takes the list first and the activity second, the reverse of the other adapters here.
	 */
	public CommentsListAdapter(List<CommentBean> list,
			BaseActivity userMainFragment) {
		this.commentBeans = list;
		this.context = userMainFragment;
		options = ImageOptions.getList(R.drawable.j_default_70x70_red);
	}

	/**
	 * A null or empty batch is ignored. Otherwise the caller's list grows and the view redraws.
	 */
	public void AddData(List<CommentBean> d) {
		if (d != null && d.size() > 0) {
			commentBeans.addAll(d);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return commentBeans != null ? commentBeans.size() : 0;

	}

	@Override
	public Object getItem(int position) {

		return commentBeans != null ? commentBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;

		// A layout is inflated and its views looked up only when there is no view to reuse.
		// Recycled rows get their Holder back from the tag.
		if (convertView == null) {

			holder = new Holder();

			convertView = View.inflate(context, R.layout.item_comments_user,
					null);

			holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			holder.imageView_ly = (LinearLayout) convertView
					.findViewById(R.id.imageView);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.shareText = (RoundRectLabelView) convertView
					.findViewById(R.id.shareText);
			holder.commetSatus = (TextView) convertView
					.findViewById(R.id.commetSatus);
			holder.userName = (TextView) convertView
					.findViewById(R.id.userName);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.dateTime);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CommentBean info = commentBeans.get(position);

		// Empty content hides the text label. The else branch makes it visible again, in case a
		// recycled row had hidden it.
		if (Constant.strIsNull(info.getContent())) {
			holder.shareText.setVisibility(View.GONE);
		} else {
			holder.shareText.setVisibility(View.VISIBLE);
			holder.shareText.setText(info.getContent().trim());
		}
		// The creation time is turned into a string before Constant.getTime formats it.
		holder.dateTime.setText(Constant.getTime(String.valueOf(info
				.getCreateTime())));
		holder.userName.setText(Constant.getNameString(info.getUserName()));
		context.getImageLoader().displayImage(info.getHeadPortrait(),
				holder.headImg, options);
		// Constant.setCommentsType writes the comment's level into the status label.
		Constant.setCommentsType(info.getLevel(), holder.commetSatus);

		holder.shareText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the label between expanded and collapsed, using the holder of the
				// row that was bound.
				holder.shareText.setExplan(!holder.shareText.getExplan());

			}
		});
		// getImgs must not be null, because its size is read here and in every slot check below.
		// An empty list hides the whole thumbnail strip.
		if (info.getImgs().size() == 0) {
			holder.imageView_ly.setVisibility(View.GONE);
		} else {
			holder.imageView_ly.setVisibility(View.VISIBLE);
		}
		// Slots beyond the image count are hidden and get their click listener cleared. A recycled
		// view could otherwise keep an earlier row's thumbnail and listener.
		if (info.getImgs().size() > 0) {
			// The "!square150" suffix is added only to the thumbnail URL. The pager is given the
			// plain URLs from getImgs.
			context.getImageLoader().displayImage(
					info.getImgs().get(0) + "!square150", holder.img1, options);
			holder.img1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The array is built when the tap happens, from the same list the thumbnails
					// came from, and the index sent matches this slot.
					String strArray[] = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 0);
					context.startActivity(ImageViewPageContainerActivity.class,
							intent);

				}
			});
		} else {
			// img1 is never shown or hidden on its own, because it is empty only when the count is
			// 0 and the whole strip is already gone.
			holder.img1.setOnClickListener(null);
		}
		if (info.getImgs().size() > 1) {
			context.getImageLoader().displayImage(
					info.getImgs().get(1) + "!square150", holder.img2, options);
			holder.img2.setVisibility(View.VISIBLE);
			holder.img2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String strArray[] = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 1);
					context.startActivity(ImageViewPageContainerActivity.class,
							intent);

				}
			});
		} else {
			holder.img2.setOnClickListener(null);
			// INVISIBLE keeps each empty slot's space, so the thumbnails stay in fixed columns.
			// For example, two images show img1 and img2 and leave img3 and img4 blank.
			holder.img2.setVisibility(View.INVISIBLE);
		}
		if (info.getImgs().size() > 2) {
			context.getImageLoader().displayImage(
					info.getImgs().get(2) + "!square150", holder.img3, options);
			holder.img3.setVisibility(View.VISIBLE);
			holder.img3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String strArray[] = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 2);
					context.startActivity(ImageViewPageContainerActivity.class,
							intent);

				}
			});
		} else {
			holder.img3.setOnClickListener(null);
			// With three images or fewer, the remaining slots are blanked the same way, so a
			// recycled row never shows a fourth thumbnail left over from another comment.
			holder.img3.setVisibility(View.INVISIBLE);
		}
		if (info.getImgs().size() > 3) {
			context.getImageLoader().displayImage(
					info.getImgs().get(3) + "!square150", holder.img4, options);
			holder.img4.setVisibility(View.VISIBLE);
			holder.img4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String strArray[] = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 3);
					context.startActivity(ImageViewPageContainerActivity.class,
							intent);

				}
			});
		} else {
			// Four is the maximum shown. Images past index 3 get no thumbnail but are still
			// included in the pager's array.
			holder.img4.setOnClickListener(null);
			holder.img4.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class Holder {
		ImageView headImg;
		LinearLayout imageView_ly;
		ImageView img1, img2, img3, img4;
		RoundRectLabelView shareText;
		TextView commetSatus, userName, dateTime;
	}
}
