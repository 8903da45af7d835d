/*
 * Shows a news page with a rotating banner carousel and three item lists, all filled from a
 * NewsIndexData response, below a header row of four category tabs. onInitView builds the views,
 * onRequestData wires the tabs and makes the first request, and each successful response goes
 * through createPageView, which rebuilds every section and starts the carousel timer. The
 * Handler-posted runnable and the pager listener share index: the listener records the selected
 * page and the runnable advances from it. onDestroy stops the timer before releasing the banner
 * adapter, and Back is a press-twice-to-exit gesture when this is the only tracked activity.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.LeftListAdapter;
import cn.cyvolin.adapter.NewsItemListAdapter;
import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.adapter.RightListAdapter;
import cn.cyvolin.beans.LeftListBean;
import cn.cyvolin.beans.NewsTrendsBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.StepPagerStrip;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.List;

public class NewsTrendsActivity extends BaseActivity {

	/**
	 * Bound to the looper of the thread that constructs the activity; the same instance must post
	 * and remove the runnable so removeCallbacks can find pending posts.
	 */
	private final Handler handler = new Handler();
	/**
	 * Page the pager currently shows; written by pagerChangeListener and reset to 0 when a new
	 * banner adapter is set.
	 */
	private int index = 0;
	private final long timeDelay = 4000;
	private TextView title, tideTitleView, collegeTitleView, celebrityTitleView, workplaceTitleView;
	private ImageView leftImg;
	private View newsTrandsView, carrousel;
	private ViewPager viewPager;
	private LinearLayout viewMain, leftListView, rightListView, newsListView;
	private StepPagerStrip pageSetp;
	private NewsTrandsAdapter viewAdapter;
	private LeftListAdapter leftAdapter;
	private RightListAdapter rightAdapter;
	private NewsItemListAdapter newsAdapter;

	// 四秒钟变幻
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// Wraps from the last page back to the first: with 3 banners and index 2, count-1 is 2
			// so page 0 is shown, otherwise index+1. index is not changed here, because
			// setCurrentItem triggers onPageSelected, which updates it.
			if (index == viewAdapter.getCount() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(index + 1);
			}

			// Reposts itself so the carousel keeps turning until removeCallbacks is called; since
			// it reads viewAdapter, it must not run once onDestroy has nulled that field.
			handler.postDelayed(runnable, timeDelay);
		}
	};

	@Override
	protected void onDestroy() {

		// Removed first because the runnable reads viewAdapter, which is nulled just below.
		handler.removeCallbacks(runnable);
		if (viewAdapter != null) {
			viewAdapter.cleanImageView();
			viewAdapter = null;
		}
		System.gc();
		super.onDestroy();
	}

	/**
	 * Copies every adapter row into a plain LinearLayout, calling getView with no recycled view,
	 * so all rows are built at once. Old children are removed first so a reload does not stack
	 * duplicates. With removeLastLine set, the child with id line in the final row is hidden;
	 * callers invoke this only with a non-empty adapter, since an empty one leaves listItem null.
	 */
	private void addToListView(BaseAdapter adapter, LinearLayout listView, boolean removeLastLine) {
		if (adapter != null && listView != null) {
			listView.removeAllViews();
			View listItem = null;
			for (int i = 0; i < adapter.getCount(); i++) {
				listItem = adapter.getView(i, null, listView);
				listView.addView(listItem);
			}
			if (removeLastLine) {
				View line = listItem.findViewById(R.id.line);
				if (line != null) {
					line.setVisibility(View.GONE);
				}
			}
		}

	}

	private void createPageView(Object obj) {
		// The callback result must be NewsTrendsBeans; any other type fails the cast.
		NewsTrendsBeans beans = (NewsTrendsBeans) obj;
		leftAdapter = new LeftListAdapter(this, beans.getLeftList());
		rightAdapter = new RightListAdapter(this, beans.getRightList());
		newsAdapter = new NewsItemListAdapter(this, beans.getNewsItemList());

		// 设置左侧的显示隐藏
		List<LeftListBean> leftBeans = beans.getLeftList();

		// The left section is judged by the raw list rather than the adapter count, and a null
		// list hides it.
		if (leftBeans == null || leftBeans.size() == 0) {
			leftListView.setVisibility(View.GONE);
		} else {
			leftListView.setVisibility(View.VISIBLE);
			this.addToListView(leftAdapter, leftListView, true);
		}

		// Each section is hidden when empty so no blank block remains; the news list keeps the
		// divider on its last row.
		if (rightAdapter.getCount() == 0) {
			rightListView.setVisibility(View.GONE);
		} else {
			rightListView.setVisibility(View.VISIBLE);
			this.addToListView(rightAdapter, rightListView, true);
		}

		if (newsAdapter.getCount() == 0) {
			newsListView.setVisibility(View.GONE);
		} else {
			newsListView.setVisibility(View.VISIBLE);
			this.addToListView(newsAdapter, newsListView, false);
		}

		viewAdapter = new NewsTrandsAdapter(this, beans.getBannerList());
		if (viewAdapter.getCount() == 0) {
			carrousel.setVisibility(View.GONE);
		} else {
			carrousel.setVisibility(View.VISIBLE);
			// One strip step per banner, reset to the first to match the index reset below.
			pageSetp.setPageCount(viewAdapter.getCount());
			pageSetp.setCurrentPage(0);
			viewPager.setAdapter(viewAdapter);

			index = 0;
			// A single banner gets no timer. Pending posts are removed before reposting so
			// repeated loads do not run several rotation loops at once, which would shorten the
			// interval.
			if (viewAdapter.getCount() > 1) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, timeDelay);
			}
		}
	}

	@Override
	protected void onInitEvent() {

	}

	@Override
	protected void onInitVariable() {
		Constant.navIndex = 1;
	}

	/**
	 * Highlights the tab at pos (0 to 3) in orange with its on icon, sets the others white with
	 * off icons and shows that tab's text in the title; any other pos changes nothing.
	 */
	private void setPagerTextHightLight(int pos) {
		switch (pos) {
		case 0:
			title.setText(R.string.news_trends_tide);
			// 字体变色
			tideTitleView.setTextColor(getResources().getColor(R.color.font_orange));
			collegeTitleView.setTextColor(getResources().getColor(R.color.font_white));
			celebrityTitleView.setTextColor(getResources().getColor(R.color.font_white));
			workplaceTitleView.setTextColor(getResources().getColor(R.color.font_white));

			tideTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trend_on, 0, 0, 0);
			collegeTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.school_off, 0, 0, 0);
			celebrityTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.famous_off, 0, 0, 0);
			workplaceTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.work_off, 0, 0, 0);
			break;
		case 1:
			title.setText(R.string.news_trends_college);
			// 字体变色
			tideTitleView.setTextColor(getResources().getColor(R.color.font_white));
			collegeTitleView.setTextColor(getResources().getColor(R.color.font_orange));
			celebrityTitleView.setTextColor(getResources().getColor(R.color.font_white));
			workplaceTitleView.setTextColor(getResources().getColor(R.color.font_white));

			tideTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trend_off, 0, 0, 0);
			collegeTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.school_on, 0, 0, 0);
			celebrityTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.famous_off, 0, 0, 0);
			workplaceTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.work_off, 0, 0, 0);
			break;
		case 2:

			title.setText(R.string.news_trends_celebrity);
			// 字体变色
			tideTitleView.setTextColor(getResources().getColor(R.color.font_white));
			collegeTitleView.setTextColor(getResources().getColor(R.color.font_white));
			celebrityTitleView.setTextColor(getResources().getColor(R.color.font_orange));
			workplaceTitleView.setTextColor(getResources().getColor(R.color.font_white));

			tideTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trend_off, 0, 0, 0);
			collegeTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.school_off, 0, 0, 0);
			celebrityTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.famous_on, 0, 0, 0);
			workplaceTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.work_off, 0, 0, 0);
			break;
		case 3:
			title.setText(R.string.news_trends_jobs);
			// 字体变色
			tideTitleView.setTextColor(getResources().getColor(R.color.font_white));
			collegeTitleView.setTextColor(getResources().getColor(R.color.font_white));
			celebrityTitleView.setTextColor(getResources().getColor(R.color.font_white));
			workplaceTitleView.setTextColor(getResources().getColor(R.color.font_orange));

			tideTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.trend_off, 0, 0, 0);
			collegeTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.school_off, 0, 0, 0);
			celebrityTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.famous_off, 0, 0, 0);
			workplaceTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.work_on, 0, 0, 0);
			break;
		}
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_news_trends);

		leftImg = (ImageView) findViewById(R.id.leftImg);
		leftImg.setVisibility(View.GONE);// 隐藏

		title = (TextView) findViewById(R.id.title);
		tideTitleView = (TextView) findViewById(R.id.tideView);
		collegeTitleView = (TextView) findViewById(R.id.collegeView);
		celebrityTitleView = (TextView) findViewById(R.id.celebrityView);
		workplaceTitleView = (TextView) findViewById(R.id.workplaceView);

		// The carousel and lists live in a separately inflated layout, so their ids are looked up
		// on newsTrandsView rather than the activity, and they appear only once that view is added
		// to viewMain.
		newsTrandsView = View.inflate(this, R.layout.view_news_trands, null);
		carrousel = newsTrandsView.findViewById(R.id.carrousel);
		pageSetp = (StepPagerStrip) newsTrandsView.findViewById(R.id.strip);
		viewPager = (ViewPager) newsTrandsView.findViewById(R.id.viewPager);
		viewMain = (LinearLayout) findViewById(R.id.viewMain);
		leftListView = (LinearLayout) newsTrandsView.findViewById(R.id.leftListView);
		rightListView = (LinearLayout) newsTrandsView.findViewById(R.id.rightListView);
		newsListView = (LinearLayout) newsTrandsView.findViewById(R.id.newsListView);
		// Keeps index and the strip in step with both swipes and timer moves.
		viewPager.setOnPageChangeListener(pagerChangeListener);
		viewMain.addView(newsTrandsView);
	}

	private final View.OnClickListener titleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View paramView) {
			// The first three tabs highlight themselves and reload the page with a different
			// NewsIndexData argument (1, 3 and 2 in tab order); the loading view is hidden on
			// success and failure alike.
			switch (paramView.getId()) {
			case R.id.tideView:
				// 潮流
				showLoadingView(true);
				setPagerTextHightLight(0);
				RemoteService.getInstance().NewsIndexData(NewsTrendsActivity.this, new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						createPageView(obj);
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception paramException) {
						showLoadingView(false);

					}
				}, 1);
				break;
			case R.id.collegeView:
				// 校园
				showLoadingView(true);
				setPagerTextHightLight(1);
				RemoteService.getInstance().NewsIndexData(NewsTrendsActivity.this, new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						createPageView(obj);
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception paramException) {
						showLoadingView(false);

					}
				}, 3);

				break;
			case R.id.celebrityView:
				// 明星
				showLoadingView(true);
				setPagerTextHightLight(2);
				RemoteService.getInstance().NewsIndexData(NewsTrendsActivity.this, new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						createPageView(obj);
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception paramException) {
						showLoadingView(false);

					}
				}, 2);

				break;
			case R.id.workplaceView:
				// 职场
				if (Constant.currentCity == null) {
					startActivity(CitySelectActivity.class);
				} else {
					startActivity(JobListActivity.class);
				}
				break;

			default:
				break;
			}
		}
	};

	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Shared with the carousel runnable, which advances from this value.
			index = arg0;
			pageSetp.setCurrentPage(arg0);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		// Tab listeners are attached here rather than in onInitEvent, and the first load uses
		// argument 1, the same as the tide tab whose title is shown.
		showLoadingView(true);
		title.setText(R.string.news_trends_tide);
		tideTitleView.setOnClickListener(titleClickListener);
		collegeTitleView.setOnClickListener(titleClickListener);
		celebrityTitleView.setOnClickListener(titleClickListener);
		workplaceTitleView.setOnClickListener(titleClickListener);

		RemoteService.getInstance().NewsIndexData(this, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				showLoadingView(false);

				createPageView(obj);
			}

			@Override
			public void onFail(Exception paramException) {
				showLoadingView(false);

			}
		}, 1);

	}

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * Time of the last Back press that showed the exit hint; 0 means none yet.
	 */
	long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only when this is the single activity in the framework's list;
		// otherwise default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
				&& (FrameApplication.getInstance().getActivityList().size() == 1)) {
			// A second press within 2000 ms exits: a press at t shows the hint and records t, one
			// at t+1500 exits, while one at t+2500 shows the hint again and restarts the window.
			int interval = 2 * 1000;
			if (System.currentTimeMillis() - exitTime > interval) {
				Constant.makeToast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				this.finish();
				FrameApplication.exitApp();
			}

			// Consumed in both branches so default Back handling does not also finish the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
