/*
 * Renders share posts with an expandable text label, time, like and comment counts, up to four
 * thumbnails, and like, comment and share buttons. AddData appends a later page to the same list.
 * Thumbnails load through the activity's image loader with "!square150" appended to each URL.
 * Tapping a thumbnail opens ImageViewPagerActivity with every URL of the post and the tapped
 * index. Liking needs a logged-in account from FrameApplication and updates the bean and row in
 * place when the call succeeds. Sharing builds a OnekeyShare dialog from the post text and URL,
 * with the launcher icon saved to external storage as its image.
 */
package cn.cyvolin.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.cyvolin.app.CommentsActivity;
import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.LoginActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.ShareList;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.List;

public class BarberShareBadpter extends BaseAdapter {
	private final List<ShareList> data;
	private final BaseActivity context;
	private final DisplayImageOptions options;

	/**
	 * Null or empty pages are ignored. Otherwise the list given to the constructor is extended in
	 * place, so it must be non-null and mutable.
	 */
	public void AddData(List<ShareList> new_share) {
		if (new_share != null && new_share.size() > 0) {
			data.addAll(new_share);
			notifyDataSetChanged();
		}
	}

	public BarberShareBadpter(List<ShareList> shareList, BaseActivity context) {
		this.data = shareList;
		this.context = context;
		options = ImageOptions.getList(R.drawable.default_90x90);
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
		return data != null ? data.get(position).getShareID() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_barber_share,
					null);
			
