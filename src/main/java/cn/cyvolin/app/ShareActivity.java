/*
 * Runs the home screen: three tabbed lists (fresh, hot, followed) sit in a ViewPager, and each
 * list has a banner carousel as its header and pull-to-refresh paging. Each list loads through
 * RemoteService.HomeData with a type code and page index. Page 1 builds a new ShareAdapter after
 * copying share banners onto odd positions; later pages append. Every response rebuilds the shared
 * banner adapter and restarts a self-reposting carousel runnable. The flags newListShow and
 * hotListShow pick which tab's carousel, index and strip that shared state acts on. onRequestData
 * triggers the first load and a version check that can download and install an APK.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ShareAdapter;
import cn.cyvolin.adapter.ShareBannerAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.HomeDataBean;
import cn.cyvolin.beans.QuestionCategoryBean;
import cn.cyvolin.beans.TopBannerList;
import cn.cyvolin.beans.VersonBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.AlertDlg;
import cn.cyvolin.widget.CustomDialog;
import cn.cyvolin.widget.StepPagerStrip;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享、发现页面 首页
 * 
 * @option 美食、动态、我的关注切换
 * 
 */
public class ShareActivity extends BaseActivity {

	/**
	 * Page strips under each carousel; loadData hides all three, and nothing in this class makes
	 * them visible again.
	 */
	private StepPagerStrip pageSetpHot;
	private StepPagerStrip pageSetpNew;
	private StepPagerStrip pageSetpMy;

	private ViewPagerDefaultAdapter viewAdapter;
	/**
	 * One banner adapter shared by all carousels; createTopPageView replaces it on every response
	 * and binds it only to the active tab's carousel, and the runnable reads its count.
	 */
	private ShareBannerAdapter viewAdapterTop;

	private ViewPager viewPagerHot;
	private ViewPager viewPagerNew;
	private ViewPager viewPagerMy;

	/**
	 * Header views for the three lists, inflated from one layout; createTopPageView always sets
	 * their visibility together.
	 */
	private View carrouselNew;
	private View carrouselHot;
	private View carrouselMy;
	
	private ArrayList<View> listViews; // Tab页面列表

	private ViewPager viewPager;// Tab页面内容

	private TextView hotTitleView;
	private TextView latestTitleView;
	private TextView myTitleView;

	/*
	 * 列表下拉刷新控件
	 */
	private PullToRefreshView hotpullListView;
	private PullToRefreshView newpullListView;
	private PullToRefreshView mypullListView;

	private ListView hotListView;
	private ListView newListView;
	private ListView myListView;

	/**
	 * Page 1 makes the success callback rebuild the adapter. A footer pull increments the index
	 * before requesting, and onFail decrements it when above 1, so 1 → 2 → failure leaves 1 and
	 * the next pull retries page 2.
	 */
	private int pageIndexHot = 1; // 生效页码
	private int pageIndexNew = 1; // 生效页码
	private int pageIndexMy = 1; // 生效页码
	
	/**
	 * Current carousel page per tab, written by pagerChangeListenerTop, reset to 0 when a new
	 * banner adapter is bound, and read by the runnable to decide where to advance.
	 */
	private int indexNew = 0;
	private int indexHot = 0;
	private int indexMy = 0;

	/**
	 * Active-tab flags; at most one is true, and both false means the followed tab. Both
	 * onPageSelected and the three load methods set them.
	 */
	private Boolean newListShow = true; // 动态列表展示
	private Boolean hotListShow = false; // 美食列表展示

	/**
	 * Shared by all three tabs, so a request in flight on one tab also blocks header and footer
	 * pulls on the other two until it finishes or fails.
	 */
	private boolean listLoading = false;// 只在下拉控件处起作用,请求列表加载数据的标识,防止重复请求;
	private ShareAdapter hotAdapter = null;
	private ShareAdapter newAdapter = null;
	private ShareAdapter myAdapter = null;

