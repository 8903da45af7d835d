/*
 * Shows the barbers of one shop as swipeable pages, one page per barber, each with photos,
 * counters, a works grid, recent comments and a follow button. onInitVariable reads the shop
 * position and id from the launching intent. onLoadData asks RemoteService for the shop's barbers.
 * GetBarber then inflates a page per barber and hands the pages to the ViewPager. The fields bean,
 * dataList, barberId and shareURL describe the visible barber: GetBarber sets them for the first
 * page and pagerChangeListener updates them on each swipe, so the collect, share and follow
 * actions act on whoever is on screen.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.BaberGridviewAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AddFollowBean;
import cn.cyvolin.beans.BargainBarberBean;
import cn.cyvolin.beans.BargainCommentCounts;
import cn.cyvolin.beans.BargainCommentDetail;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.ShopBarberBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.RoundRectLabelView;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * 理发师详细
 *
 */
public class ShopBarberActivity extends BaseActivity {
	/**
	 * Reply of the barber-list request; null until the first reply arrives, which the click
	 * handlers test before indexing into its data.
	 */
	private ShopBarberBean bean;
	/**
	 * Shop coordinates from the launching intent, 0 when an extra is missing; they are passed to
	 * the barber request unchanged.
	 */
	private double lat;
	private double lng;
	private String shopID;
	private Button ok;
	/**
	 * headView and the per-page views below (arrows, counters, name, grid, comment and project
	 * layouts) are rebound for every page GetBarber inflates, so after its loop they hold the last
	 * page's views; title, leftImg, share and collection belong to the activity layout and stay
	 * fixed.
	 */
	private ImageView headView;
	private ImageView leftImg, share, collection, title_left,title_right;
	private TextView title,orderCount,goodComment,name,Personality,commentAllCount,attentionCount;
	private ImageView image;
	private GridView worksShow;
	private LinearLayout commentLy;
	private LinearLayout projectList;
	private ViewPager viewpager;
	private DisplayImageOptions options;
	private DisplayImageOptions optionsBg;
	/**
	 * Inflated pages in pager order, so page i shows element i of bean.getData().
	 */
	ArrayList<View> listViews = new ArrayList<View>();
	ViewPagerDefaultAdapter adapter = null;
	/**
	 * Share link of the visible barber, set for the first page by GetBarber and on each swipe by
	 * onPageSelected.
	 */
	private String shareURL;
	/**
	 * Logged-in user, read in onLoadData; when it is null the follow button opens the login screen
	 * instead of sending a request.
	 */
	private AccountInfoBean accountInfoBean;
	private int isCollection;
	/**
	 * Id of the visible barber, sent by the collect and follow requests; CancleFollowClick parses
	 * it with Integer.parseInt, so there it must be a decimal integer.
	 */
	private String barberId;
	private BargainBarberBean barberBean;
	/**
	 * Same list as bean.getData(), assigned after GetBarber returns; onPageSelected reads the
	 * title, share link and collect state from it.
	 */
	private ArrayList<BargainBarberBean> dataList;
	/**
	 * Keeps the top bar and the shared fields in step with the selected page; since it only fires
	 * on a change, GetBarber sets the same values for the first page itself.
	 */
	private final OnPageChangeListener pagerChangeListener = new OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			if (dataList != null) {
				BargainBarberBean bean = dataList.get(arg0);
				title.setText(bean.getUserName());
				shareURL = bean.getShareUrl();
				collection.setImageResource(Constant.getCollationStatus(bean.getIsCollection()));
			}
			// Here bean is the ShopBarberBean field again, because the BargainBarberBean declared
			// above is local to the previous block.
			if (bean!=null&&bean.getData()!=null) {
				BargainBarberBean baberBean=bean.getData().get(arg0);
				barberId = baberBean.getUserID();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};


	/**
	 * Page number sent with the barber request; nothing here changes it, so every request sends 1.
	 */
	private int pageIndex = 1;

	@Override
	protected void onInitVariable() {
		lat = getIntent().getDoubleExtra("shop_lat", 0);
		lng = getIntent().getDoubleExtra("shop_lng", 0);
		shopID = getIntent().getStringExtra("shop_ID");
	}

