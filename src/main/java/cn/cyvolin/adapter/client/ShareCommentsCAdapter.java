/*
 * Renders share comments as rows with the author's avatar, name, text and time. When a comment
 * answers another user, the row also shows a reply marker and that user's name. Rows are recycled
 * through the Holder stored as the view tag, so every field a row can show is set or hidden on
 * each bind. AddData appends a page of comments and redraws.
 */
package cn.cyvolin.adapter.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.ShareCommentInfoBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ShareCommentsCAdapter extends BaseAdapter {

	private final List<ShareCommentInfoBean> commodityCommentList;
	private final BaseActivity context;
	private final DisplayImageOptions options;
	
	public ShareCommentsCAdapter(List<ShareCommentInfoBean> commodityCommentList,BaseActivity context){
		this.commodityCommentList=commodityCommentList;
		this.context=context;
		options = ImageOptions.getList(R.drawable.head_default);
	}
	/**
	 * Null or empty input is ignored. Otherwise the comments go after the current ones and the
	 * list redraws.
	 */
	public void AddData(List<ShareCommentInfoBean> d){
		if (d!=null && d.size()>0) {
			commodityCommentList.addAll(d);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return commodityCommentList!=null ? commodityCommentList.size():0;
	}

	@Override
	public Object getItem(int position) {
		return commodityCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The child views are looked up once per inflated row and cached in the tag. Later binds
		// reach them through getTag instead of searching again.
		if (convertView==null) {
			holder=new Holder();
			convertView=context.getLayoutInflater().inflate(R.layout.item_comment, null);
			
			holder.img_photo=(ImageView) convertView.findViewById(R.id.img_photo);
			holder.text_name=(TextView) convertView.findViewById(R.id.text_name);
			holder.text_info=(TextView) convertView.findViewById(R.id.text_info);
			holder.text_time=(TextView) convertView.findViewById(R.id.text_time);
			holder.text_text=(TextView) convertView.findViewById(R.id.text_text);
			holder.text_name2=(TextView) convertView.findViewById(R.id.text_name2);
			convertView.setTag(holder);
		}else {
			holder=(Holder) convertView.getTag();
		}
		
		ShareCommentInfoBean b=commodityCommentList.get(position);
		context.getImageLoader().displayImage(b.getUserCircleCoverImagePath(),holder.img_photo, options);
		holder.text_name.setText(Constant.getNameString(b.getUserName()));
		holder.text_info.setText(b.getShareCommentContent());
		holder.text_time.setText(Constant.getTime(b.getCreateTime()));
		// A nonzero reply user id marks a reply. In that case the pink text_text marker and the
		// reply user's nickname are shown.
		if (b.getReplyUserID()!=0) {
			holder.text_text.setVisibility(View.VISIBLE);
			holder.text_text.setTextColor(context.getResources().getColor(R.color.pink));
			holder.text_name2.setVisibility(View.VISIBLE);
			holder.text_name2.setText(Constant.getNameString(b.getReplyUserNickName()));
		}
		else {
			// Both views are hidden explicitly because a recycled row may still show them from an
			// earlier reply.
			holder.text_text.setVisibility(View.GONE);
			holder.text_name2.setVisibility(View.GONE);
		}
		return convertView;
	}
static class Holder {
	ImageView img_photo;
	TextView text_name, text_text ,text_name2,text_info,text_time;
}
}
