/*
 * Binds a list of comment beans to rows built from item_comments_b, reusing each row through a
 * Holder stored as the view's tag. Each bind shows the comment text in a label that toggles its
 * expanded state when tapped, plus the name, time, avatar and level, all set through Constant
 * helpers and the activity's image loader. Up to four thumbnail slots follow the bean's image
 * list: slot i loads when the list holds more than i entries and opens ImageViewPagerActivity at
 * that index when tapped. Otherwise the slot is cleared so a recycled row shows nothing stale. A
 * share button builds text from the comment and its share URL.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CommentBean;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyCommentsListAdapter extends BaseAdapter {
	private List<CommentBean> commentBeans;
	/**
	 * Thumbnail options with the default_60x60 placeholder; the avatar gets its own options built
	 * on each bind.
	 */
	private final DisplayImageOptions options;
	private BaseActivity context;

	public MyCommentsListAdapter(List<CommentBean> list,
			BaseActivity userMainFragment) {
		commentBeans = list;
		context = userMainFragment;
		options = ImageOptions.getList(R.drawable.default_60x60);
	}

	/**
	 * Null or empty input is ignored without a refresh; otherwise new comments go after the
	 * existing ones in the shared list.
	 */
	public void AddData(List<CommentBean> data) {
		if (null != data && data.size() > 0) {
			commentBeans.addAll(data);
			this.notifyDataSetChanged();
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

	class Holder {
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		ImageView headImg;
		LinearLayout imageView_ly;
		ImageView share;
		RoundRectLabelView shareText;
		TextView dateTime;
		TextView commetSatus;
		TextView userName;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_comments_b, null);
			holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			holder.imageView_ly = (LinearLayout) convertView
					.findViewById(R.id.imageView);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.share = (ImageView) convertView.findViewById(R.id.share);
			holder.shareText = (RoundRectLabelView) convertView
					.findViewById(R.id.shareText);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.dateTime);
			holder.commetSatus = (TextView) convertView
					.findViewById(R.id.commetSatus);
			holder.userName = (TextView) convertView
					.findViewById(R.id.userName);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final CommentBean info = commentBeans.get(position);
		// An empty comment hides the label entirely, so no blank expandable area is shown.
		if(Constant.strIsNull(info.getContent())){
			holder.shareText.setVisibility(View.GONE);
		}else{
			holder.shareText.setVisibility(View.VISIBLE);
			holder.shareText.setText(info.getContent());
		}
		holder.userName.setText(Constant.getNameString(info.getUserName()));
		// Concatenating with an empty string turns the create time into a String, whatever its
		// type, before Constant.getTime formats it.
		holder.dateTime.setText(Constant.getTime(info.getCreateTime() + ""));
		context.getImageLoader().displayImage(info.getHeadPortrait(),
				holder.headImg,
				ImageOptions.getList(R.drawable.head_default));
		Constant.setCommentsType(info.getLevel(), holder.commetSatus);
		final Holder clickHolder = holder;
		// Flips the label's expanded flag on each tap; the listener is set again on every bind so
		// it always acts on the current row's label.
		holder.shareText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickHolder.shareText
						.setExplan(!clickHolder.shareText.getExplan());
			}
		});

		holder.share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The URL is both embedded in the text and passed on its own to Constant.shareSDK.
				String content = info.getContent() + info.getShareUrl() + context.getResources().getString(R.string.share_url_text);
				Constant.shareSDK(
						context,
						info.getShareUrl(),
						content);

			}
		});
		 // getImgs is expected to be non-null here, since size() is called on it directly; with no
		 // images the whole thumbnail strip is hidden.
		 if(info.getImgs().size() ==0){
			 holder.imageView_ly.setVisibility(View.GONE);
		 }else{
			 holder.imageView_ly.setVisibility(View.VISIBLE);
		 }
		// For example, with two images slots 1 and 2 load the first two URLs with the suffix
		// appended, and slots 3 and 4 take the clearing branches.
		if (info.getImgs().size() > 0) {
			context.getImageLoader().displayImage(
					info.getImgs().get(0) + "!square150", holder.img1,
					options);
			holder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The whole image list is passed along with the tapped index, so the viewer
					// opens on that image and can page through the rest.
					String[] strArray = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 0);
					context.startActivity(ImageViewPagerActivity.class, intent);

				}
			});
		} else {
			// Removing the listener, cancelling any pending load and clearing the drawable keep a
			// recycled row from showing or opening the previous comment's image.
			holder.img1.setOnClickListener(null);
			context.getImageLoader().cancelDisplayTask(holder.img1);
			holder.img1.setImageDrawable(null);

		}
		// Same pattern for the second slot, which opens the viewer at index 1.
		if (info.getImgs().size() > 1) {
			context.getImageLoader().displayImage(
					info.getImgs().get(1) + "!square150", holder.img2,
					options);
			holder.img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String[] strArray = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 1);
					context.startActivity(ImageViewPagerActivity.class, intent);

				}
			});
		} else {
			holder.img2.setOnClickListener(null);
			context.getImageLoader().cancelDisplayTask(holder.img2);
			holder.img2.setImageDrawable(null);

		}
		// Third slot; it loads only when there are at least three images.
		if (info.getImgs().size() > 2) {
			context.getImageLoader().displayImage(
					info.getImgs().get(2) + "!square150", holder.img3,
					options);
			holder.img3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String[] strArray = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 2);
					context.startActivity(ImageViewPagerActivity.class, intent);

				}
			});
		} else {
			holder.img3.setOnClickListener(null);
			context.getImageLoader().cancelDisplayTask(holder.img3);
			holder.img3.setImageDrawable(null);

		}
		// Fourth and last slot; any images past the fourth get no thumbnail, but they still reach
		// the viewer through the full array.
		if (info.getImgs().size() > 3) {
			context.getImageLoader().displayImage(
					info.getImgs().get(3) + "!square150", holder.img4,
					options);
			holder.img4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String[] strArray = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", strArray);
					intent.putExtra("key_index", 3);
					context.startActivity(ImageViewPagerActivity.class, intent);

				}
			});
		} else {
			holder.img4.setOnClickListener(null);
			context.getImageLoader().cancelDisplayTask(holder.img4);
			holder.img4.setImageDrawable(null);

		}

		return convertView;
	}

}