	@Override
	protected void onInitView(Bundle savedState) {
		setContentView(R.layout.act_barber_viewpager);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		share = (ImageView) findViewById(R.id.share);
		collection = (ImageView) findViewById(R.id.collection);
		viewpager = (ViewPager) findViewById(R.id.viewPager);
		ok = (Button) findViewById(R.id.regBtn);

	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is passed both as the share target and appended to the share text after
				// a fixed label.
				Constant.shareSDK(ShopBarberActivity.this, shareURL, getString(R.string.share_barber) + " 地址:" + shareURL);
			}
		});
		collection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard keeps a tap made before a successful load from indexing a missing or
				// empty list.
				if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
					// Collect state 1 means already collected, so the tap removes it; any other
					// value adds it. Example: state 0 on page 2 calls addCollection(2).
					if (bean.getData().get(viewpager.getCurrentItem()).getIsCollection() == 1) {
						cancelCollection(viewpager.getCurrentItem());
					} else {
						addCollection(viewpager.getCurrentItem());
					}
				}
			}
		});

		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// bean is null until onLoadData succeeds, so nothing is opened before the data
				// has arrived.
				if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
					return;
				}
				intent.putExtra("Key_barber_id", bean.getData().get(viewpager.getCurrentItem()).getUserID());
				startActivity(BarberProjcetListActivity.class, intent);
			}
		});

	}

	/**
	 * index is taken at tap time, so the state updated on success belongs to the page that was
	 * tapped even if the user swipes before the reply; the request itself sends barberId as it was
	 * at the call.
	 */
	private void addCollection(final int index) {
		showLoadingView(true);
		RemoteService.getInstance().GetAddCollection(ShopBarberActivity.this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				BaseBeans b = (BaseBeans) o;
				// Result 0 means success; the server message is toasted in both branches, and the
				// loading view is hidden on success and on failure.
				if (b.getResult() == 0) {
					isCollection = 1;
					// Updating the item makes the next tap on the collect button take the cancel
					// branch.
					bean.getData().get(index).setIsCollection(1);
					collection.setImageResource(R.drawable.collection_y);
					Constant.makeToast(ShopBarberActivity.this, b.getMessage());
				} else {
					Constant.makeToast(ShopBarberActivity.this, b.getMessage());
				}
				showLoadingView(false);

			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}

		}, barberId, 0);
	}

	/**
	 * Reverse of addCollection with the same index capture; it shows no loading view, and a failed
	 * request is not reported. Result 0 clears the state to 0 and shows the empty icon; a fixed
	 * text is toasted in either case.
	 */
	private void cancelCollection(final int index) {
		RemoteService.getInstance().GetCancelCollection(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				BaseBeans b = (BaseBeans) o;
				if (b.getResult() == 0) {
					bean.getData().get(index).setIsCollection(0);
					collection.setImageResource(R.drawable.collection_n);
					Constant.makeToast(ShopBarberActivity.this, "取消收藏成功");
				} else {
					Constant.makeToast(ShopBarberActivity.this, "取消收藏失败");
				}
			}

			@Override
			public void onFail(Exception e) {

			}
		}, barberId, 0);
	}

	@Override
	protected void onLoadData() {
		// Read on every load, so a login made elsewhere is picked up the next time the screen
		// loads.
		accountInfoBean = (AccountInfoBean) FrameApplication
				.getInstance().get(Constant.KEY_USER_INFO);
		showLoadingView(true);
		// shopID, pageIndex and the coordinates come from the fields above. On success bean is
		// kept even when the result is nonzero, but pages are built only for result 0.
		RemoteService.getInstance().GetBargainShopDetailBarber(
				ShopBarberActivity.this, new RequestCallback() {
					@Override
					public void onSuccess(Object o) {
						bean = (ShopBarberBean) o;
						if (bean.getResult() == 0) {
							// GetBarber runs before dataList is set; this works because it takes
							// the list as an argument and sets the first page's fields itself.
							GetBarber(bean.getData());
							dataList = bean.getData();
						}
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						showLoadingView(false);
					}
				}, 1, shopID, pageIndex, lat, lng, 1, 1);

	}

	@Override
	protected void onUnLoadData() {
	}

	/**
	 * Builds one page per barber in data order and wires each page's buttons to the barber it
	 * shows. It then installs the pages in the pager and sets the top bar and shared fields for
	 * the current page. The captured d is the page's own barber, while the captured data gives the
	 * arrows the page count.
	 */
	private void GetBarber(final ArrayList<BargainBarberBean> data) {
		options = ImageOptions.getList(R.drawable.j_default_70x70_red);
		optionsBg = ImageOptions.getList(R.drawable.head_bg_default);
		// onLoadData runs each time the screen shows (after a login too): the pages are built anew.
		listViews.clear();

		// Each pass inflates a fresh page and rebinds the shared view fields to it; getGoodComment
		// writes into commentLy, so it must run inside the pass, after commentLy is found.
		for (final BargainBarberBean d : data) {
			View view = View.inflate(ShopBarberActivity.this, R.layout.fragment_barber_detail, null);
			title_left=(ImageView)view.findViewById(R.id.title_leftImg);
			title_right=(ImageView)view.findViewById(R.id.title_rightImg);
			headView=(ImageView)view.findViewById(R.id.headImg);
			image = (ImageView)view.findViewById(R.id.Image);
			orderCount = (TextView)view.findViewById(R.id.orderCount);
			goodComment = (TextView)view.findViewById(R.id.goodCommentLV);
			name=(TextView)view.findViewById(R.id.name);
			Personality = (TextView)view.findViewById(R.id.Personality);
			final TextView focusStatus=(TextView)view.findViewById(R.id.focusStatus);
			commentAllCount = (TextView)view.findViewById(R.id.commentAllCount);
			attentionCount=(TextView)view.findViewById(R.id.attentionCount);
			worksShow = (GridView)view.findViewById(R.id.worksShow);
			commentLy =(LinearLayout) view.findViewById(R.id.commentLy);
			projectList= (LinearLayout)view.findViewById(R.id.ProjectList);
			final LinearLayout moreComment =(LinearLayout) view.findViewById(R.id.MoreComment);
			title.setText(d.getUserName());
			// The same head portrait fills the large background image and the small avatar, each
			// with its own default drawable.
			getImageLoader().displayImage(d.getHeadPortrait(), image, optionsBg);
			getImageLoader().displayImage(d.getHeadPortrait(), headView, options);

			orderCount.setText("已接单" + String.valueOf(d.getAppCount()));
			goodComment.setText("好评率" + d.getApplauseRate() + "%");
			name.setText("职位：" + d.getTitle());
			Personality.setText(d.getSignature());
			// Each pass overwrites isCollection, so after the loop it holds the last barber's
			// value.
			isCollection = d.getIsCollection();
			attentionCount.setText(d.getFollowCount());

			// getShowImgs must not be null; an empty list hides the works grid, otherwise a
			// BaberGridviewAdapter fills it and Constant.setGridViewHeight sets its height.
			if (d.getShowImgs().size() <= 0) {
				worksShow.setVisibility(View.GONE);
			} else {
				BaberGridviewAdapter adapter = new BaberGridviewAdapter(
						ShopBarberActivity.this, d.getShowImgs());
				worksShow.setAdapter(adapter);
				Constant.setGridViewHeight(worksShow, 2);
			}

			// The comment block is filled only when the barber has a comment summary; the count in
			// the header is the server's total, not the number of rows shown.
			if (d.getComent() != null) {
				getGoodComment(d.getComent());
				commentAllCount.setText("评论("+ d.getComent().getAllCommCount() + ")");
			}
			// The link to all comments appears only when the server's total exceeds 5, the most
			// rows getGoodComment builds.
			if (d.getComent() != null && d.getComent().getAllCommCount() > 5) {
				moreComment.setVisibility(View.VISIBLE);
			}

			// The tag carries the follow state to the click handler, and the follow callbacks
			// update it there. Status 1 gets the pink "follow" look, 2 the grey "followed" look,
			// and any other value keeps the layout's look.
			focusStatus.setTag(d.getFollowStatus());
			if (d.getFollowStatus() == 1) {
				focusStatus.setBackground( getResources().getDrawable(R.drawable.pink_rounded_fill));
				focusStatus.setText("关注");
			} else if (d.getFollowStatus() == 2) {
				focusStatus.setBackground( getResources().getDrawable(R.drawable.gray_gray_rounded_fill));
				focusStatus.setText("已关注");
			}
			focusStatus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (accountInfoBean == null) {
						startActivity(LoginContainerActivity.class);
					} else {
						// Tag 1 means not followed, so the tap follows; any other tag, 2 included,
						// takes the unfollow branch.
						if (((Integer) v.getTag()).intValue() == 1) {
							AddFollowClick(v,focusStatus);
						} else {
							CancleFollowClick(v,focusStatus);
						}
					}
				}

			});

			// Steps one page back; on page 0 nothing happens.
			title_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewpager.getCurrentItem() != 0) {
						viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
					}
				}
			});

			title_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The upper bound is the last page: with 3 barbers, a tap on page 1 moves to
					// page 2, and a tap on page 2 does nothing.
					if (viewpager.getCurrentItem() < data.size() - 1) {
						viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
					}
				}
			});

			projectList.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("Key_barber_id", d.getUserID());
					// Besides the id extra, the visible barber's bean is put in the application
					// map under "barber_bean" before BarberProjcetListActivity starts.
					FrameApplication
					.getInstance().put("barber_bean", data.get(viewpager.getCurrentItem()));
					startActivity(BarberProjcetListActivity.class, intent);	
				}

			});
			
			// Both the more link and the comment-count header open the full comment list for this
			// page's barber.
			moreComment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("Key_barber_id",d.getUserID());
					startActivity(AllBarberCommentActivity.class,intent);
				}
			});
			commentAllCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("Key_barber_id",d.getUserID());
					startActivity(AllBarberCommentActivity.class,intent);
				}
			});

			listViews.add(view);

		}
		adapter = new ViewPagerDefaultAdapter(listViews);
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(pagerChangeListener);
		// The loop above set the title to each barber in turn, so it ended on the last one; it is
		// reset here to the page actually shown. onPageSelected does not fire for the initial
		// page, so barberId, shareURL and the collection icon for page 0 are also set here. With
		// no barbers there is no page to set them for.
		if (data.isEmpty()) {
			return;
		}
		title.setText(data.get(viewpager.getCurrentItem()).getUserName());
		barberId = data.get(viewpager.getCurrentItem()).getUserID();
		// State 1 shows the filled icon and anything else the empty one, the same rule the collect
		// button uses.
		int Collection = data.get(viewpager.getCurrentItem()).getIsCollection();
		shareURL = data.get(viewpager.getCurrentItem()).getShareUrl();
		barberBean = data.get(viewpager.getCurrentItem());
		
		if (Collection == 1) {
			collection.setImageResource(R.drawable.collection_y);
		} else {
			collection.setImageResource(R.drawable.collection_n);
		}

	}

	/**
	 * Adds comment rows to the current page's commentLy. With more than 5 comments it builds rows
	 * for the first 5 only and hides each row's rating label before Constant.setCommentsType runs.
	 * With 5 or fewer it hands the whole list to fillComments. getComments must not be null.
	 */
	private void getGoodComment(BargainCommentCounts comments) {

		// options is the default for comment thumbnails and optionsRed the default for the
		// commenter's avatar; options is passed on to fillComments.
		DisplayImageOptions options= ImageOptions.getList(R.drawable.j_default_70x70);
		DisplayImageOptions optionsRed = ImageOptions.getList(R.drawable.j_default_70x70_red);
		if (comments.getComments().size() > 5) {
			for (int i = 0; i < 5; i++) {
				final BargainCommentDetail bean = comments.getComments().get(i);
				View v = View.inflate(ShopBarberActivity.this, R.layout.item_bargain_comment, null);
				ImageView headImg =(ImageView) v.findViewById(R.id.headImg);
				LinearLayout imageView_ly =(LinearLayout) v.findViewById(R.id.imageView);
				ImageView img1 =(ImageView) v.findViewById(R.id.img1);
				ImageView img2 =(ImageView) v.findViewById(R.id.img2);
				ImageView img3 =(ImageView) v.findViewById(R.id.img3);
				ImageView img4 =(ImageView) v.findViewById(R.id.img4);
				RoundRectLabelView shareText =(RoundRectLabelView) v.findViewById(R.id.shareText);
				TextView commetSatus =(TextView) v.findViewById(R.id.commetSatus);
				TextView userName =(TextView) v.findViewById(R.id.userName);
				TextView dateTime =(TextView) v.findViewById(R.id.dateTime);
				commetSatus.setVisibility(View.GONE);
				getImageLoader().displayImage(bean.getHeadPortrait(), headImg, optionsRed);
				dateTime.setText(Constant.getTime(String.valueOf(bean.getCreateTime())));
				Constant.setCommentsType(bean.getLevel(), commetSatus);
				userName.setText(Constant.getNameString(bean.getUserName()));

				if (Constant.strIsNull(bean.getContent())) {
					shareText.setVisibility(View.GONE);
				} else {
					shareText.setVisibility(View.VISIBLE);
					shareText.setText(bean.getContent().trim());
				}
				// The thumbnail row is hidden when a comment has no images; only the first four
				// images get a view, but the viewer receives them all.
				if (bean.getImgs().size() == 0) {
					imageView_ly.setVisibility(View.GONE);
				} else {
					imageView_ly.setVisibility(View.VISIBLE);
				}
				if (bean.getImgs().size() > 0) {
					// Each thumbnail URL gets the same fixed suffix appended; the full-size viewer
					// receives the URLs without it.
					getImageLoader().displayImage(bean.getImgs().get(0)+ "!square150", img1, options);
					img1.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// The viewer receives every image of the comment plus the tapped
							// position, so it opens on that image. Example: tapping img3 of a
							// comment with 5 images sends 5 URLs and key_index 2.
							String[] strArray = bean.getImgs().toArray(
									new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 0);
							startActivity(
									ImageViewPageContainerActivity.class,
									intent);
						}
					});
				}
				if (bean.getImgs().size() > 1) {
					getImageLoader().displayImage(bean.getImgs().get(1)+ "!square150", img2, options);
					img2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(
									new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 1);
							startActivity(
									ImageViewPageContainerActivity.class,
									intent);
						}
					});
				}
				if (bean.getImgs().size() > 2) {
					getImageLoader().displayImage(bean.getImgs().get(2)+ "!square150", img3, options);
					img3.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(
									new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 2);
							startActivity(
									ImageViewPageContainerActivity.class,
									intent);
						}
					});
				}
				if (bean.getImgs().size() > 3) {
					getImageLoader().displayImage(bean.getImgs().get(3)+ "!square150", img4, options);
					img4.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							String[] strArray = bean.getImgs().toArray(
									new String[bean.getImgs().size()]);
							intent.putExtra("img_list", strArray);
							intent.putExtra("key_index", 3);
							startActivity(
									ImageViewPageContainerActivity.class,
									intent);
						}
					});
				}
				commentLy.addView(v);
			}
		} else {
			fillComments(comments, options);
		}
		
	}
	
	/**
	 * Builds a row for every comment in the summary, with the same layout and image handling as
	 * getGoodComment; an empty list adds nothing.
	 */
	private void fillComments(BargainCommentCounts comments,
			DisplayImageOptions options) {
		DisplayImageOptions optionsRed = ImageOptions.getList(R.drawable.j_default_70x70_red);
		for (final BargainCommentDetail bean : comments.getComments()) {
			View v = View.inflate(ShopBarberActivity.this, R.layout.item_bargain_comment, null);
			ImageView headImg =(ImageView) v.findViewById(R.id.headImg);
			LinearLayout imageView_ly =(LinearLayout) v.findViewById(R.id.imageView);
			ImageView img1 =(ImageView) v.findViewById(R.id.img1);
			ImageView img2 =(ImageView) v.findViewById(R.id.img2);
			ImageView img3 =(ImageView) v.findViewById(R.id.img3);
			ImageView img4 =(ImageView) v.findViewById(R.id.img4);
			RoundRectLabelView shareText =(RoundRectLabelView) v.findViewById(R.id.shareText);
			TextView commetSatus =(TextView) v.findViewById(R.id.commetSatus);
			TextView userName =(TextView) v.findViewById(R.id.userName);
			TextView dateTime =(TextView) v.findViewById(R.id.dateTime);

			getImageLoader().displayImage(bean.getHeadPortrait(), headImg, optionsRed);
			dateTime.setText(Constant.getTime(String.valueOf(bean.getCreateTime())));
			// Unlike getGoodComment's rows, the rating label keeps whatever visibility the layout
			// and Constant.setCommentsType give it.
			Constant.setCommentsType(bean.getLevel(), commetSatus);
			userName.setText(Constant.getNameString(bean.getUserName()));

			if (Constant.strIsNull(bean.getContent())) {
				shareText.setVisibility(View.GONE);
			} else {
				shareText.setVisibility(View.VISIBLE);
				shareText.setText(bean.getContent().trim());
			}
			if (bean.getImgs().size() == 0) {
				imageView_ly.setVisibility(View.GONE);
			} else {
				imageView_ly.setVisibility(View.VISIBLE);
			}
			if (bean.getImgs().size() > 0) {
				getImageLoader().displayImage(bean.getImgs().get(0)+ "!square150", img1, options);
				img1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(
								new String[bean.getImgs().size()]);
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 0);
						startActivity(
								ImageViewPageContainerActivity.class,
								intent);
					}
				});
			}
			if (bean.getImgs().size() > 1) {
				getImageLoader().displayImage(bean.getImgs().get(1)+ "!square150", img2, options);
				img2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(
								new String[bean.getImgs().size()]);
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 1);
						startActivity(
								ImageViewPageContainerActivity.class,
								intent);
					}
				});
			}
			if (bean.getImgs().size() > 2) {
				getImageLoader().displayImage(bean.getImgs().get(2)+ "!square150", img3, options);
				img3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(
								new String[bean.getImgs().size()]);
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 2);
						startActivity(
								ImageViewPageContainerActivity.class,
								intent);
					}
				});
			}
			if (bean.getImgs().size() > 3) {
				getImageLoader().displayImage(bean.getImgs().get(3)+ "!square150", img4, options);
				img4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						String[] strArray = bean.getImgs().toArray(
								new String[bean.getImgs().size()]);
						intent.putExtra("img_list", strArray);
						intent.putExtra("key_index", 3);
						startActivity(
								ImageViewPageContainerActivity.class,
								intent);
					}
				});
			}
			commentLy.addView(v);

		}
	}
	/**
	 * Follows barberId. On result 0 it stores the returned state in the button's tag and restyles
	 * the button: 1 gets the pink "follow" look, 2 the grey "followed" look, and 0 leaves the look
	 * as is. The server message is toasted for any result, while a failed request only hides the
	 * loading view.
	 */
	private void AddFollowClick(final View v,final TextView focusStatus) {
		showLoadingView(true);
		RemoteService.getInstance().addFollow(ShopBarberActivity.this, new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						AddFollowBean addFollowBean = (AddFollowBean) o;
						if (addFollowBean.getResult() == 0) {
							v.setTag(addFollowBean.getFollowStatus());
							switch (addFollowBean.getFollowStatus()) {
							case 0:
								break;

							case 1:
								focusStatus.setBackground(getResources().getDrawable(R.drawable.pink_rounded_fill));
								focusStatus.setText("关注");
								break;

							case 2:
								focusStatus.setBackground(getResources().getDrawable(R.drawable.gray_gray_rounded_fill));
								focusStatus.setText("已关注");
								break;
							}

						}
						showLoadingView(false);
						Constant.makeToast(ShopBarberActivity.this, addFollowBean.getMessage());
					}

					@Override
					public void onFail(Exception e) {
						showLoadingView(false);
					}

				}, barberId);

	}

	/**
	 * Unfollows barberId; on result 0 the tag goes back to 1 so the next tap follows again, and
	 * the button returns to the pink "follow" look. The server message is toasted for any result.
	 */
	private void CancleFollowClick(final View v,final TextView focusStatus) {
		showLoadingView(true);
		RemoteService.getInstance().CancleFollow(ShopBarberActivity.this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				DataBaseBean baseBean = (DataBaseBean) o;
				if (baseBean.getResult() == 0) {
					v.setTag(1);
					focusStatus.setBackground(getResources().getDrawable(R.drawable.pink_rounded_fill));
					focusStatus.setText("关注");
				}
				showLoadingView(false);
				Constant.makeToast(ShopBarberActivity.this, baseBean.getMessage());
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, Integer.parseInt(barberId));
	}

}