			holder = new ViewHolder();
			holder.imageView_ly = (LinearLayout) convertView
					.findViewById(R.id.imageView);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.shareText = (RoundRectLabelView) convertView
					.findViewById(R.id.shareText);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.dateTime);
			holder.favourite = (TextView) convertView
					.findViewById(R.id.favourite);
			holder.comments = (TextView) convertView
					.findViewById(R.id.comments);
			holder.share = (TextView) convertView
					.findViewById(R.id.share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row's thumbnails are cleared so the previous post's images don't show
			// while the new ones load or in slots this post leaves empty.
			holder.img1.setImageDrawable(null);
			holder.img2.setImageDrawable(null);
			holder.img3.setImageDrawable(null);
			holder.img4.setImageDrawable(null);
		}

		final ShareList info = data.get(position);
		if (info.isLike()) {
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_pressed, 0, 0, 0);
		} else {
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_normal, 0, 0, 0);
		}

		final ViewHolder holder1 = holder;
		// Each tap flips the label's expanded state through its own getter and setter. The final
		// copy of the holder lets the listener reach it.
		holder.shareText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				holder1.shareText.setExplan(!holder1.shareText.getExplan()); 
			}
		});
		
		// The label is hidden when Constant.strIsNull reports the content as empty.
		if (Constant.strIsNull(info.getShareContent())) {
			holder.shareText.setVisibility(View.GONE);
		} else {
			holder.shareText.setVisibility(View.VISIBLE);
			holder.shareText.setText(info.getShareContent());					
		}
		
		holder.dateTime.setText(Constant.getTime(info.getShareTime()));
		holder.favourite.setText(String.valueOf(info.getLikeNum()));
		holder.comments.setText(String.valueOf(info.getCommentNum()));

		// The whole image strip is hidden when the post has no images. getShareImgList must not
		// return null.
		if (info.getShareImgList().size() == 0) {
			holder.imageView_ly.setVisibility(View.GONE);
		} else {
			holder.imageView_ly.setVisibility(View.VISIBLE);
		}

		// Slot n is filled only when the list has more than n images, and otherwise its listener
		// is removed, so a recycled view can't open the old post's gallery. Example: 2 images fill
		// img1 and img2 and leave img3 and img4 blank and not clickable.
		if (info.getShareImgList().size() > 0) {
			context.getImageLoader()
					.displayImage(
							info.getShareImgList().get(0) + "!square150",
							holder.img1, options);

			holder.img1.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent();

					// The array is built at tap time, so it holds the list as it is then.
					String[] imageArray = info.getShareImgList().toArray(
							new String[info.getShareImgList().size()]);
					intent.putExtra("img_list", imageArray);
					intent.putExtra("key_index", 0);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img1.setOnClickListener(null);
		}

		if (info.getShareImgList().size() > 1) {
			context.getImageLoader()
					.displayImage(
							info.getShareImgList().get(1) + "!square150",
							holder.img2, options);

			holder.img2.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent();

					String[] imageArray = info.getShareImgList().toArray(
							new String[info.getShareImgList().size()]);
					intent.putExtra("img_list", imageArray);
					intent.putExtra("key_index", 1);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img2.setOnClickListener(null);
		}

		if (info.getShareImgList().size() > 2) {
			context.getImageLoader()
					.displayImage(
							info.getShareImgList().get(2) + "!square150",
							holder.img3, options);

			holder.img3.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent();

					String[] imageArray = info.getShareImgList().toArray(
							new String[info.getShareImgList().size()]);
					intent.putExtra("img_list", imageArray);
					intent.putExtra("key_index", 2);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img3.setOnClickListener(null);
		}

		if (info.getShareImgList().size() > 3) {
			context.getImageLoader()
					.displayImage(
							info.getShareImgList().get(3) + "!square150",
							holder.img4, options);

			holder.img4.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent intent = new Intent();

					String[] imageArray = info.getShareImgList().toArray(
							new String[info.getShareImgList().size()]);
					intent.putExtra("img_list", imageArray);
					intent.putExtra("key_index", 3);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img4.setOnClickListener(null);
		}

		holder.favourite.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {					
				AccountInfoBean account = (AccountInfoBean) FrameApplication.getInstance().get(
						Constant.KEY_USER_INFO);
				
				// With no stored account the user is sent to log in and no request is made.
				if (account==null) {
					Constant.makeToast(context,context.getString(R.string.constant_no_login));
					context.startActivity(LoginActivity.class);
				} else {
					// A post already liked only gets a toast. Otherwise a loading view covers the
					// request, and both callbacks remove it.
					if(!info.isLike()){
						context.showLoadingView(true);
						RemoteService.getInstance().Favourite(context, new RequestCallback() {
							
							@Override
							public void onSuccess(Object object) {
								context.showLoadingView(false);
								ResultBean resp = (ResultBean) object;
								// Result 0 means success. The count then rises locally without a
								// reload, for example 5 to 6, and the filled heart icon is set.
								if (resp.getResult() == 0) {
									info.setIsLike(true);
									info.setLikeNum(info.getLikeNum() + 1);
									holder1.favourite.setText(String.valueOf(info.getLikeNum()));
									holder1.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fav_pressed, 0, 0, 0);
								} else {
									Constant.makeToast(context, resp.getMessage());
								}
							}
							
							@Override
							public void onFail(Exception e) {
								context.showLoadingView(false);
								Toast.makeText(context, "发送请求失败,请稍后重试!", Toast.LENGTH_LONG).show();
							}
						}, info.getShareID());
					}else{
						Toast.makeText(context, "您已经点过喜欢了,去看看其他的吧!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// The comments screen gets this post's ID, with hide_view set to false.
		holder.comments.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("hide_view", false);
				intent.putExtra("share_id", info.getShareID());
				context.startActivity(CommentsActivity.class, intent);
			}
		});
		
		holder.share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				String url = info.getShareUrl();
				String titleString = info.getShareContent();
				String contentString;
				
				Bitmap bmp = BitmapFactory.decodeResource(FrameApplication.getInstance()
						.getResources(), R.drawable.ic_launcher);
				// For blank content, both title and text use the share_content_text string.
				// Otherwise the title is the raw content and the text is the trimmed content.
				if (info.getShareContent() == null || info.getShareContent().trim().length() == 0) {
					contentString = context.getString(R.string.share_content_text);
					titleString = contentString;
				} else {	//	有内容
					contentString = info.getShareContent().trim();
				}
				// The icon is written to the root of external storage so that the share dialog has
				// a local file path for its image.
				String smaillogo = Environment.getExternalStorageDirectory().getPath();
				
				ShareSDK.initSDK(context);
				OnekeyShare oks = new OnekeyShare();
				// 关闭sso授权
				oks.disableSSOWhenAuthorize();
		
				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
				// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
				oks.setTitle("" + titleString);
				// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
				oks.setTitleUrl(url);
				// text是分享文本，所有平台都需要这个字段
				oks.setText(contentString + url + "/? " + context.getString(R.string.share_url_text));
				// imagePath是本地的图片路径，除Linked-In外的所有平台都支持这个字段
				try {
					// If saving fails, the error is logged and no image path is set, so the share
					// still opens without an image.
					Constant.saveBitmapToFile(bmp, smaillogo + "/shareIcon.png", true);
					oks.setImagePath(smaillogo + "/shareIcon.png"); // 确保SDcard下面存在此张图片
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}
				
				// site是分享此内容的网站名称，仅在QQ空间使用
				oks.setSite(context.getString(R.string.app_name));
				// url仅在微信（包括好友和朋友圈）中使用
				oks.setUrl(url);
				
				// The site name is set again here from the application's resources, after the
				// earlier call.
				oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
				oks.setSiteUrl(url);
				
				oks.show(context);
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views, found once at inflate and kept as the view's tag.
	 */
	static class ViewHolder {
		LinearLayout imageView_ly;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		TextView dateTime;
		TextView favourite;
		TextView comments;
		TextView share;

		RoundRectLabelView shareText;
		ImageView imgaeBanner;
		TextView favourite_next;
	}
}
