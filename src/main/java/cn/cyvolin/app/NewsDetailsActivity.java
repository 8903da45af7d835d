/*
 * Shows one news article whose id comes from the intent extra "news_details", and lets the user
 * share it. onRequestData fetches the detail, sets the title, and stores the title and share URL
 * for the share button. It then adds a video block when there is a video path, followed by one
 * block per content item showing its image, its text, or both. Image URLs are collected in display
 * order so that tapping an image opens the image pager at that image's position. onDestroy clears
 * the image loader's memory cache and recycles the bitmaps held in imgArrayList.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.cyvolin.beans.NewsContentListBean;
import cn.cyvolin.beans.NewsDetailBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.AutoScaleTextView;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetailsActivity extends BaseActivity {

	private LinearLayout scrollView;

	private AutoScaleTextView title;

	private DisplayImageOptions options;

	/**
	 * Image URLs in the order their blocks were added; each image view's tag is its index here.
	 */
	private ArrayList<String> imgList;

	/**
	 * News id from the intent; when it is null no request is made.
	 */
	private String ID;

	private String titleString;

	/**
	 * Share URL from the news detail, used as the shared link, title link and site link.
	 */
	private String url;
	
	private List<Bitmap>  imgArrayList=new ArrayList<Bitmap>();

	@Override
	protected void onDestroy() {
		if (getImageLoader() != null) {
			getImageLoader().clearMemoryCache();
		}
		if (imgArrayList != null) {
			for (Bitmap bitmap : imgArrayList) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		System.gc();
		super.onDestroy();
	}
 
	@Override
	protected void onInitEvent() {

	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView titleText = (TextView) headerView.findViewById(R.id.title);
		titleText.setText(R.string.news_cyvolin);
		ImageView right = (ImageView) headerView.findViewById(R.id.rightImg);
		right.setImageResource(R.drawable.share_square);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShareSDK.initSDK(NewsDetailsActivity.this);
				OnekeyShare oks = new OnekeyShare();
				// 关闭sso授权
				oks.disableSSOWhenAuthorize();
				Bitmap shareIcon = BitmapFactory.decodeResource(
						NewsDetailsActivity.this.getResources(),
						R.drawable.ic_launcher);
				// The launcher icon is written to shareIcon.png in external storage because the
				// share UI is given an image file path. If writing fails, the error is logged and
				// sharing goes on without an image path.
				String path = Environment.getExternalStorageDirectory()
						.getPath();
				try {
					Constant.saveBitmapToFile(shareIcon, path
							+ "/shareIcon.png", true);
					oks.setImagePath(path + "/shareIcon.png");
				} catch (IOException e) {
					LogWriter.e(e.toString());
				}
				// 分享时Notification的图标和文字
				oks.setNotification(R.drawable.ic_launcher,
						getString(R.string.app_name));
				// 分享标题
				oks.setTitle("" + titleString);
				// 分享文本
				oks.setText(titleString + " " + url);
				oks.setSite(getString(R.string.app_name));
				// 标题的网络链接
				oks.setTitleUrl(url);
				// 分享链接
				oks.setUrl(url);
				// 分享此内容的网站名称
				oks.setSite(getString(R.string.app_name));
				// 分享此内容的网站地址
				oks.setSiteUrl(url);
				// 启动分享GUI
				oks.show(NewsDetailsActivity.this);
			}
		});
	}

	@Override
	protected void onInitVariable() {
		Intent intent=getIntent();
		ID=intent.getStringExtra("news_details");
		// Display options for the content images, built from a default placeholder drawable.
		options = ImageOptions.getList(R.drawable.default_180x180);
		imgList = new ArrayList<String>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_news_details);
		scrollView = (LinearLayout) findViewById(R.id.scrollView);
		title = (AutoScaleTextView) findViewById(R.id.titleTextView);
	}

	@Override
	protected void onLoadData() {

	}
 
	/**
	 * 设置视频视图
	 */
	private void addVideoView(final NewsDetailBeans bean) {
		// A null or empty video path adds no video block.
		if (bean.getVideoPath() != null && bean.getVideoPath().length() > 0) {
			View videoView = View.inflate(this, R.layout.view_video, null);
			ImageView video = (ImageView) videoView.findViewById(R.id.videoView);
			// The path is kept in the view's tag and read back on click, then passed to
			// VideoActivity as "key_path".
			video.setTag(bean.getVideoPath());
			video.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String videoPath = (String) v.getTag();
					Intent intent = new Intent();
					intent.putExtra("key_path", videoPath);
					startActivity(VideoActivity.class, intent);
				}
			});
			scrollView.addView(videoView);
		}
	}

	@Override
	protected void onRequestData() {
		// With no id, only a toast is shown; the loading view is never turned on.
		if (ID != null) {
			showLoadingView(true);
			RemoteService.getInstance().NewsDetail(this, new RequestCallback() {

				@Override
				public void onSuccess(Object o) {
					NewsDetailBeans bean = (NewsDetailBeans) o;
					final List<NewsContentListBean> list = bean
							.getNewsContentList();
					title.setText(bean.getNewsTitle());
					titleString = bean.getNewsTitle();
					url = bean.getShareUrl();
					// The video block is added before the content blocks, so it appears above
					// them.
					addVideoView(bean);
					for (int i = 0; i < list.size(); i++) {
						View view = View.inflate(NewsDetailsActivity.this,
								R.layout.view_news_pic_and_text, null);
						NewsContentListBean childBean = list.get(i);
						// A null item still adds its inflated block, but with neither the image
						// nor the text made visible.
						if (childBean != null) {
							if (Constant.strNotNull(childBean
									.getImagePath())) {
								ImageView imgView = (ImageView) view
										.findViewById(R.id.imgView);
								// The tag is the position in the image list, counting only
								// image blocks.
								imgView.setTag(imgList.size());
								imgView.setVisibility(View.VISIBLE);
								getImageLoader().displayImage(
										childBean.getImagePath(), imgView,
										options);
								imgView.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View clickedView) {
										Intent intent = new Intent();
										String url[] = null;
										// The array is built at click time, after every block has
										// been added, so it holds all the article's image URLs and
										// not only those above the tapped one.
										if (imgList != null && imgList.size() > 0) {
											url = imgList
													.toArray(new String[imgList
															.size()]);
										}
										if (url != null) {
											int currentIndex = (Integer) clickedView
													.getTag();
											intent.putExtra(
													"img_list", url);
											intent.putExtra(
													"key_index",
													currentIndex);
											startActivity(
													ImageViewPagerActivity.class,
													intent);
										}
									}
								});
								// The URL is added after the tag is set, so the tag equals this
								// URL's index in the list.
								imgList.add(childBean.getImagePath());
							}
							// An item can have both an image and text; each part is shown on its
							// own when its string is not empty.
							if (Constant.strNotNull(childBean.getText())) {
								TextView textView = (TextView) view
										.findViewById(R.id.textView);
								textView.setVisibility(View.VISIBLE);
								textView.setText(childBean.getText());
							}
						}
						scrollView.addView(view);
					}
					showLoadingView(false);
				}

				@Override
				public void onFail(Exception e) {
					// On failure the loading view is hidden and the page stays without content.
					showLoadingView(false);
				}
			}, ID);
		} else {
			Constant.makeToast(this, getString(R.string.news_id_error));
		}
	}

	@Override
	protected void onUnLoadData() {

	}

}
