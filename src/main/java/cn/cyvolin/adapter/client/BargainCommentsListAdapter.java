/*
 * Binds bargain comments to item_comments_user rows, showing the commenter's avatar and name, the
 * time, a rating label from the comment level, text that expands on tap, and up to four picture
 * thumbnails. Rows are recycled through a Holder kept in the view tag, and each thumbnail opens
 * ImageViewPageContainerActivity at its index. AddData appends to the list passed to the
 * constructor, which the adapter shares rather than copies, then refreshes the list.
 */
package cn.cyvolin.adapter.client;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.app.client.ImageViewPageContainerActivity;
import cn.cyvolin.beans.BargainCommentDetail;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class BargainCommentsListAdapter extends BaseAdapter {
	/**
	 * The caller's list, held by reference; AddData grows the same list object.
	 */
	private ArrayList<BargainCommentDetail> Commentss;
	private BaseActivity context;
	private final DisplayImageOptions options;

	public BargainCommentsListAdapter(ArrayList<BargainCommentDetail> list,
			BaseActivity userMainFragment) {
		this.Commentss = list;
		this.context = userMainFragment;
		options = ImageOptions.getList(R.drawable.default_60x60);
	}
	/**
	 * Appends only a non-empty batch; null or empty input leaves the list unchanged and causes no
	 * redraw.
	 */
	public void AddData(ArrayList<BargainCommentDetail> d){
		if (d!=null&&d.size()>0) {
			this.Commentss.addAll(d);
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return Commentss!=null?Commentss.size():0;
	}
	
	@Override
	public Object getItem(int position) {
		return Commentss!=null? Commentss.get(position):null;
		
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id; since AddData only appends, existing rows keep their ids.
		return position;
	}
	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	class Holder{
		ImageView headImg;
		TextView userName;
		ImageView share;
		TextView dateTime;
		TextView commetSatus;
		RoundRectLabelView shareText;
		LinearLayout imageView_ly;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
	}
	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			holder=new Holder();
			convertView=  View.inflate(context, R.layout.item_comments_user, null);
			holder.headImg=(ImageView) convertView.findViewById(R.id.headImg);
			holder.imageView_ly = (LinearLayout) convertView.findViewById(R.id.imageView);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.shareText=(RoundRectLabelView) convertView.findViewById(R.id.shareText);
			holder.commetSatus=(TextView) convertView.findViewById(R.id.commetSatus);
			holder.userName=(TextView) convertView.findViewById(R.id.userName);
			holder.share=(ImageView) convertView.findViewById(R.id.share);
			holder.dateTime=(TextView) convertView.findViewById(R.id.dateTime);
			convertView.setTag(holder);
		}else{
			// On reuse, the picture slots this comment has no picture for are hidden below.
			holder=(Holder) convertView.getTag();
		}
		final BargainCommentDetail info=Commentss.get(position);
		if (Constant.strIsNull(info.getContent())) {
			holder.shareText.setVisibility(View.GONE);
		}else{
			holder.shareText.setVisibility(View.VISIBLE);
			// The text is trimmed before display, while the empty check uses Constant.strIsNull on
			// the untrimmed content.
			holder.shareText.setText(info.getContent().trim());
		}
	    // Appending "" turns createTime into the string form that Constant.getTime takes.
	    holder.dateTime.setText(Constant.getTime(info.getCreateTime()+""));
	    holder.userName.setText(Constant.getNameString(info.getUserName()));
	    // The avatar uses its own head_default options built on each call, not the shared options
	    // field.
	    context.getImageLoader().displayImage(info.getHeadPortrait(), holder.headImg,
				ImageOptions.getList(R.drawable.head_default));
	    // Constant.setCommentsType sets the rating label from the comment's level.
	    Constant.setCommentsType(info.getLevel(), holder.commetSatus);
		final Holder finalHolder = holder;
		holder.shareText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finalHolder.shareText.setExplan(!finalHolder.shareText.getExplan());
			}
		});
		// With no pictures the whole strip is hidden, so slot 1 never needs to be hidden on its
		// own.
		if (info.getImgs().size() == 0) {
			holder.imageView_ly.setVisibility(View.GONE);
		} else {
			holder.imageView_ly.setVisibility(View.VISIBLE);
		}

		// Slot 1 always stays visible, while slots 2 to 4 switch between VISIBLE and INVISIBLE;
		// INVISIBLE keeps their space in the strip. For example, three pictures fill img1 to img3
		// and leave img4 invisible, and tapping img3 opens the viewer with all three URLs at
		// key_index 2.
		if (info.getImgs().size() > 0) {
			context.getImageLoader().displayImage(info.getImgs().get(0) + "!square150",
					holder.img1, options);
			holder.img1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					String[] items = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", items);
					intent.putExtra("key_index", 0);
					context.startActivity(ImageViewPageContainerActivity.class, intent);
				}
			});
		} else {
			// Removing the listener matters on recycled rows, which may still hold a click handler
			// bound to an earlier comment.
			holder.img1.setOnClickListener(null);
		}
		if (info.getImgs().size() > 1) {
			context.getImageLoader().displayImage(info.getImgs().get(1) + "!square150",
					holder.img2, options);
			holder.img2.setVisibility(View.VISIBLE);
			holder.img2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					String[] items = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", items);
					intent.putExtra("key_index", 1);
					context.startActivity(ImageViewPageContainerActivity.class, intent);
				}
			});
		} else {
			// Clears the old handler and hides the slot, because a recycled row may have shown a
			// second picture for an earlier comment.
			holder.img2.setOnClickListener(null);
			holder.img2.setVisibility(View.INVISIBLE);
		}
		if (info.getImgs().size() > 2) {
			context.getImageLoader().displayImage(info.getImgs().get(2) + "!square150",
					holder.img3, options);
			holder.img3.setVisibility(View.VISIBLE);
			holder.img3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					String[] items = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", items);
					intent.putExtra("key_index", 2);
					context.startActivity(ImageViewPageContainerActivity.class, intent);
				}
			});
		} else {
			holder.img3.setOnClickListener(null);
			holder.img3.setVisibility(View.INVISIBLE);
		}
		if (info.getImgs().size() > 3) {
			context.getImageLoader().displayImage(info.getImgs().get(3) + "!square150",
					holder.img4, options);
			holder.img4.setVisibility(View.VISIBLE);
			holder.img4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					String[] items = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", items);
					intent.putExtra("key_index", 3);
					context.startActivity(ImageViewPageContainerActivity.class, intent);
				}
			});
		} else {
			holder.img4.setOnClickListener(null);
			holder.img4.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
