/*
 * Renders a list of shared posts, one row each, with the author, text, a banner, up to four
 * thumbnails, like and comment counts, a preview of up to three comments and a line of likers'
 * names. getView reuses rows through a ViewHolder kept in the view's tag, so each bind must reset
 * every visibility, text and listener to match the current ShareInfo. Click handlers open other
 * activities, send report and like requests through RemoteService, and start a OnekeyShare dialog.
 * A successful like changes the ShareInfo in place and calls notifyDataSetChanged, so the row is
 * drawn again from that changed data.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;
import cn.cyvolin.app.BarberSpaceContainerActivity;
import cn.cyvolin.app.CommentsActivity;
import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.LoginActivity;
import cn.cyvolin.app.PraiseListActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.ShareComment;
import cn.cyvolin.beans.ShareInfo;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.view.RoundRectLabelView;
import cn.cyvolin.widget.AlertDlg;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.List;

public class ShareAdapter extends BaseAdapter {

	/**
	 * The list passed to the constructor is stored as is, so AddData appends to the caller's own
	 * list and the caller sees the new items.
	 */
	private final List<ShareInfo> data;
	private final BaseActivity context;
	private final DisplayImageOptions options;
	/**
	 * Image options built with the head_default drawable, used only for the author's avatar;
	 * options serves the banner and thumbnails.
	 */
	private final DisplayImageOptions op;
	/**
	 * Holds the most recent report dialog so that its button listeners can dismiss it.
	 */
	private AlertDlg alertDlg;
	/**
	 * Shared by all rows: each share click overwrites it, and the platform callback for that share
	 * dialog reads it later.
	 */
	String titleString;
	/**
	 * Job titles from resources, looked up by ShareInfo.getUserTitle() minus one.
	 */
	private final String[] jobTitle;

	/**
	 * Null or empty input is ignored and causes no refresh; otherwise the items are appended and
	 * the list redraws.
	 */
	public void AddData(final List<ShareInfo> data) {
		if (data != null && data.size() > 0) {
			this.data.addAll(data);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the job title array once here so that getView does not fetch resources on every row.
	 */
	public ShareAdapter(final BaseActivity context, final List<ShareInfo> data) {
		this.context = context;
		this.data = data;
		options = ImageOptions.getList(R.drawable.default_60x60);
		op = ImageOptions.getList(R.drawable.head_default);
		jobTitle = context.getResources().getStringArray(R.array.jobTitles);
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(final int position) {
		// Uses the share ID as the row ID; with no list it returns 0.
		return data != null ? data.get(position).getShareID() : 0;
	}

	/**
	 * On first use the row layout is inflated and every child view is looked up once into a
	 * ViewHolder; later binds read the holder back from the tag.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_share, null);
			holder = new ViewHolder();
			holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			holder.imageView_ly = (LinearLayout) convertView
					.findViewById(R.id.imageView);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.shareText = (RoundRectLabelView) convertView
					.findViewById(R.id.shareText);
			holder.report = (TextView) convertView.findViewById(R.id.report);
			holder.userName = (TextView) convertView
					.findViewById(R.id.userName);
			holder.userInfo = (TextView) convertView
					.findViewById(R.id.userInfo);
			holder.dateTime = (TextView) convertView
					.findViewById(R.id.dateTime);
			holder.favourite = (TextView) convertView
					.findViewById(R.id.favourite);

			holder.comments = (TextView) convertView
					.findViewById(R.id.comments);
			holder.share = (TextView) convertView.findViewById(R.id.share);
			holder.imgaeBanner = (ImageView) convertView
					.findViewById(R.id.imageBanner);

			holder.favourite_next = (TextView) convertView
					.findViewById(R.id.favourite_next);
			holder.comments_name_first = (TextView) convertView
					.findViewById(R.id.comments_name_first);
			holder.comments_name_second = (TextView) convertView
					.findViewById(R.id.comments_name_second);
			holder.comments_name_third = (TextView) convertView
					.findViewById(R.id.comments_name_third);

			holder.comments_content_first = (TextView) convertView
					.findViewById(R.id.comments_content_first);
			holder.comments_content_second = (TextView) convertView
					.findViewById(R.id.comments_content_second);
			holder.comments_content_third = (TextView) convertView
					.findViewById(R.id.comments_content_third);

			holder.comments_next = (LinearLayout) convertView
					.findViewById(R.id.comments_next);
			holder.comments_second_ly = (LinearLayout) convertView
					.findViewById(R.id.comments_second_ly);
			holder.comments_third_ly = (LinearLayout) convertView
					.findViewById(R.id.comments_third_ly);
			holder.comments_next_ly = (LinearLayout) convertView
					.findViewById(R.id.comments_next_ly);
			holder.comments_next_text = (TextView) convertView
					.findViewById(R.id.comments_next_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A reused row still holds the last item's thumbnails; clearing them stops old images
			// from showing in slots this item leaves empty or before its own images load.
			holder.img1.setImageDrawable(null);
			holder.img2.setImageDrawable(null);
			holder.img3.setImageDrawable(null);
			holder.img4.setImageDrawable(null);
		}

		final ShareInfo info = data.get(position);

		// An empty image path hides the banner. Otherwise the banner image is loaded and a tap
		// goes to the post's link.
		if (info.getImagePath().equals("")) {
			holder.imgaeBanner.setVisibility(View.GONE);
		} else {
			context.getImageLoader().displayImage(info.getImagePath(),
					holder.imgaeBanner, options);
			holder.imgaeBanner.setVisibility(View.VISIBLE);
		}

		// Set on every bind so that the tap uses this row's current info, not the info of the item
		// that last used the view.
		holder.imgaeBanner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UrlJump.jumpTo(context,info.getLink());
			}
		});

		// The praise icon shows the pressed drawable for posts the user has already liked.
		if (info.isLike()) {
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.praise_pressed, 0, 0, 0);
		} else {
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.praise_normal, 0, 0, 0);

		}
		// holder is assigned in both branches above, so the anonymous listener needs this final
		// copy.
		final ViewHolder holder1 = holder;
		holder.shareText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the label between its two expand states.
				holder1.shareText.setExplan(!holder1.shareText.getExplan());
			}
		});
		if (Constant.strIsNull(info.getShareContent())) {
			holder.shareText.setVisibility(View.GONE);
		} else {
			holder.shareText.setVisibility(View.VISIBLE);
			holder.shareText.setText(info.getShareContent());
		}

		holder.report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation first; only the confirm button sends the report, and
				// either button closes the dialog.
				alertDlg = new AlertDlg(
						context,
						AlertDlg.TYPE_ICON_INFO,
						"提示",
						"您确定要举报该用户？",
						"取消",
						"确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDlg.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The request runs with no loading view. On success the server
								// message is toasted whatever the result code, and on failure a
								// generic retry toast is shown.
								RemoteService.getInstance().ReportShare(
										context, new RequestCallback() {
											@Override
											public void onSuccess(Object obj) {
												final ResultBean bean = (ResultBean) obj;
												if (bean.getResult() == 0) {
													Constant.makeToast(context,
															bean.getMessage());
												} else {
													Constant.makeToast(context,
															bean.getMessage());
												}
											}

											@Override
											public void onFail(Exception obj) {
												context.showLoadingView(false);
												Toast.makeText(context,
														"发送请求失败,请稍后重试!",
														Toast.LENGTH_LONG).show();
											}
										}, info.getShareID());
								alertDlg.dismiss();
							}
						});
				alertDlg.show();
			}
		});

		holder.userName.setText(Constant.getNameString(info.getUserName()));
		Constant.setUserTypeImage(info.getUserType(),holder.userName);
		// A title of 0 means none and shows an empty string; a title of n shows jobTitle[n - 1],
		// so 2 maps to the second entry.
		final int index = info.getUserTitle();
		String userTitle;
		if (index == 0) {
			userTitle = "";
		} else {
			userTitle = jobTitle[index - 1];
		}
		holder.userInfo.setText(userTitle);
		holder.dateTime.setText(Constant.getTime(info.getPublicDate()));
		holder.favourite.setText(String.valueOf(info.getLikeNum()));
		holder.comments.setText(String.valueOf(info.getCommentNum()));

		// The thumbnail strip is hidden when the post has no images.
		if (info.getShareImgList().size() == 0) {
			holder.imageView_ly.setVisibility(View.GONE);
		} else {
			holder.imageView_ly.setVisibility(View.VISIBLE);
		}

		// Slot k loads image k with "!square150" appended to its URL. A tap passes the whole image
		// list and index k to ImageViewPagerActivity; with 2 images, img1 and img2 load and open
		// at 0 and 1.
		if (info.getShareImgList().size() > 0) {
			context.getImageLoader().displayImage(
					info.getShareImgList().get(0) + "!square150", holder.img1,
					options);
			holder.img1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String[] s = info.getShareImgList().toArray(
							new String[info.getShareImgList().size()]);
					intent.putExtra("img_list", s);
					intent.putExtra("key_index", 0);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			// Clears the listener left by a reused row so that an empty slot does nothing when
			// tapped.
			holder.img1.setOnClickListener(null);
		}

		if (info.getShareImgList().size() > 1) {
			context.getImageLoader().displayImage(
					info.getShareImgList().get(1) + "!square150", holder.img2,
					options);
			holder.img2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String[] s = info.getShareImgList().toArray(
							new String[info.getShareImgList().size()]);
					intent.putExtra("img_list", s);
					intent.putExtra("key_index", 1);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img2.setOnClickListener(null);
		}

		if (info.getShareImgList().size() > 2) {
			context.getImageLoader().displayImage(
					info.getShareImgList().get(2) + "!square150", holder.img3,
					options);
			holder.img3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String[] s = info.getShareImgList().toArray(
							new String[info.getShareImgList().size()]);
					intent.putExtra("img_list", s);
					intent.putExtra("key_index", 2);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img3.setOnClickListener(null);
		}

		if (info.getShareImgList().size() > 3) {
			context.getImageLoader().displayImage(
					info.getShareImgList().get(3) + "!square150", holder.img4,
					options);
			holder.img4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String[] s = info.getShareImgList().toArray(
							new String[info.getShareImgList().size()]);
					intent.putExtra("img_list", s);
					intent.putExtra("key_index", 3);
					context.startActivity(ImageViewPagerActivity.class, intent);
				}
			});
		} else {
			holder.img4.setOnClickListener(null);
		}

		// The avatar loads with op, not options.
		context.getImageLoader().displayImage(
				info.getUserCircleCoverImagePath(), holder.headImg, op);

		holder.favourite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no account info stored under KEY_USER_INFO, the user is sent to the login
				// screen and no request is made.
				final AccountInfoBean infoBean = (AccountInfoBean) FrameApplication
						.getInstance().get(Constant.KEY_USER_INFO);
				if (infoBean == null) {
					Constant.makeToast(context,
							context.getString(R.string.constant_no_login));
					context.startActivity(LoginActivity.class);
					return;
				}
				// Only an unliked post sends the like request; a loading view covers the wait and
				// is hidden in both callbacks.
				if (!info.isLike()) {
					context.showLoadingView(true);
					RemoteService.getInstance().Favourite(context,
							new RequestCallback() {
								@Override
								public void onSuccess(Object obj) {
									context.showLoadingView(false);
									final ResultBean bean = (ResultBean) obj;
									// A result of 0 marks the post liked and adds one to its count
									// locally, then redraws the list so that the icon and number
									// change.
									if (bean.getResult() == 0) {
										info.setIsLike(true);
										info.setLikeNum(info.getLikeNum() + 1);
										notifyDataSetChanged();
									} else {
										Constant.makeToast(context,
												bean.getMessage());
									}
								}

								@Override
								public void onFail(Exception obj) {
									context.showLoadingView(false);
									Toast.makeText(context, "发送请求失败,请稍后重试!",
											Toast.LENGTH_LONG).show();
								}
							}, info.getShareID());
				} else {
					// A post that is already liked only gets a toast, so a second tap sends no
					// request.
					Toast.makeText(context, "您已经点过喜欢了,去看看其他的吧!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// Opens the comments screen for this share with hide_view set to false; comments_next
		// below starts the same screen the same way.
		holder.comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("hide_view", false);
				intent.putExtra("share_id",
						info.getShareID());
				context.startActivity(CommentsActivity.class, intent);
			}
		});
		// A null or empty comment list hides the whole preview block.
		if (info.getShareComments() != null
				&& info.getShareComments().size() != 0) {
			holder.comments_next_ly.setVisibility(View.VISIBLE);
			// The first comment fills the first slot in every case. Two comments show two rows,
			// and three or more show three rows plus the view-all line. Each case sets every row's
			// visibility because a reused row may come from another case.
			switch (info.getShareComments().size()) {
			case 1:
				holder.comments_name_first.setText(Constant
						.getNameString(info.getShareComments().get(0).getNickName()));
				holder.comments_content_first.setText(info.getShareComments()
						.get(0).getContent());
				// 隐藏
				holder.comments_second_ly.setVisibility(View.GONE);
				holder.comments_third_ly.setVisibility(View.GONE);
				holder.comments_next_text.setVisibility(View.GONE);
				break;
			case 2:
				// 显示2条
				holder.comments_second_ly.setVisibility(View.VISIBLE);
				holder.comments_third_ly.setVisibility(View.GONE);
				holder.comments_next_text.setVisibility(View.GONE);

				holder.comments_name_first.setText(Constant
						.getNameString(info.getShareComments().get(0).getNickName()));
				holder.comments_content_first.setText(info.getShareComments()
						.get(0).getContent());

				holder.comments_name_second.setText(Constant
						.getNameString(info.getShareComments().get(1).getNickName()));
				holder.comments_content_second.setText(info.getShareComments()
						.get(1).getContent());
				break;
			default:
				// 显示3条
				holder.comments_second_ly.setVisibility(View.VISIBLE);
				holder.comments_third_ly.setVisibility(View.VISIBLE);
				holder.comments_next_text.setVisibility(View.VISIBLE);

				holder.comments_name_first.setText(Constant
						.getNameString(info.getShareComments().get(0).getNickName()));
				holder.comments_content_first.setText(info.getShareComments()
						.get(0).getContent());

				holder.comments_name_second.setText(Constant
						.getNameString(info.getShareComments().get(1).getNickName()));
				holder.comments_content_second.setText(info.getShareComments()
						.get(1).getContent());

				holder.comments_name_third.setText(Constant
						.getNameString(info.getShareComments().get(2).getNickName()));
				holder.comments_content_third.setText(info.getShareComments()
						.get(2).getContent());
				// The link text uses getCommentNum(), the post's total, not the size of the
				// preview list.
				holder.comments_next_text.setText("查看全部"
						+ info.getCommentNum() + "条评论");
				break;
			}
		} else {
			holder.comments_next_ly.setVisibility(View.GONE);
		}
		holder.comments_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("hide_view", false);
				intent.putExtra("share_id",
						info.getShareID());
				context.startActivity(CommentsActivity.class, intent);
			}
		});

		holder.share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs a statistics event with the poster's user ID before the share dialog opens.
				StatService.onEvent(context, "ID_SHARE_HAIR", info.getUserID() + "");		//百度统计
				final String url = info.getShareUrl();
				titleString = info.getShareContent();
				Bitmap icon = BitmapFactory.decodeResource(FrameApplication
						.getInstance().getResources(), R.drawable.ic_launcher);
				String tempStr = info.getShareContent();
				String cont = null;
				// Blank content is replaced by the share_content_text resource, which then serves
				// as both the body and the title.
				if (tempStr.trim().length() == 0) {
					cont = context.getString(R.string.share_content_text);
					titleString = cont;
				} else {
					cont = info.getShareContent().trim();
				}
				final String storageDir = Environment
						.getExternalStorageDirectory().getPath();
				ShareSDK.initSDK(context);
				final OnekeyShare oks = new OnekeyShare();
				// The title and title URL go on only when the first chosen platform's name is not
				// "ShortMessage"; the title comes from the shared field titleString.
				oks.setOnShareButtonClickListener(new PlatformListFakeActivity.OnShareButtonClickListener() {
					@Override
					public void onClick(View v,
							List<Object> checkPlatforms) {
						Platform platform = (Platform) checkPlatforms.get(0);
						if (!platform.getDb().getPlatformNname().toString().equals("ShortMessage")) {
							oks.setTitle(titleString+"");
							oks.setTitleUrl(url);
						}

					}
				});
				// 关闭SSO授权
				oks.disableSSOWhenAuthorize();
				oks.setNotification(R.drawable.ic_launcher,
						context.getString(R.string.app_name));

				// 分享文本
				oks.setText(cont + url + "/? "
						+ context.getString(R.string.share_url_text));
				// Writes the launcher icon as a PNG to the root of external storage to use as the
				// share image; if the write throws, the error is logged and the share goes on with
				// no image path set.
				try {

					Constant.saveBitmapToFile(icon, storageDir
							+ "/shareIcon.png", true);
					oks.setImagePath(storageDir + "/shareIcon.png");

				} catch (IOException e) {
					LogWriter.e(e.toString());
				}

				oks.setSite(context.getString(R.string.app_name));
				oks.setUrl(url);
				oks.setSite(FrameApplication.getInstance().getString(
						R.string.app_name));
				oks.setSiteUrl(url);
				// 启动分享GUI
				oks.show(context);
			}
		});

		// Joins the likers' nicknames, each followed by a comma. With one to three names the last
		// comma is cut, and three names get "等" added.
		if (info.getShareLikes() != null
				&& info.getShareLikes().size() != 0) {
			holder.favourite_next.setVisibility(View.VISIBLE);
			String s = "";
			for (int i = 0; i < info.getShareLikes().size(); i++) {
				s = s
						+ Constant.getNameString(info.getShareLikes().get(i).getNickName())
						+ ",";
			}
			if (info.getShareLikes().size() == 1) {
				s = s.substring(0, s.length() - 1);
			}
			if (info.getShareLikes().size() == 2) {
				s = s.substring(0, s.length() - 1);
			}
			if (info.getShareLikes().size() == 3) {
				s = s.substring(0, s.length() - 1);
				s = s + "等";
			}
			holder.favourite_next.setText(s);
		} else {
			holder.favourite_next.setVisibility(View.GONE);
		}

		// Opens the list of likers for this share, passing the share ID under share_like_list.
		holder.favourite_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("share_like_list",
						info.getShareID());
				context.startActivity(PraiseListActivity.class, intent);
			}
		});

		// A tap anywhere else on the row opens the poster's space by user ID.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("user_id",
						info.getUserID());
				context.startActivity(BarberSpaceContainerActivity.class,
						intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches one row's child views so that a reused row needs no findViewById calls.
	 */
	static class ViewHolder {
		LinearLayout imageView_ly;
		LinearLayout comments_next_ly;
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		ImageView headImg;

		RoundRectLabelView shareText;

		TextView userName;
		TextView userInfo;
		TextView dateTime;
		TextView favourite;
		TextView comments;
		TextView share;
		TextView report;
		ImageView imgaeBanner;

		// 下面评论
		TextView favourite_next;
		TextView comments_name_first;
		TextView comments_name_second;
		TextView comments_name_third;
		TextView comments_content_first;
		TextView comments_content_second;
		TextView comments_content_third;
		TextView comments_next_text;
		LinearLayout comments_next;
		LinearLayout comments_second_ly;
		LinearLayout comments_third_ly;
	}
}
