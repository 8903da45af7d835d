/*
 * Binds a list of shares to item_share rows, each showing text, up to four thumbnails, like and
 * comment counts, up to three comment previews and a line of likers' names. On every getView call,
 * the shared dataList/array fields are rebuilt by flattening every share's image URLs in list
 * order. Image taps then open ImageViewPagerActivity on that flat array, at an offset summed over
 * earlier shares. The like and delete actions call RemoteService and then update the ShareList
 * beans, so later binds of a row show the new state. setDelete must be called before rows are
 * bound for the long-press delete menu to be attached.
 */
package cn.cyvolin.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.cyvolin.app.CommentsActivity;
import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.LoginActivity;
import cn.cyvolin.app.PraiseListActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.beans.ShareComment;
import cn.cyvolin.beans.ShareList;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;
import cn.cyvolin.widget.AlertDlg;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PersonSpaceAdapter extends BaseAdapter {
	/**
	 * The constructor keeps the caller's list reference, so AddData and the removals below change
	 * the caller's list as well.
	 */
	private final List<ShareList> shareList;
	private final BaseActivity context;
	private final DisplayImageOptions options;
	private AlertDlg alertDlg;
	/**
	 * When true, getView attaches a long-press delete menu to each row it binds; it is false by
	 * default.
	 */
	private boolean isDelete = false;
	/**
	 * Reused buffer for the flattened image URLs of all shares; it is cleared and refilled on
	 * every getView call.
	 */
	private List<String> dataList = new ArrayList<String>();
	/**
	 * Flattened URL array passed to the image pager. It stays null until a bind finds at least one
	 * image, and it keeps its last value if a later bind finds none.
	 */
	private String[] array = null;

	public void setDelete(boolean del) {
		isDelete = del;
	}

	public PersonSpaceAdapter(List<ShareList> list, BaseActivity context) {
		this.shareList = list;
		this.context = context;
		// Passes the default 90x90 drawable to ImageOptions.getList to build the display options
		// for every thumbnail.
		options = ImageOptions.getList(R.drawable.default_90x90);
	}

	/**
	 * Null or empty lists are ignored; otherwise the entries are appended and the view is
	 * refreshed.
	 */
	public void AddData(List<ShareList> list) {
		if (list != null && list.size() > 0) {
			shareList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return shareList.size();
	}

	@Override
	public Object getItem(int position) {
		return shareList.get(position);
	}

	/**
	 * Removes the first entry whose share ID equals data's, comparing IDs rather than object
	 * identity; if none match, nothing happens. It does not call notifyDataSetChanged, so the
	 * caller must do that for the list to redraw.
	 */
	public void removeData(ShareList data) {
		int shareID = data.getShareID();
		int index = -1;
		for (int i = 0; i < shareList.size(); i++) {
			ShareList temp = shareList.get(i);
			int id = temp.getShareID();
			if (id == shareID) {
				index = i;
				break;
			}
		}

		if (index != -1) {
			shareList.remove(index);
		}
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated and tagged with a fresh Holder of its child views; a recycled row
		// reuses the Holder from its tag.
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = context.getLayoutInflater().inflate(R.layout.item_share, null);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.report = (TextView) convertView.findViewById(R.id.report);
			holder.dateTime = (TextView) convertView.findViewById(R.id.dateTime);
			holder.favourite = (TextView) convertView.findViewById(R.id.favourite);
			holder.comments = (TextView) convertView.findViewById(R.id.comments);
			holder.share = (TextView) convertView.findViewById(R.id.share);
			holder.shareText = (RoundRectLabelView) convertView.findViewById(R.id.shareText);
			holder.favourite_next = (TextView) convertView.findViewById(R.id.favourite_next);
			holder.comments_name_first = (TextView) convertView.findViewById(R.id.comments_name_first);
			holder.comments_name_second = (TextView) convertView.findViewById(R.id.comments_name_second);
			holder.comments_name_third = (TextView) convertView.findViewById(R.id.comments_name_third);
			holder.comments_content_first = (TextView) convertView.findViewById(R.id.comments_content_first);
			holder.comments_content_second = (TextView) convertView.findViewById(R.id.comments_content_second);
			holder.comments_content_third = (TextView) convertView.findViewById(R.id.comments_content_third);
			holder.comments_next = (LinearLayout) convertView.findViewById(R.id.comments_next);
			holder.comments_second_ly = (LinearLayout) convertView.findViewById(R.id.comments_second_ly);
			holder.comments_third_ly = (LinearLayout) convertView.findViewById(R.id.comments_third_ly);
			holder.comments_next_ly = (LinearLayout) convertView.findViewById(R.id.comments_next_ly);
			holder.comments_next_text = (TextView) convertView.findViewById(R.id.comments_next_text);
			holder.head_rely = (RelativeLayout) convertView.findViewById(R.id.head_rely);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ShareList bean = shareList.get(position);

		// The header block is hidden on every row this adapter binds.
		holder.head_rely.setVisibility(View.GONE);

		// 判断点赞图标的显示状态
		if (bean.isLike()) {
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_pressed, 0, 0, 0);
		} else {
			holder.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_normal, 0, 0, 0);
		}

		holder.favourite.setText(String.valueOf(bean.getLikeNum()));
		holder.comments.setText(String.valueOf(bean.getCommentNum()));
		holder.dateTime.setText(Constant.getTime(bean.getShareTime()));

		holder.shareText.setText(bean.getShareContent());
		// When Constant.strIsNull reports the content empty, the label is hidden rather than shown
		// blank.
		if (Constant.strIsNull(bean.getShareContent())) {
			holder.shareText.setVisibility(View.GONE);
		} else {
			holder.shareText.setVisibility(View.VISIBLE);
			holder.shareText.setText(bean.getShareContent());
		}
		// A final alias of the holder lets the anonymous listeners below reach this row's views.
		final Holder holderCopy = holder;
		holder.shareText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the label between its two setExplan states.
				holderCopy.shareText.setExplan(!holderCopy.shareText.getExplan());
			}
		});
		// Every share's image list must be non-null here, since each one is passed to addAll.
		dataList.clear();
		for (int i = 0; i < shareList.size(); i++) {
			dataList.addAll(shareList.get(i).getShareImgList());
		}
		if (dataList != null && dataList.size() > 0) {
			// If no share has any images, the array keeps whatever value it held before.
			array = dataList.toArray(new String[dataList.size()]);
		}
		if (bean.getShareImgList() != null && bean.getShareImgList().size() > 0) {
			// The suffix "!square150" is added only to the URL loaded into the thumbnail; the flat
			// array handed to the pager keeps the plain URLs.
			context.getImageLoader().displayImage(bean.getShareImgList().get(0) + "!square150", holder.img1, options);
			holder.img1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Opens the pager at this share's first image; the other thumbnails pass 1, 2
					// and 3.
					startToPageActivity(position, 0);
				}
			});
		} else {
			// Clearing the drawable keeps a recycled row from showing another share's picture. The
			// old click listener is cleared as well.
			holder.img1.setImageDrawable(null);
			holder.img1.setOnClickListener(null);
		}

		if (bean.getShareImgList() != null && bean.getShareImgList().size() > 1) {
			context.getImageLoader().displayImage(bean.getShareImgList().get(1) + "!square150", holder.img2, options);

			holder.img2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startToPageActivity(position, 1);
				}
			});
		} else {
			holder.img2.setImageDrawable(null);
			holder.img2.setOnClickListener(null);
		}
		if (bean.getShareImgList() != null && bean.getShareImgList().size() > 2) {
			context.getImageLoader().displayImage(bean.getShareImgList().get(2) + "!square150", holder.img3, options);
			holder.img3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startToPageActivity(position, 2);
				}
			});
		} else {
			holder.img3.setImageDrawable(null);
			holder.img3.setOnClickListener(null);
		}
		if (bean.getShareImgList() != null && bean.getShareImgList().size() > 3) {
			context.getImageLoader().displayImage(bean.getShareImgList().get(3) + "!square150", holder.img4, options);
			holder.img4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					startToPageActivity(position, 3);
				}
			});
		} else {
			holder.img4.setImageDrawable(null);
			holder.img4.setOnClickListener(null);
		}

		holder.favourite.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is detected by a non-null account object stored in the application under
				// KEY_USER_INFO; without one, the user is sent to the login screen.
				AccountInfoBean accountInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if (accountInfo == null) {
					Constant.makeToast(context, context.getString(R.string.constant_no_login));
					context.startActivity(LoginActivity.class);
				} else {
					// Only an unliked share sends a request; an already liked one just shows a
					// toast.
					if (!bean.isLike()) {
						context.showLoadingView(true);// 展示进度框
						RemoteService.getInstance().Favourite(context, new RequestCallback() {

							@Override
							public void onSuccess(Object response) {
								// The loading view is hidden on both the success and the failure
								// path.
								context.showLoadingView(false);
								ResultBean likeResultBean = (ResultBean) response;
								// A result of 0 means success. The bean is updated first so later
								// binds of this row show the liked state, then the visible row is
								// updated directly.
								if (likeResultBean.getResult() == 0) {
									bean.setIsLike(true);
									bean.setLikeNum(bean.getLikeNum() + 1);
									holderCopy.favourite.setText(String.valueOf(bean.getLikeNum()));
									holderCopy.favourite.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_pressed, 0, 0, 0);
								} else {
									Constant.makeToast(context, likeResultBean.getMessage());
								}
							}

							@Override
							public void onFail(Exception exc) {
								context.showLoadingView(false);
								Toast.makeText(context, "发送请求失败,请稍后重试!", Toast.LENGTH_LONG).show();
							}

						}, bean.getShareID());
					} else {
						Toast.makeText(context, "您已经点过喜欢了,去看看其他的吧!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		holder.comments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AccountInfoBean accountInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if (accountInfo == null) {
					Constant.makeToast(context, context.getString(R.string.constant_no_login));
					context.startActivity(LoginActivity.class);
				} else {
					// Opens the comment screen for this share with hide_view set to false.
					Intent intent = new Intent();
					intent.putExtra("hide_view", false);
					intent.putExtra("share_id", bean.getShareID());
					context.startActivity(CommentsActivity.class, intent);
				}
			}
		});
		holder.share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String url = bean.getShareUrl();
				String titleString = bean.getShareContent();
				// ShareSDK is initialized on every tap, before the share dialog is built.
				ShareSDK.initSDK(context);
				OnekeyShare oks = new OnekeyShare();
				// 关闭sso授权
				oks.disableSSOWhenAuthorize();

				// The launcher icon is written to shareIcon.png in external storage and used as
				// the share image. If writing throws IOException, it is only logged and the share
				// goes out without an image path.
				Bitmap bitmap = BitmapFactory.decodeResource(FrameApplication.getInstance().getResources(),
						R.drawable.ic_launcher);

				String path = Environment.getExternalStorageDirectory().getPath();
				try {
					Constant.saveBitmapToFile(bitmap, path + "/shareIcon.png", true);
					oks.setImagePath(path + "/shareIcon.png");
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}

				String cont;
				// Blank or whitespace-only content is replaced by a default text, which also
				// becomes the title. Otherwise the trimmed content is the text, while the title
				// keeps the untrimmed content.
				if (bean.getShareContent().trim().length() == 0) {
					cont = context.getString(R.string.share_content_text);
					titleString = cont;
				} else {
					cont = bean.getShareContent().trim();
				}

				oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
				oks.setTitle("" + titleString);
				// The body is the content, followed directly by the share URL and a fixed suffix
				// string.
				oks.setText(cont + url + context.getString(R.string.share_url_text));
				oks.setSite(context.getString(R.string.app_name));
				oks.setTitleUrl(url);
				oks.setUrl(url);
				oks.setSite(FrameApplication.getInstance().getString(R.string.app_name));
				oks.setSiteUrl(url);

				oks.show(context);

			}
		});
		// Tapping the row itself opens the pager at this share's first image, using the same
		// offset sum as startToPageActivity. It does nothing when the array is null or this share
		// has no images.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				int indexImage = 0;
				ArrayList<String> imgList = new ArrayList<String>();
				for (int i = 0; i < position; i++) {
					indexImage += shareList.get(i).getShareImgList().size();
				}
				if (array == null || shareList.get(position).getShareImgList().size() == 0) {
					return;
				}
				intent.putExtra("img_list", array);
				intent.putExtra("key_index", indexImage);
				context.startActivity(ImageViewPagerActivity.class, intent);
			}
		});

		// The long-press listener is attached only while isDelete is true.
		if (isDelete) {
			convertView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					// A one-item menu; choosing its entry sends a delete request for this share's
					// ID.
					builder.setItems(new String[] { "删除" }, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							RemoteService.getInstance().DelShare(context, new RequestCallback() {

								@Override
								public void onSuccess(Object response) {
									ResultBean result = (ResultBean) response;
									if (result.getResult() == 0) {
										Constant.makeToast(context, "删除成功!");
										// On result 0, this bean is removed with the list's
										// remove(Object) and the list is redrawn.
										shareList.remove(bean);
										notifyDataSetChanged();
									} else {
										Constant.makeToast(context, "删除失败!");
									}
								}

								@Override
								public void onFail(Exception exc) {
									Constant.makeToast(context, "网络错误!");
								}

							}, bean.getShareID());
							// The dialog is dismissed right away, without waiting for the server's
							// reply.
							dialog.dismiss();
						}
					});
					builder.show();
					return true;
				}
			});
		}

		// Up to three comment previews are shown. With one comment, the second and third rows are
		// hidden; with two, the third is hidden. With three or more, all three rows show, plus a
		// link text whose count comes from getCommentNum rather than the preview size.
		if (bean.getShareComments() == null || bean.getShareComments().size() == 0) {
			holder.comments_next_ly.setVisibility(View.GONE);
		} else {
			holder.comments_next_ly.setVisibility(View.VISIBLE);
			switch (bean.getShareComments().size()) {
			case 1:
				holder.comments_name_first.setText(Constant.getNameString(bean.getShareComments().get(0).getNickName()));
				holder.comments_content_first.setText(bean.getShareComments().get(0).getContent());

				holder.comments_second_ly.setVisibility(View.GONE);
				holder.comments_third_ly.setVisibility(View.GONE);

				holder.comments_next_text.setVisibility(View.GONE);

				break;
			case 2:
				holder.comments_second_ly.setVisibility(View.VISIBLE);
				holder.comments_third_ly.setVisibility(View.GONE);

				holder.comments_next_text.setVisibility(View.GONE);

				holder.comments_name_first.setText(Constant.getNameString(bean.getShareComments().get(0).getNickName()));
				holder.comments_content_first.setText(bean.getShareComments().get(0).getContent());

				holder.comments_name_second.setText(Constant.getNameString(bean.getShareComments().get(1).getNickName()));
				holder.comments_content_second.setText(bean.getShareComments().get(1).getContent());
				break;
			default:
				holder.comments_second_ly.setVisibility(View.VISIBLE);
				holder.comments_third_ly.setVisibility(View.VISIBLE);

				holder.comments_next_text.setVisibility(View.VISIBLE);

				holder.comments_name_first.setText(Constant.getNameString(bean.getShareComments().get(0).getNickName()));
				holder.comments_content_first.setText(bean.getShareComments().get(0).getContent());

				holder.comments_name_second.setText(Constant.getNameString(bean.getShareComments().get(1).getNickName()));
				holder.comments_content_second.setText(bean.getShareComments().get(1).getContent());

				holder.comments_name_third.setText(Constant.getNameString(bean.getShareComments().get(2).getNickName()));
				holder.comments_content_third.setText(bean.getShareComments().get(2).getContent());

				holder.comments_next_text.setText("查看全部" + bean.getCommentNum() + "条评论");

				break;
			}
		}
		// Both this preview block and the comment count open the comment screen, but only the
		// count checks login first.
		holder.comments_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("hide_view", false);
				intent.putExtra("share_id", bean.getShareID());
				context.startActivity(CommentsActivity.class, intent);
			}
		});

		// Each liker's display name is joined with a trailing comma. For 1 or 2 likers the last
		// comma is cut off; for exactly 3 it is replaced by a fixed suffix character. Example:
		// likers A and B give "A,B," and then "A,B".
		if (bean.getShareLikes() == null || bean.getShareLikes().size() == 0) {
			holder.favourite_next.setVisibility(View.GONE);
		} else {
			holder.favourite_next.setVisibility(View.VISIBLE);
			String names = "";
			for (int i = 0; i < bean.getShareLikes().size(); i++) {
				names += Constant.getNameString(bean.getShareLikes().get(i).getNickName()) + ",";
			}
			if (bean.getShareLikes().size() == 1) {
				names = names.substring(0, names.length() - 1);
			}
			if (bean.getShareLikes().size() == 2) {
				names = names.substring(0, names.length() - 1);
			}
			if (bean.getShareLikes().size() == 3) {
				names = names.substring(0, names.length() - 1) + "等";
			}
			holder.favourite_next.setText(names);
		}

		holder.favourite_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The share ID is sent under the key share_like_list.
				intent.putExtra("share_like_list", bean.getShareID());
				context.startActivity(PraiseListActivity.class, intent);
			}
		});

		return convertView;
	}

	/**
	 * Finds the image's slot in the flat array by summing the image counts of all earlier shares
	 * and adding index. Example: with shares holding 2, 3 and 1 images, position 2 and index 0
	 * give 2+3+0 = 5, the third share's first image. Nothing opens if the array is null or this
	 * share has no images.
	 */
	protected void startToPageActivity(int position, int index) {
		int indexImage = 0;
		for (int i = 0; i < position; i++) {
			indexImage += shareList.get(i).getShareImgList().size();
		}
		if (array == null || shareList.get(position).getShareImgList().size() == 0) {
			return;
		}
		Intent intent = new Intent();

		intent.putExtra("img_list", array);
		intent.putExtra("key_index", indexImage + index);
		context.startActivity(ImageViewPagerActivity.class, intent);
	}

	protected void startToImagePage(String[] array, int position, int index) {
	}

	/**
	 * After an empty background step, onPostExecute runs on the UI thread. It shows text2 instead
	 * of text1 only when text1 wraps to more than two lines, and otherwise hides both. text1's
	 * line count is only meaningful once it has been laid out.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {

		TextView text1;
		TextView text2;

		public myAsyncTask(TextView text1, TextView text2) {
			this.text1 = text1;
			this.text2 = text2;

		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (text1.getLineCount() > 2) {
				text1.setVisibility(View.GONE);
				text2.setVisibility(View.VISIBLE);
			} else {
				text1.setVisibility(View.GONE);
				text2.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Per-row cache of child views, stored as the row view's tag so that recycled rows skip
	 * findViewById.
	 */
	static class Holder {
		ImageView img1;
		ImageView img2;
		ImageView img3;
		ImageView img4;
		RelativeLayout head_rely;
		TextView report;
		TextView dateTime;
		TextView favourite;
		TextView comments;
		TextView share;
		TextView favourite_next;

		TextView comments_name_first;
		TextView comments_name_second;
		TextView comments_name_third;
		TextView comments_content_first;
		TextView comments_content_second;
		TextView comments_content_third;

		LinearLayout comments_next;
		LinearLayout comments_next_ly;
		LinearLayout comments_second_ly;
		LinearLayout comments_third_ly;

		TextView comments_next_text;
		RoundRectLabelView shareText;
	}
}
