/*
 * Shows one detail entry, fetched by the ID passed in the intent. The response fills the title,
 * the collection icon and the share link. Its list of items becomes a stack of rows, each with an
 * optional image and optional text. Image URLs are collected in imgList in display order, and
 * tapping an image opens the pager viewer at that image. The collection button asks the server for
 * the current state before deciding whether to add or cancel.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.app.ImageViewPagerActivity;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.InformationDetailBean;
import cn.cyvolin.beans.InformationDetailItem;
import cn.cyvolin.beans.InformationDetailList;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.AutoScaleTextView;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class InformationDetailActivity extends BaseActivity {

	private DisplayImageOptions options;

	private LinearLayout scrollView;

	private AutoScaleTextView title;

	private ImageView leftImg, rightImg, share;

	private TextView titileMsg;

	private ArrayList<String> imgList;// 图片列表

	private int ID;

	private int hairInfromation_ID;

	private int isCollection;

	private String titleString;

	private String url;

	private String shareUrl;

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state is fetched again on every tap instead of being read from isCollection:
				// 0 adds, 1 cancels, and any other value or a failed request does nothing.
				RemoteService.getInstance().GetInformationDetail(InformationDetailActivity.this, new RequestCallback() {

					@Override
					public void onSuccess(Object data) {
						InformationDetailBean bean = (InformationDetailBean) data;
						int isCollection = bean.getData().getIsCollection();
						switch (isCollection) {
						case 0:
							addCollection();
							break;
						case 1:
							cancelCollection();
							break;

						default:
							break;
						}
					}

					@Override
					public void onFail(Exception e) {

					}
				}, ID);
			}

		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.shareSDK(InformationDetailActivity.this, shareUrl, getString(R.string.share_hair_infomation) + " 地址:" + shareUrl);
			}
		});

	}

	@Override
	protected void onInitVariable() {
		// A missing extra leaves ID at 0, which is still sent in every request.
		ID = getIntent().getIntExtra("information_detail_id", 0);
		options = ImageOptions.getList(R.drawable.default_180x180);
		imgList = new ArrayList<String>();

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_hair_information);

		scrollView = (LinearLayout) findViewById(R.id.scrollView);

		title = (AutoScaleTextView) findViewById(R.id.titleTextView);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		rightImg = (ImageView) findViewById(R.id.collection);
		share = (ImageView) findViewById(R.id.share);
		titileMsg = (TextView) findViewById(R.id.title);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		titileMsg.setText("发型详情");
		RemoteService.getInstance().GetInformationDetail(this, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				InformationDetailBean bean = (InformationDetailBean) data;
				// Only result 0 builds the content; otherwise the server's message is shown, and
				// both paths hide the loading view.
				if (bean.getResult() == 0) {
					InformationDetailList b = bean.getData();

					title.setText(b.getTitle());
					rightImg.setImageResource(Constant.getCollationStatus(b.getIsCollection()));
					isCollection = b.getIsCollection();// 收藏状态
					hairInfromation_ID = b.getId();
					shareUrl = b.getShareUrl();

					ArrayList<InformationDetailItem> list = (ArrayList<InformationDetailItem>) b.getDescript();
					for (int i = 0; i < list.size(); i++) {

						// A row is inflated and added for every item, so a null item still adds an
						// empty row.
						View textAndImg = View.inflate(InformationDetailActivity.this, R.layout.view_news_pic_and_text, null);
						InformationDetailItem b2 = list.get(i);
						if (b2 != null) {

							if (Constant.strNotNull(b2.getImgPath())) {
								ImageView imgView = (ImageView) textAndImg.findViewById(R.id.imgView);
								// The tag holds the image's position in imgList. The
								// click handler reads it back as the viewer's starting index.
								imgView.setTag(Integer.valueOf(imgList.size()));
								imgView.setVisibility(View.VISIBLE);
								getImageLoader().displayImage(b2.getImgPath(), imgView, options);
								imgView.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										Intent intent = new Intent();

										String[] imgs = null;

										// imgList is read at tap time, after the loop has
										// finished, so the viewer receives every image of the
										// entry, including those in later rows.
										if (imgList != null && imgList.size() > 0) {
											imgs = imgList.toArray(new String[imgList.size()]);
										}

										if (imgs != null) {
											int index = (Integer) v.getTag();
											// These are the keys ImageViewPagerFragment reads from
											// its bundle.
											intent.putExtra("img_list", imgs);
											intent.putExtra("key_index", index);
											startActivity(ImageViewPagerActivity.class, intent);
										}
									}
								});

								// Added after the tag is set, so the tag equals this path's index:
								// with two images already listed, size is 2 and the new path lands
								// at index 2.
								imgList.add(b2.getImgPath());
							}

							if (Constant.strNotNull(b2.getDescript())) {
								TextView text = (TextView) textAndImg.findViewById(R.id.textView);
								text.setVisibility(View.VISIBLE);
								text.setText(b2.getDescript());
							}

						}

						scrollView.addView(textAndImg);

					}
					showLoadingView(false);
				} else {
					showLoadingView(false);
					Constant.makeToast(InformationDetailActivity.this, bean.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, ID);

	}

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * Shows the loading view for the request and hides it on success or failure; result 0 switches
	 * the icon to the collected drawable, and the server's message is shown either way.
	 */
	private void addCollection() {
		showLoadingView(true);
		RemoteService.getInstance().GetAddCollection(this, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				BaseBeans bean = (BaseBeans) data;

				if (bean.getResult() == 0) {
					rightImg.setImageResource(R.drawable.collection_y);
					Constant.makeToast(InformationDetailActivity.this, bean.getMessage());
				} else {

					Constant.makeToast(InformationDetailActivity.this, bean.getMessage());
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {

				showLoadingView(false);
			}
		}, String.valueOf(ID), 1);
	}

	/**
	 * Unlike addCollection, no loading view is shown; result 0 switches to the uncollected icon,
	 * and any other outcome toasts a failure.
	 */
	private void cancelCollection() {
		RemoteService.getInstance().GetCancelCollection(this, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				BaseBeans bean = (BaseBeans) data;

				if (bean.getResult() == 0) {
					rightImg.setImageResource(R.drawable.collection_n);
					Constant.makeToast(InformationDetailActivity.this, "取消收藏成功");
				} else {

					Constant.makeToast(InformationDetailActivity.this, "取消收藏失败");
				}
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(InformationDetailActivity.this, "取消收藏失败");
			}
		}, String.valueOf(ID), 1);

	}
}
