/*
 * Binds a list of share comments to rows of R.layout.item_comment, showing each commenter's
 * avatar, name, comment text and formatted time. The constructor keeps the caller's list by
 * reference, and AddData appends to that same list and calls notifyDataSetChanged, so caller and
 * adapter always see the same rows. getView recycles rows through a Holder stored in each view's
 * tag. It refills every field, including the reply-target visibility, so a reused row never keeps
 * the previous comment's state. Tapping an avatar opens BarberSpaceContainerActivity for that
 * commenter.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.ShareCommentInfoBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ShareCommentsAdapter extends BaseAdapter {
	/**
	 * Backing list shared with the caller and grown in place by AddData; getCount treats null as
	 * zero rows.
	 */
	private final List<ShareCommentInfoBean> commodityCommentList;

	private final BaseActivity context;

	private final DisplayImageOptions options;

	public ShareCommentsAdapter(final List<ShareCommentInfoBean> commodityCommentList,
			final BaseActivity context) {
		this.commodityCommentList = commodityCommentList;
		this.context = context;
		// Built once and reused for every row, with head_default as the placeholder avatar.
		options = ImageOptions.getList(R.drawable.head_default);
	}
	public void AddData(final List<ShareCommentInfoBean> commodityCommentList){
		// Null or empty batches are ignored, so a page that brings no comments triggers no redraw.
		if (commodityCommentList != null && commodityCommentList.size() > 0) {
			this.commodityCommentList.addAll(commodityCommentList);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return commodityCommentList != null ? commodityCommentList.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return commodityCommentList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id; AddData only appends, so rows already shown keep their
		// ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// The view is inflated without a parent; the list view attaches it after getView
			// returns.
			convertView = context.getLayoutInflater().inflate(R.layout.item_comment, null);
			holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
			holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
			holder.text_info = (TextView) convertView.findViewById(R.id.text_info);
			holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
			holder.text_text = (TextView) convertView.findViewById(R.id.text_text);
			holder.text_name2 = (TextView) convertView.findViewById(R.id.text_name2);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ShareCommentInfoBean bean = commodityCommentList.get(position);

		context.getImageLoader().displayImage(bean.getUserCircleCoverImagePath(),
				holder.img_photo, options);
		holder.text_name.setText(Constant.getNameString(bean.getUserName()));
		holder.text_info.setText(bean.getShareCommentContent());
		holder.text_time.setText(Constant.getTime(bean.getCreateTime()));
		
		// A reply user id of 0 means the comment is not a reply. Otherwise text_text and the
		// replied-to nickname are shown. Both branches set visibility because a recycled row may
		// carry the other state.
		if(0!= bean.getReplyUserID()){
			holder.text_text.setVisibility(View.VISIBLE);
			holder.text_name2.setVisibility(View.VISIBLE);
			holder.text_name2.setText(Constant.getNameString(bean.getReplyUserNickName()));
		}else{
			holder.text_text.setVisibility(View.GONE);
			holder.text_name2.setVisibility(View.GONE);
		}

		// Each bind sets a new listener, replacing the one from the row's previous use, so the
		// captured bean is always the one at this position.
		holder.img_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent();
				intent.putExtra("user_id", bean.getUserID());
				context.startActivity(BarberSpaceContainerActivity.class, intent);
			}
		});

		return convertView;
	}

	/**
	 * Per-row cache of the child views, kept in the row's tag.
	 */
	static class Holder {
		ImageView img_photo;
		TextView text_name;
		TextView text_info;
		TextView text_time;
		TextView text_text;
		TextView text_name2;
	}
}
