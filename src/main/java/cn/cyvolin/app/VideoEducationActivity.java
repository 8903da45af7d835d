/*
 * Shows video tutorials in two paged lists, latest uploads and most played, plus an auto-advancing
 * banner carousel, all filled from RemoteService.getVideoTutorial. Each list has its own page
 * counter, loading flag and adapter: header pulls reload page 1, footer pulls fetch the next page,
 * and a failed request rolls the counter back. Each latest-list response also rebuilds the
 * carousel, whose Handler runnable advances it every timeDelay milliseconds until onUnLoadData
 * removes it. onInitView must run before the other hooks, because every handler here reads the
 * views it binds.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.adapter.CyvolinVideoGridAdapter;
import cn.cyvolin.adapter.VideoEducationAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.beans.BannerListBean;
import cn.cyvolin.beans.LastestBean;
import cn.cyvolin.beans.NewsCategoryBean;
import cn.cyvolin.beans.NewsCategoryResultBean;
import cn.cyvolin.beans.VideoTutorialBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.CustomDialog;
import cn.cyvolin.widget.StepPagerStrip;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class VideoEducationActivity extends BaseActivity {
	private PullToRefreshView hotpullListView;
	private PullToRefreshView newpullListView;
	private ListView newListView;
	private TextView latestTitleView;
	private TextView hotTitleView;
	/**
	 * Set while a latest-list request is pending; the pull listeners send no new request until the
	 * callback clears it.
	 */
	private boolean newListLoading = false;
	private VideoEducationAdapter newAdapter = null ;
	/**
	 * Stays true until page 0 is selected in the bottom pager; while it is true, selecting page 1
	 * reloads the hot list from page 1.
	 */
	private Boolean firstInShareActivity = true ;
	/**
	 * Page numbers sent to getVideoTutorial, starting at 1; footer pulls raise them and onFail
	 * lowers them again, never below 1.
	 */
	private int pageIndexHot = 1 ;
	private int pageIndexNew = 1 ;
	private ArrayList<View> listViews;
	private ViewPager viewPager;
	private ViewPager viewPagerNew;
	private ViewPagerDefaultAdapter viewAdapter;
	private NewsTrandsAdapter viewAdapterTop;
	/**
	 * Carousel position kept by pagerChangeListenerTop and read by runnable to pick the next
	 * banner.
	 */
	private int indexNew = 0;
	private int indexHot = 0;
	private StepPagerStrip pageSetp;
	/**
	 * True when setNewList sent the last list request, false after setHotList.
	 */
	private Boolean newListShow = true;
	private int index = 0;
	private View carrouse;
	private final Handler handler = new Handler();
	private final long timeDelay = 4000;
	/**
	 * Moves the carousel one page on and reposts itself; with 3 banners and indexNew at 2, it
	 * wraps to page 0. It reads viewAdapterTop, so it may only be posted after createBannerView
	 * has set it.
	 */
	private final Runnable runnable = new Runnable() {
		public void run() {
			if (indexNew == viewAdapterTop.getCount() - 1) {
				viewPagerNew.setCurrentItem(0);
			} else {
				viewPagerNew.setCurrentItem(indexNew + 1);
			}
			handler.postDelayed(runnable, timeDelay);
		}
	};
	private ListView latelyListView;
	private ListView hotListView;
	private final View.OnClickListener titleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Page 0 holds the latest list and page 1 the hot list, matching the order listViews
			// is filled in onInitView; each tap also logs a StatService event.
			switch (v.getId()) {
			case R.id.latestView:
				StatService.onEvent(VideoEducationActivity.this, "ID_VIDEO_NEW", "1");
				viewPager
						.setCurrentItem(0);
				break;
			case R.id.hotView:
				StatService.onEvent(VideoEducationActivity.this, "ID_VIDEO_PLAY_MOST", "1");
				viewPager.setCurrentItem(1);
				break;
			default:
				break;
			}
		}
	};

	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			if (firstInShareActivity && arg0 == 1) {
				// Skipped while a hot request is pending, so switching pages during loading does
				// not send a second request.
				if (!hotListLoading) {
					showLoadingView(true);
					hotAdapter = null;
					pageIndexHot = 1;
					setHotList();
				}
			} else {
				// Any other selection, here page 0, ends the first-visit phase, so later visits to
				// page 1 keep the list already loaded.
				firstInShareActivity = false;
			}
			setPagerTextHightLight(arg0);
		}
	};
	private final ViewPager.OnPageChangeListener pagerChangeListenerTop = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The carousel position goes to indexNew, and also to indexHot when the hot list was
			// last requested. The runnable reads only indexNew.
			if (newListShow) {
				indexNew = arg0;
			} else {
				indexHot = arg0;
			}
			indexNew = arg0;
			pageSetp.setCurrentPage(arg0);
		}
	};
	private ImageView leftImg;
	private TextView title;
	private ImageView rightImg;
	private CustomDialog dlg;

	/**
	 * The selected title gets white text on a gray fill and the other gets gray text on a white
	 * fill; positions other than 0 and 1 change nothing.
	 */
	private void setPagerTextHightLight(int pos) {
		switch (pos) {
		case 0:
			latestTitleView.setTextColor(getResources().getColor(R.color.font_white));
			latestTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
			hotTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			hotTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			break;
		case 1:
			latestTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			latestTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			hotTitleView.setTextColor(getResources().getColor(R.color.font_white));
			hotTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
			break;
		default:
			break;
		}
	}

	protected void setHotList() {
		newListShow = false;
		hotListLoading = true;
		showLoadingView(true);
		RemoteService.getInstance().getVideoTutorial(this, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				// Cleared before the data is read, so a pull made after this callback can start
				// the next request.
				hotListLoading = false;
				VideoTutorialBean databean = (VideoTutorialBean) o;
			
					List<LastestBean> data = databean.getMost();
					if (data != null && data.size() > 0) {
						// A null adapter or page 1 means start over (header refresh or loadData);
						// otherwise the page is appended. Null or empty data leaves the list view's
						// current adapter and rows untouched.
						if (hotAdapter == null || pageIndexHot == 1) {
							hotAdapter = new VideoEducationAdapter(VideoEducationActivity.this,
									databean.getMost());
							hotListView.setAdapter(hotAdapter);
						} else {
							hotAdapter.AddData(databean.getMost());
						}
					}
					
					// Both pull indicators are closed whichever one started the request, and the
					// loading view is hidden even when no rows came back.
					showLoadingView(false);
					pullHeaderMiss(hotpullListView);
					pullFooterMiss(hotpullListView);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				hotListLoading = false;
				// Undoes the increment from a failed footer pull: page 3 pulls to 4, the request
				// fails, and the next pull asks for 4 again.
				if (pageIndexHot > 1) {
					pageIndexHot--;
				}
				pullHeaderMiss(hotpullListView);
				pullFooterMiss(hotpullListView);
			}
		}, pageIndexHot);
	}

	
	
	private boolean hotListLoading = false;
	private VideoEducationAdapter hotAdapter = null;
	protected void setNewList() {
		newListShow = true;
		newListLoading = true;
		showLoadingView(true);
		RemoteService.getInstance().getVideoTutorial(this, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				newListLoading = false;
				VideoTutorialBean databean = (VideoTutorialBean) o;
		
					List<LastestBean> data = databean.getLastest();
					if (data != null && data.size() > 0) {
						if (newAdapter == null || pageIndexNew == 1) {
							newAdapter = new VideoEducationAdapter(VideoEducationActivity.this,
									databean.getLastest());
							newListView.setAdapter(newAdapter);
						} else {
							newAdapter.AddData(databean.getLastest());
						}
					}
					showLoadingView(false);
					pullHeaderMiss(newpullListView);
					pullFooterMiss(newpullListView);
					// The carousel is rebuilt from the banner list on every successful latest-list
					// response, footer pages included, which resets it to its first banner.
					createBannerView(databean.getBannerList());
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				newListLoading = false;
				if (pageIndexNew > 1) {
					pageIndexNew--;
				}
				pullHeaderMiss(newpullListView);
				pullFooterMiss(newpullListView);
				
			}
		}, pageIndexNew);
	}

	/**
	 * Replaces the carousel adapter. No banners hides the carousel, one banner shows it without
	 * auto-advance, and two or more restart runnable.
	 */
	private void createBannerView(List<BannerListBean> bannerList) {
		viewAdapterTop = new NewsTrandsAdapter(this, bannerList);
		if(viewAdapterTop.getCount() == 0){
			carrouse.setVisibility(View.GONE);
		}else{
			carrouse.setVisibility(View.VISIBLE);
		pageSetp.setPageCount(viewAdapterTop.getCount());
		pageSetp.setCurrentPage(0);
		viewPagerNew.setAdapter(viewAdapterTop);
		index = 0;
		if(viewAdapterTop.getCount()>1){
			// Removing first keeps repeated refreshes from stacking several runnables that would
			// each advance the carousel.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, timeDelay);
		}
		}
	}

	@Override
	protected void onInitEvent() {
		listViews = new ArrayList<View>(3);
		leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatService.onEvent(VideoEducationActivity.this, "ID_VIDEO_CLASSIFY", "1");
				Constant.KEY_TYPE_NEXT_ANSWER = true;
			// Categories come from the application-wide store under "key_Newsviedo_category"; a
			// missing or empty list only shows a toast.
			NewsCategoryResultBean beans = (NewsCategoryResultBean) FrameApplication.getInstance().get("key_Newsviedo_category");
			if (null == beans || beans.getNewsCategoryList().size() == 0) {
				Constant.makeToast(VideoEducationActivity.this, getString(R.string.now_no_type));
			} else {
				// The dialog is built once and reused, so its rows reflect the categories present
				// on the first tap.
				if (dlg == null)
				{
					dlg = new CustomDialog(VideoEducationActivity.this,
							R.layout.act_cyvolin_know_gridview);

					TextView cancle = (TextView) dlg.findViewById(R.id.cancle);
					View view_cancle = dlg.findViewById(R.id.view_cancle);
					LinearLayout addView = (LinearLayout) dlg.findViewById(R.id.addView);

					if (beans != null)
					{
						List<NewsCategoryBean> data = beans.getNewsCategoryList();

						CyvolinVideoGridAdapter adapter = new CyvolinVideoGridAdapter(
								VideoEducationActivity.this, data);
						// Every category row is created through the grid adapter's getView and
						// added straight to the LinearLayout, with no view recycling.
						for (int j = 0; j < adapter.getCount(); j++)
						{
							addView.addView(adapter.getView(j, null, null));
						}
					}

					cancle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
					view_cancle.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dlg.dismiss();
						}
					});
				}
				dlg.show();
			}
			
			}
		});
		hotpullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A header pull restarts at page 1; the page-1 check in setHotList then replaces
				// the adapter instead of appending.
				if (!hotListLoading) {
					pageIndexHot = 1;
					setHotList();
				}
			}
		});

		hotpullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!hotListLoading) {
					pageIndexHot++;
					setHotList();
				}
			}
		});

		newpullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!newListLoading) {
					pageIndexNew = 1;
					setNewList();
				}
			}
		});

		newpullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!newListLoading) {
					pageIndexNew++;
					setNewList();
				}
			}
		});
		leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	/**
	 * Posting with zero delay defers onHeaderRefreshComplete to a later pass of the view's message
	 * queue instead of calling it inside the request callback.
	 */
	protected void pullHeaderMiss(final PullToRefreshView mPullToRefreshView) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 0);
	}

	protected void pullFooterMiss(final PullToRefreshView mPullToRefreshView) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 0);
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_video_education);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);
		rightImg = (ImageView) findViewById(R.id.rightImg);
		hotTitleView = (TextView) findViewById(R.id.hotView);
		latestTitleView = (TextView) findViewById(R.id.latestView);
		carrouse = findViewById(R.id.carrousel);
		pageSetp = (StepPagerStrip) findViewById(R.id.strip);
		viewPager = (ViewPager) findViewById(R.id.viewPagerBottom);
		viewPagerNew = (ViewPager) findViewById(R.id.viewPager);
		// Both pages inflate layouts that reuse the share_hot_list and share_hot_pulllist ids, so
		// each lookup is scoped to its own inflated view.
		View newview = View.inflate(this, R.layout.view_share_new, null);
		View hotview = View.inflate(this, R.layout.view_share_hot, null);
		newListView = (ListView) newview.findViewById(R.id.share_hot_list);
		hotListView = (ListView) hotview.findViewById(R.id.share_hot_list);
		newpullListView = (PullToRefreshView) newview.findViewById(R.id.share_hot_pulllist);
		hotpullListView = (PullToRefreshView) hotview.findViewById(R.id.share_hot_pulllist);
		listViews = new ArrayList<View>();
		// The pull-to-refresh containers, not the inner ListViews, are the pager pages; index 0 is
		// latest and index 1 is hot.
		listViews.add(newpullListView);
		listViews.add(hotpullListView);

		viewAdapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(viewAdapter);
		// Only the carousel listener is attached here; the bottom pager's listener is attached in
		// onRequestData.
		viewPagerNew.setOnPageChangeListener(pagerChangeListenerTop);
	}

	@Override
	protected void onLoadData() {
		// Raised here and lowered in onUnLoadData, so it is true only between those two hooks.
		Constant.Baidu_tongji_VideoEducation = true;
	}

	/**
	 * Can be called from outside this class; it does nothing if the category dialog was never
	 * created.
	 */
	public void dlgDismiss() {
		if (dlg != null) {
			dlg.dismiss();
		}
	}
    
	/**
	 * Clearing both adapters makes the next responses replace the lists rather than append to
	 * them. Both requests run together and share one loading view, so whichever answers first
	 * hides it while the other may still be pending.
	 */
	public void loadData() {
		newAdapter = null;
		hotAdapter = null;
		setNewList();
		setHotList();
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.video_education);
		latestTitleView.setText("最新上传");
		hotTitleView.setText("播放最多");
		leftImg.setImageResource(R.drawable.back);
		rightImg.setImageResource(R.drawable.type_icon);
	
		// Same look as setPagerTextHightLight(0), because the bottom pager starts on the latest
		// page.
		hotTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
		latestTitleView.setTextColor(getResources().getColor(R.color.font_white));
		latestTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
		hotTitleView.setBackgroundResource(R.drawable.gray_white_fill);
		viewPager.setOnPageChangeListener(pagerChangeListener);
		hotTitleView.setOnClickListener(titleClickListener);
		latestTitleView.setOnClickListener(titleClickListener);
		loadData();
	}

	@Override
	protected void onUnLoadData() {
		Constant.Baidu_tongji_VideoEducation = false;
		// Stops the carousel; it restarts only when createBannerView runs again with two or more
		// banners.
		handler.removeCallbacks(runnable);
	}
}