	private final Handler handler = new Handler();
	private final long timeDelay = 4000;
	/**
	 * Advances the active tab's carousel by one page and wraps at the end; with 3 banners and
	 * index 2 it moves to 0. It reposts itself every timeDelay ms, so it loops until
	 * removeCallbacks is called.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(newListShow)
			{
				if (indexNew == viewAdapterTop.getCount()-1)
					viewPagerNew.setCurrentItem(0);
				else
					viewPagerNew.setCurrentItem(indexNew+1);
			}else if(hotListShow)
			{
				if (indexHot == viewAdapterTop.getCount()-1)
					viewPagerHot.setCurrentItem(0);
				else
					viewPagerHot.setCurrentItem(indexHot+1);
			}else{
				if (indexMy == viewAdapterTop.getCount()-1)
					viewPagerMy.setCurrentItem(0);
				else
					viewPagerMy.setCurrentItem(indexMy+1);
			}
			
			handler.postDelayed(this, timeDelay);
		}
	};

	/**
	 * 记录点返回键时间
	 */
	long exitTime = 0;

	@Override
	protected void onInitVariable() {
		Constant.navIndex = 0;
	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		// Left icon opens ContainerActivity; right icon opens the photo-source dialog, or sends a
		// logged-out user to LoginActivity with a toast.
		ImageView rightImg = (ImageView) headerView.findViewById(R.id.rightImg);
		ImageView leftImg = (ImageView) headerView.findViewById(R.id.leftImg);
		leftImg.setImageResource(R.drawable.ranking_white);
		leftImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(ContainerActivity.class);
			}
		});
		rightImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountInfoBean userInfo = (AccountInfoBean) FrameApplication
						.getInstance().get(Constant.KEY_USER_INFO);
				if (userInfo == null) {
					Constant.makeToast(ShareActivity.this,
							getString(R.string.constant_no_login));
					startActivity(LoginActivity.class);
				} else {
					// The dialog is built once and reused; its three buttons share clickListener,
					// which dismisses it.
					if (null == dlg) {
						dlg = new CustomDialog(ShareActivity.this,
								R.layout.select_img_view);
						TextView camera = (TextView) dlg
								.findViewById(R.id.btn_camera);
						camera.setOnClickListener(clickListener);
						TextView gallery = (TextView) dlg
								.findViewById(R.id.btn_gallery);
						gallery.setOnClickListener(clickListener);
						TextView cancel = (TextView) dlg
								.findViewById(R.id.cancel);
						cancel.setOnClickListener(clickListener);
					}
					dlg.show();
				}
			}
		});
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {

		// Builds the three pages. Each list gets its carousel as a header here, before any adapter
		// is set in a load callback, which older ListView versions require.
		setContentView(R.layout.act_home);
		hotTitleView = (TextView) findViewById(R.id.hotView);
		latestTitleView = (TextView) findViewById(R.id.latestView);
		myTitleView = (TextView) findViewById(R.id.myView);

		viewPager = (ViewPager) findViewById(R.id.viewPager);// pager控件
		/*
		 * 为viewpager创建的view
		 */
		View newview = View.inflate(this, R.layout.view_share_new, null); // 新鲜列表
		View hotview = View.inflate(this, R.layout.view_share_hot, null); // 火爆列表
		View myview = View.inflate(this, R.layout.view_share_myfocus, null); // 我的关注列表

		// Inflating the same layout three times gives each tab its own strip and ViewPager, found
		// by the same ids within each inflated view.
		carrouselNew = View.inflate(this, R.layout.view_share_top_banner, null);
		carrouselHot = View.inflate(this, R.layout.view_share_top_banner, null);
		carrouselMy = View.inflate(this, R.layout.view_share_top_banner, null);

		pageSetpNew = (StepPagerStrip) carrouselNew.findViewById(R.id.strip);
		viewPagerNew = (ViewPager) carrouselNew.findViewById(R.id.viewPager);
		pageSetpHot = (StepPagerStrip) carrouselHot.findViewById(R.id.strip);
		viewPagerHot = (ViewPager) carrouselHot.findViewById(R.id.viewPager);
		pageSetpMy = (StepPagerStrip) carrouselMy.findViewById(R.id.strip);
		viewPagerMy = (ViewPager) carrouselMy.findViewById(R.id.viewPager);

		// All three page layouts reuse the ids share_hot_list and share_hot_pulllist; lookups are
		// scoped to each inflated view, so they do not collide.
		newListView = (ListView) newview.findViewById(R.id.share_hot_list);
		hotListView = (ListView) hotview.findViewById(R.id.share_hot_list);
		myListView = (ListView) myview.findViewById(R.id.share_hot_list);

		newListView.addHeaderView(carrouselNew);
		hotListView.addHeaderView(carrouselHot);
		myListView.addHeaderView(carrouselMy);

		newpullListView = (PullToRefreshView) newview
				.findViewById(R.id.share_hot_pulllist);
		hotpullListView = (PullToRefreshView) hotview
				.findViewById(R.id.share_hot_pulllist);
		mypullListView = (PullToRefreshView) myview
				.findViewById(R.id.share_hot_pulllist);

		// Only the followed list has an empty view.
		View empty_view = myview.findViewById(R.id.empty_view);
		myListView.setEmptyView(empty_view);
		listViews = new ArrayList<View>();
		// Insertion order fixes the page positions: 0 fresh, 1 hot, 2 followed. titleClickListener
		// and onPageSelected rely on this order.
		listViews.add(newview);
		listViews.add(hotview);
		listViews.add(myview);

		viewAdapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(viewAdapter);
		
		// One listener serves all three carousels and uses the active-tab flags to decide which
		// index to store.
		viewPagerNew.setOnPageChangeListener(pagerChangeListenerTop);
		viewPagerHot.setOnPageChangeListener(pagerChangeListenerTop);
		viewPagerMy.setOnPageChangeListener(pagerChangeListenerTop);
	}

	/**
	 * 页面切换HightLight
	 * 
	 * @param pos
	 */
	private void setPagerTextHightLight(int pos) {
		// The selected title gets white text on gray fill and the others gray text on white fill.
		// Position 2 also checks login and opens LoginActivity, but the page switch itself still
		// happens.
		switch (pos) {
		case 0:
			latestTitleView.setTextColor(getResources().getColor(R.color.font_white));
			latestTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
			
			hotTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			hotTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			
			myTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			myTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			break;
		case 1:
			latestTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			latestTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			
			hotTitleView.setTextColor(getResources().getColor(R.color.font_white));
			hotTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
			
			myTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			myTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			break;
		case 2:
			latestTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			latestTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			
			hotTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			hotTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			
			myTitleView.setTextColor(getResources().getColor(R.color.font_white));
			myTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
			
			AccountInfoBean uInfo = ((AccountInfoBean) FrameApplication.getInstance()
					.get(Constant.KEY_USER_INFO));
			if (uInfo == null) {
				Constant.makeToast(ShareActivity.this,
						getString(R.string.login_first));
				startActivity(LoginActivity.class);
			}
			break;
		}
	}

	/**
	 * 标题部分的点击切换
	 */
	private final OnClickListener titleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Maps title ids to the page positions fixed in onInitView.
			switch (v.getId()) {
			case R.id.hotView:
				viewPager.setCurrentItem(1);
				break;
			case R.id.latestView:
				viewPager.setCurrentItem(0);
				break;
			case R.id.myView:
				viewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 页面切换
	 */
	private final OnPageChangeListener pagerChangeListener = new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

			Constant.isNetWorkCreateView(ShareActivity.this, viewPager,
					(ImageView) findViewById(R.id.retry),
					(TextView) findViewById(R.id.loadingText));

			// Flags are set before any load so that createTopPageView targets this tab's carousel.
			// Position 2 leaves both false.
			newListShow = (arg0 == 0);
			hotListShow = (arg0 == 1);
			// Fetches only when the tab's adapter is missing or empty. For example, returning to a
			// fresh tab that already holds items just re-highlights the title without a request.
			if ((newAdapter == null || newAdapter.getCount() == 0)
					&& arg0 == 0) {
				setNewList();

			} else if ((hotAdapter == null || hotAdapter.getCount() == 0)
					&& arg0 == 1) {
				setHotList();

			} else if ((myAdapter == null || myAdapter.getCount() == 0)
					&& arg0 == 2) {
				setMyList();
			}
			setPagerTextHightLight(arg0);
		}
	};
	
	/**
	 * 页面广告图切换
	 */
	private final OnPageChangeListener pagerChangeListenerTop = new OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Records the selected banner so the runnable continues from the page the user swiped
			// to.
			if(newListShow)
			{
				indexNew = arg0;
			}else if(hotListShow)
			{
				indexHot = arg0;
			}else{
				indexMy = arg0;
			}
		}
	};

	/**
	 * 美食列表数据加载
	 */
	protected void setHotList() {
		// Sets the flags at request time so a success response rebuilds the hot carousel. Page 1,
		// or a missing adapter, replaces the adapter after banner splicing; later pages append
		// through AddData without splicing.
		newListShow = false;
		hotListShow = true;
		listLoading = true;
		showLoadingView(true);

		RemoteService.getInstance().HomeData(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				listLoading = false;
				HomeDataBean databean = (HomeDataBean) o;
				if (hotAdapter == null || pageIndexHot == 1) {
					switchBannerSize(databean);
					
					hotAdapter = new ShareAdapter(ShareActivity.this,
							databean.getShareInfos());
					hotListView.setAdapter(hotAdapter);
				} else {
					hotAdapter.AddData(databean.getShareInfos());
				}

				createTopPageView(databean.getTopBannerList());
				
				showLoadingView(false);

				pullHeaderMiss(hotpullListView);
				pullFooterMiss(hotpullListView);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				listLoading = false;
				// Undoes the footer pull's increment so the failed page is requested again next
				// time.
				if (pageIndexHot > 1) pageIndexHot--;

				pullHeaderMiss(hotpullListView);
				pullFooterMiss(hotpullListView);
			}
		}, FrameApplication.longitude, FrameApplication.latitude, 1, pageIndexHot);
	
	}

	/**
	 * 新鲜列表数据加载
	 */
	protected void setNewList() {

		// Same flow as setHotList with type code 0; here listLoading is cleared only after the
		// adapter has been updated.
		newListShow = true;
		hotListShow = false;

		listLoading = true;

		showLoadingView(true);
		RemoteService.getInstance().HomeData(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				HomeDataBean databean = (HomeDataBean) o;
				if (newAdapter == null || pageIndexNew == 1) {
					// 将广告位填入列表的1、3、5、7、9位置
					switchBannerSize(databean);
					
					newAdapter = new ShareAdapter(ShareActivity.this,
							databean.getShareInfos());
					newListView.setAdapter(newAdapter);
				} else {
					newAdapter.AddData(databean.getShareInfos());
				}

				createTopPageView(databean.getTopBannerList());
				
				listLoading = false;
				pullHeaderMiss(newpullListView);
				pullFooterMiss(newpullListView);
				
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				listLoading = false;
				if (pageIndexNew > 1) pageIndexNew--;
				pullHeaderMiss(newpullListView);
				pullFooterMiss(newpullListView);
				
				showLoadingView(false);
			}
		}, FrameApplication.longitude, FrameApplication.latitude, 0, pageIndexNew);
	}

	/**
	 * 我的关注列表数据加载
	 */
	protected void setMyList() {

		// Clearing both flags selects the followed carousel in createTopPageView and the runnable;
		// type code 3 is passed below.
		newListShow = false;
		hotListShow = false;

		listLoading = true;

		showLoadingView(true);

		RemoteService.getInstance().HomeData(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				HomeDataBean databean = (HomeDataBean) o;
				if (myAdapter == null || pageIndexMy == 1) {
					switchBannerSize(databean);
					
					myAdapter = new ShareAdapter(ShareActivity.this,
							databean.getShareInfos());
					myListView.setAdapter(myAdapter);
				} else {
					myAdapter.AddData(databean.getShareInfos());
				}

				createTopPageView(databean.getTopBannerList());
				
				listLoading = false;
				pullHeaderMiss(mypullListView);
				pullFooterMiss(mypullListView);
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				listLoading = false;
				if (pageIndexMy > 1) pageIndexMy--;
				pullHeaderMiss(mypullListView);
				pullFooterMiss(mypullListView);
				showLoadingView(false);
			}
		}, FrameApplication.longitude, FrameApplication.latitude, 3, pageIndexMy);
	}
	
	/**
	 * For a banner list of size n from 1 to 5, banner k goes onto share info 2k+1; size 3, for
	 * example, fills positions 1, 3 and 5 from banners 0, 1 and 2. A size of 0 or above 5, or a
	 * null list, leaves the infos untouched.
	 */
	private void switchBannerSize(HomeDataBean databeanSwitch) {
		if (databeanSwitch != null
				&& databeanSwitch.getShareBannerList() != null) {
			switch (databeanSwitch.getShareBannerList().size()) {
			case 5:
				inItShareInfos(databeanSwitch, 1, 0);
				inItShareInfos(databeanSwitch, 3, 1);
				inItShareInfos(databeanSwitch, 5, 2);
				inItShareInfos(databeanSwitch, 7, 3);
				inItShareInfos(databeanSwitch, 9, 4);
				
				break;
			case 4:
				inItShareInfos(databeanSwitch, 1, 0);
				inItShareInfos(databeanSwitch, 3, 1);
				inItShareInfos(databeanSwitch, 5, 2);
				inItShareInfos(databeanSwitch, 7, 3);
				
				break;
			case 3:
				inItShareInfos(databeanSwitch, 1, 0);
				inItShareInfos(databeanSwitch, 3, 1);
				inItShareInfos(databeanSwitch, 5, 2);

				break;
			case 2:
				inItShareInfos(databeanSwitch, 1, 0);
				inItShareInfos(databeanSwitch, 3, 1);
				
				break;
			case 1:
				inItShareInfos(databeanSwitch, 1, 0);

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Overwrites the image path and link of an existing share entry in place rather than inserting
	 * one, and skips positions past the list end. With 4 infos and 5 banners, only positions 1 and
	 * 3 change. Assumes getShareInfos is non-null.
	 */
	private void inItShareInfos(HomeDataBean homeDatabean, int infosPosition, int bannerPosition) {
		if(infosPosition < homeDatabean.getShareInfos().size()){
			homeDatabean.getShareInfos().get(infosPosition).setImagePath(homeDatabean.getShareBannerList().get(bannerPosition).getImagePath());
			homeDatabean.getShareInfos().get(infosPosition).setLink(homeDatabean.getShareBannerList().get(bannerPosition).getLink());
		}
	}

	/**
	 * Builds a fresh banner adapter from each response. An empty list hides all three carousels.
	 * Otherwise all three are shown, but only the active tab's pager gets the adapter and its
	 * strip and index reset to 0.
	 */
	protected void createTopPageView(List<TopBannerList> topBannerList) {
		viewAdapterTop = new ShareBannerAdapter(ShareActivity.this, topBannerList);
		if (viewAdapterTop.getCount()==0) {
			carrouselNew.setVisibility(View.GONE);
			carrouselHot.setVisibility(View.GONE);
			carrouselMy.setVisibility(View.GONE);
		} else {
			carrouselNew.setVisibility(View.VISIBLE);
			carrouselHot.setVisibility(View.VISIBLE);
			carrouselMy.setVisibility(View.VISIBLE);
			
			if(newListShow)
			{
				pageSetpNew.setPageCount(viewAdapterTop.getCount());
				pageSetpNew.setCurrentPage(0);
				viewPagerNew.setAdapter(viewAdapterTop);
				indexNew = 0;
			}else if(hotListShow)
			{
				pageSetpHot.setPageCount(viewAdapterTop.getCount());
				pageSetpHot.setCurrentPage(0);
				viewPagerHot.setAdapter(viewAdapterTop);
				indexHot = 0;
			}else{
				pageSetpMy.setPageCount(viewAdapterTop.getCount());
				pageSetpMy.setCurrentPage(0);
				viewPagerMy.setAdapter(viewAdapterTop);
				indexMy = 0;
			}
			// Auto-advance restarts only with two or more banners. Removing the callback first
			// keeps repeated loads from stacking several reposting runnables.
			if (viewAdapterTop.getCount() > 1) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, timeDelay);
			}
		}
	}

	/**
	 * 下拉刷新及loadMore的实现
	 */
	@Override
	protected void onInitEvent() {
		listViews = new ArrayList<View>(3);
		hotpullListView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {

						// A header pull restarts at page 1 so the success callback rebuilds the
						// list, but only when no request is in flight.
						if (!listLoading) {
							pageIndexHot = 1;
							setHotList();
						}
					}
				});

		hotpullListView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// A footer pull loads the next page; onFail rolls the index back if the
						// request fails.
						if (!listLoading) {
							pageIndexHot++;
							setHotList();

						}
					}
				});

		newpullListView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {

						if (!listLoading) {
							pageIndexNew = 1;
							setNewList();
						}
					}
				});

		newpullListView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexNew++;
							setNewList();

						}
					}
				});

		mypullListView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {

						if (!listLoading) {
							pageIndexMy = 1;
							setMyList();
						}
					}
				});

		mypullListView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexMy++;
							setMyList();
						}
					}
				});
	}

	/**
	 * 下拉头的隐藏
	 * 
	 * @param mPullToRefreshView
	 */
	protected void pullHeaderMiss(final PullToRefreshView mPullToRefreshView) {
		// Posting with zero delay runs the completion on a later message-loop pass instead of
		// inside the request callback.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 0);
	}

	/**
	 * 下拉尾的隐藏
	 * 
	 * @param mPullToRefreshView
	 */
	protected void pullFooterMiss(final PullToRefreshView mPullToRefreshView) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 0);
	}

	@Override
	protected void onLoadData() {
		// Caches the question categories in FrameApplication under a fixed key, replacing any
		// earlier value; failures are ignored. loadData then runs without waiting for the request.
		RemoteService.getInstance().questionCategory( this,new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				QuestionCategoryBean bean = (QuestionCategoryBean) o;
				FrameApplication.getInstance().remove("key_question_category");
				FrameApplication.getInstance().put("key_question_category", bean);

			}
			@Override
			public void onFail(Exception e) {
			}
		});

		loadData();
	}

	public void loadData() {

		pageSetpNew.setVisibility(View.GONE);
		pageSetpHot.setVisibility(View.GONE);
		pageSetpMy.setVisibility(View.GONE);
		
	}

	@Override
	protected void onUnLoadData() {
		// Stops the carousel runnable from reposting itself.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onRequestData() {
		// Shows position 0 highlighted and loads the fresh list directly, because the page
		// listener is attached only afterwards and so does not fire for the initial page.
		hotTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
		latestTitleView.setTextColor(getResources().getColor(R.color.font_white));
		myTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
		
		latestTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
		hotTitleView.setBackgroundResource(R.drawable.gray_white_fill);
		myTitleView.setBackgroundResource(R.drawable.gray_white_fill);
		
		setNewList();
		viewPager.setOnPageChangeListener(pagerChangeListener);
		hotTitleView.setOnClickListener(titleClickListener);
		latestTitleView.setOnClickListener(titleClickListener);
		myTitleView.setOnClickListener(titleClickListener);

		checkVerson();

	}

	View v;

	private AlertDlg altdlgVerson;

	private CustomDialog dlg;

	/**
	 * 检查版本更新
	 * */
	private void checkVerson() {
		// Shows the update dialog only when the result is 0 and compareVersion(server, local)
		// returns true. The update button downloads the package from bean.getUpdateUrl into
		// downloadApk.
		RemoteService.getInstance().GetVerson(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				final VersonBean bean = (VersonBean) o;
				if (bean.getResult() == 0) {
					String ver1 = Utils.getVersionName(ShareActivity.this);
					String ver2 = bean.getCurrentVersion();
					if (Utils.compareVersion(ver2, ver1)) {
						altdlgVerson = new AlertDlg(ShareActivity.this,
								AlertDlg.TYPE_ICON_INFO, "新版本", "有新的版本,请您更新!", "不更新",
								"更新", new OnClickListener() {
									@Override
									public void onClick(View v)
									{
										altdlgVerson.dismiss();
									}
								}, new OnClickListener() {
									@Override
									public void onClick(View v) {
										Constant.makeToast(
												ShareActivity.this,"将会为您后台下载安装包,下载后会提醒您安装!");
										RemoteService
												.getInstance()
												.DownloadImage(
														ShareActivity.this,
														downloadApk,
														bean.getUpdateUrl());
										altdlgVerson.dismiss();
									}
								});
						altdlgVerson.show();
					}
				}
			}

			@Override
			public void onFail(Exception e) {
			}
		});
	}

	RequestCallback downloadApk = new RequestCallback() {
		@Override
		public void onSuccess(Object o) {
			// Writes the downloaded bytes to cyvolin.apk in the cache directory, replacing any
			// earlier file. Any write failure returns before installing.
			String saveDirecory = getCacheDir() + "/";
			File apkFile = new File(saveDirecory, "cyvolin.apk");
			if (apkFile.exists()) {
				apkFile.delete();
			}
			ByteArrayOutputStream bs = (ByteArrayOutputStream) o;
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(apkFile);
				fos.write(bs.toByteArray());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// Makes the file readable by everyone; it clears write access for all, then grants it
			// back to the owner only, so the installer can read a file in private cache.
			apkFile.setReadable(true, false);
			apkFile.setWritable(false, false);
			apkFile.setWritable(true, true);
			Utils.installApk(ShareActivity.this, apkFile);
		}
		@Override
		public void onFail(Exception e) {
		}
	};

	/**
	 * Dialog点击事件
	 */
	private final OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_camera:
				// Camera and gallery both open UploadActivity, marked by a different boolean
				// extra.
				Intent intent = new Intent();
				intent.putExtra("take_pic", true);
				startActivity(UploadActivity.class, intent);
				dlg.dismiss();
				break;

			case R.id.btn_gallery:
				Intent intent2 = new Intent();
				intent2.putExtra("take_gallery", true);
				startActivity(UploadActivity.class, intent2);
				dlg.dismiss();
				break;
			case R.id.cancel:
				dlg.dismiss();
				break;
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Applies only when this is the sole tracked activity. The first back press shows a toast
		// and records the time, and a second press within 2000 ms exits. Presses at 0 and 1500 ms
		// exit; at 0 and 2500 ms the toast shows again. The event is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			LogWriter.d("Size ="
					+ FrameApplication.getInstance().getActivityList().size());
			if (FrameApplication.getInstance().getActivityList().size() == 1) {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Constant.makeToast(ShareActivity.this, "再按一次退出程序");
					exitTime = System.currentTimeMillis();
				} else {
					FrameApplication.exitApp();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
