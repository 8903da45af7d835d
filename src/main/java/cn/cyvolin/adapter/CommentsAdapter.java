/*
 * Supplies rows for a list of CommodityCommentListBean, each inflated from item_comment. Every row
 * shows the commenter name, formatted by Constant.getNameString, and the comment text. Views are
 * looked up once per inflated row and then reused through a Holder stored as the view's tag.
 */
package cn.cyvolin.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.CommodityCommentListBean;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;

import java.util.List;

/**
 * 交易评论列表适配器
 * 
 */
public class CommentsAdapter extends BaseAdapter {

	private final List<CommodityCommentListBean> commodityCommentList;
	private final BaseActivity context;

	public CommentsAdapter(List<CommodityCommentListBean> commodityCommentList, BaseActivity context) {
		this.commodityCommentList = commodityCommentList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows as empty; getItem and getView index the list directly once the count
		// is above zero.
		return commodityCommentList != null ? commodityCommentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return commodityCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(R.layout.item_comment, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_photo);
			holder.infoView = (TextView) convertView.findViewById(R.id.text_info);
			holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			// The holder tag lets a recycled convertView skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.nameView.setText(Constant.getNameString(commodityCommentList.get(position)
				.getCommodityCommentUserName()));
		holder.infoView.setText(commodityCommentList.get(position).getCommodityCommentContent());

		return convertView;
	}

	class Holder {
		ImageView imageView;
		TextView nameView;
		TextView infoView;
	}

}
