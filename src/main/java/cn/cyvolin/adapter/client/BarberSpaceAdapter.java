/*
 * Binds a list of BarberShareListBean posts to item_ranker_space rows for a ListView. Each row
 * reuses its child views through a ViewHolder kept in the row's tag. getView fills in the text,
 * time, like count and up to four thumbnails, then sets the row's click handlers: tapping the text
 * toggles its expanded state, tapping a thumbnail opens ImageViewPagerActivity at that index,
 * tapping the like label posts a like through RemoteService, and tapping share opens a OnekeyShare
 * dialog. The adapter keeps the caller's list by reference, so AddData appends to that same list
 * before refreshing the view.
 */
package cn.cyvolin.adapter.client;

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
import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.app.client.LoginContainerActivity;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.BarberShareListBean;
import cn.cyvolin.beans.ResultBean;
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

public class BarberSpaceAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference rather than a copy, so items added here also appear in
	 * the caller's list.
	 */
	private final List<BarberShareListBean> data;
	private final BaseActivity context;
	private final DisplayImageOptions options;
	private final DisplayImageOptions op;
	private final String[] jobTitle;

	/**
	 * Appends only a non-empty batch; null or empty input leaves the list unchanged and causes no
	 * redraw.
	 */
	public void AddData(List<BarberShareListBean> d) {
		if (d != null && d.size() > 0) {
			data.addAll(d);
			this.notifyDataSetChanged();
		}
	}

	public BarberSpaceAdapter(List<BarberShareListBean> list, BaseActivity userMainFragment) {
		this.context = userMainFragment;
		data = list;
		options = ImageOptions.getList(R.drawable.default_60x60);
		op = ImageOptions.getList(R.drawable.head_default);
		jobTitle = context.getResources().getStringArray(R.array.jobTitles);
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
		// The row id is the post's shareId, not its position.
		return data != null ? data.get(position).getShareId() : 0;
	}

	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		LinearLayout imageView_ly;
		RoundRectLabelView shareText;
		TextView dateTime;
		TextView favourite;
		TextView comments;
		TextView share;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder finalHolder;
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ranker_space, null);
			holder = new ViewHolder();
			holder.imageView_ly = (LinearLayout) convertView.findViewById(R.id.imageView);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.shareText = (RoundRectLabelView) convertView.findViewById(R.id.shareText);
			holder.dateTime = (TextView) convertView.findViewById(R.id.dateTime);
			holder.favourite = (TextView) convertView.findViewById(R.id.favourite);
			holder.comments = (TextView) convertView.findViewById(R.id.comments);
			holder.share = (TextView) convertView.findViewById(R.id.share);
			convertView.setTag(holder);

		} else {
			// A recycled row still shows the previous post's thumbnails; clearing them stops old
			// pictures from showing while new ones load, or in slots this post does not fill.
			holder = (ViewHolder) convertView.getTag();
			holder.img1.setImageDrawable(null);
			holder.img2.setImageDrawable(null);
			holder.img3.setImageDrawable(null);
			holder.img4.setImageDrawable(null);
		}
		final BarberShareListBean info = data.get(position);
		if (info.isLike()) {
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_unpres, 0, 0, 0);
		} else {
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_press, 0, 0, 0);
		}
		// The anonymous listeners need an effectively final reference to the holder.
		finalHolder = holder;
		holder.shareText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finalHolder.shareText.setExplan(!finalHolder.shareText.getExplan());
			}
		});
		if (Constant.strIsNull(info.getContent())) {
			holder.shareText.setVisibility(View.GONE);
		} else {
			holder.shareText.setVisibility(View.VISIBLE);
			holder.shareText.setText(info.getContent());
		}
		holder.dateTime.setText(Constant.getTime(info.getCreateTime()));
		holder.favourite.setText(String.valueOf(info.getLikeCount()));
		// Tagging the like label with this bean lets the async like callback check whether the row
		// still shows this post after it has been recycled.
		holder.favourite.setTag(info);
		holder.comments.setText(String.valueOf(info.getCommentCount()));

		// With no pictures the whole thumbnail strip is hidden; otherwise unused slots stay in the
		// layout, cleared and without a listener.
		if (info.getImgs().size() == 0) {
			holder.imageView_ly.setVisibility(View.GONE);
		} else {
			holder.imageView_ly.setVisibility(View.VISIBLE);
		}

		// Slot n loads the n-th URL with "!square150" appended, while its click passes the full
		// list without the suffix and n as key_index. For example, with two images img1 and img2
		// are filled, and tapping img2 opens the viewer with both URLs at index 1.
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
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			// Removing the listener matters on recycled rows, which may still hold a click handler
			// bound to an earlier post.
			holder.img1.setOnClickListener(null);
		}
		if (info.getImgs().size() > 1) {
			context.getImageLoader().displayImage(info.getImgs().get(1) + "!square150",
					holder.img2, options);
			holder.img2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					String[] items = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", items);
					intent.putExtra("key_index", 1);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img2.setOnClickListener(null);
		}
		if (info.getImgs().size() > 2) {
			context.getImageLoader().displayImage(info.getImgs().get(2) + "!square150",
					holder.img3, options);
			holder.img3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					String[] items = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", items);
					intent.putExtra("key_index", 2);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img3.setOnClickListener(null);
		}
		if (info.getImgs().size() > 3) {
			context.getImageLoader().displayImage(info.getImgs().get(3) + "!square150",
					holder.img4, options);
			holder.img4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					String[] items = info.getImgs().toArray(
							new String[info.getImgs().size()]);
					intent.putExtra("img_list", items);
					intent.putExtra("key_index", 3);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img4.setOnClickListener(null);
		}
		// 点赞
		holder.favourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No stored user info counts as not logged in: a toast is shown and the login
				// screen opens instead of sending the request.
				AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance()
						.get(Constant.KEY_USER_INFO);
				if (userInfo == null) {
					Constant.makeToast(context, context.getString(R.string.constant_no_login));
					context.startActivity(LoginContainerActivity.class);
				} else {
					// The request is sent only for a post not yet liked; a second tap only shows a
					// toast.
					if (!info.isLike()) {
						context.showLoadingView(true);
						RemoteService.getInstance().Favourite(context, new RequestCallback() {
							@Override
							public void onSuccess(Object result) {
								context.showLoadingView(false);
								ResultBean net = (ResultBean) result;
								// A result of 0 means success. The bean is updated in place (for
								// example, a count of 5 becomes 6), so the row shows the new value
								// even if it is redrawn later.
								if (net.getResult() == 0) {
									info.setIsLike(true);
									info.setLikeCount(info.getLikeCount() + 1);
									// The visible label is updated only if the row still shows
									// this bean; a row recycled to another post during the request
									// is left alone.
									if (finalHolder.favourite.getTag() == info) {
										finalHolder.favourite.setText(String.valueOf(info.getLikeCount()));
										finalHolder.favourite
												.setCompoundDrawablesWithIntrinsicBounds(R.drawable.love_unpres,
														0, 0, 0);
									}
								} else {
									Constant.makeToast(context, net.getMessage());
								}
							}

							@Override
							public void onFail(Exception e) {
								// The loading view is hidden on both success and failure, so it
								// never stays on screen after the request ends.
								context.showLoadingView(false);
								Toast.makeText(context, "发送请求失败,请稍后重试!", Toast.LENGTH_LONG).show();
							}
						}, info.getShareId());

					} else {
						Toast.makeText(context, "您已经点过喜欢了,去看看其他的吧!", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		});
		holder.share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = info.getShareUrl();
				String titleString = info.getContent();
				Bitmap bitmap = BitmapFactory.decodeResource(FrameApplication.getInstance()
						.getResources(), R.drawable.ic_launcher);
				String cont = null;
				// Empty or blank content falls back to the share_content_text string for both
				// title and text. Otherwise the text uses the trimmed content and the title uses
				// the content unchanged.
				if (info.getContent() == null || info.getContent().trim().length() == 0) {
					cont = context.getString(R.string.share_content_text);
					titleString = cont;
				} else {
					cont = info.getContent().trim();

				}
				String storagePath = Environment.getExternalStorageDirectory().getPath();
				ShareSDK.initSDK(context);
				OnekeyShare oks = new OnekeyShare();
				// 关闭sso授权
				oks.disableSSOWhenAuthorize();
				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
				// title标题，微信、QQ和QQ空间等平台使用
				oks.setTitle(titleString + "");
				// titleUrl QQ和QQ空间跳转链接
				oks.setTitleUrl(url);
				// text是分享文本，所有平台都需要这个字段
				oks.setText(cont + url + "/? " + context.getString(R.string.share_url_text));
				// 应用图标先存到外部存储，再作为分享图片
				try {
					// The launcher icon is written to shareIcon.png in external storage so it can
					// be passed by path. If writing fails, the error is logged and sharing
					// continues without an image.
					Constant.saveBitmapToFile(bitmap, storagePath + "/shareIcon.png", true);
					oks.setImagePath(storagePath + "/shareIcon.png");
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}
				oks.setSite(context.getString(R.string.app_name));
				// url在微信、微博，Facebook等平台中使用
				oks.setUrl(url);
				// site是分享此内容的网站名称，仅在QQ空间使用
				oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
				// siteUrl是分享此内容的网站地址，仅在QQ空间使用
				oks.setSiteUrl(url);
				// 启动分享GUI
				oks.show(context);
			}
		});
		return convertView;
	}
}
