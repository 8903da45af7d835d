/*
 * Builds a celebrity screen from a single celebrityRecommend request per page. Each reply fills
 * three areas: a banner carousel and a four-person recommendation grid, both inside a list header
 * view, and a paged list of people below. A Handler runnable moves the banner forward every 4000
 * ms until onDestroy removes it. The listLoading flag stops the pull listeners from starting a
 * second request while one is pending. A failure rolls pageIndex back, and every reply, good or
 * bad, clears the flag and closes the pull indicators.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.FamousPersonAdapter;
import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.beans.CelebrityRecommendBeans;
import cn.cyvolin.beans.ListBean;
import cn.cyvolin.beans.Recommend;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.StepPagerStrip;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.List;

/**
 * 获取尚美明星列表
 * 
 */
public class FamousPersonList extends BaseActivity {

	/**
	 * Shows the banner pages; the strip below mirrors its current page through
	 * pagerChangeListener.
	 */
	private ViewPager viewPager;
	private LinearLayout viewMain;
	private StepPagerStrip pageSetp;
	private NewsTrandsAdapter viewAdapter;
	private PullToRefreshView pullList;
	private ListView listView;
	private FamousPersonAdapter famousPersonAdapter;
	private View carrousel;
	/**
	 * The latest reply; creatBannerList reads the banner list from it, and recommends and
	 * ListBeans are taken from it.
	 */
	private CelebrityRecommendBeans beans;
	private View listHeaderView;
	private TextView recommendText;
	private TextView recommendMore;
	private TextView exchange_other;
	private LinearLayout recommendLy;
	private List<Recommend> recommends;
	/**
	 * 1-based page number sent with each request; page 1 makes creatListView replace the rows
	 * rather than append.
	 */
	private int pageIndex;
	private List<ListBean> ListBeans;
	private Boolean listLoading = false;
	TextView name1, name2, name3, name4;
	ImageView img0, img1, img2, img3;
	private DisplayImageOptions options;

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView titleTextView = (TextView) headerView.findViewById(R.id.title);
		titleTextView.setText("尚美名人");

		ImageView rightImg = (ImageView) headerView.findViewById(R.id.rightImg);
		rightImg.setImageResource(R.drawable.search_white);
		rightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(FamousPersonList.this, "ID_SEARCH_FAMOUS", "1");
				startActivity(SearchPersonActivity.class);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting banner runnable so it cannot run against a destroyed activity.
		handler.removeCallbacks(runnable);
		if (viewAdapter != null) {
			viewAdapter.cleanImageView();
			viewAdapter = null;
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onInitEvent() {
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex++;
					accessServerClick();
				}
			}
		});
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex = 1;
					// Page 1 makes creatListView build a new adapter, so it replaces the rows
					// instead of being appended.
					accessServerClick();
				}
			}
		});
	}

	/**
	 * The pull listeners check listLoading before calling this, but the method itself sets the
	 * flag without checking it.
	 */
	protected void accessServerClick() {
		listLoading = true;
		showLoadingView(true);
		RemoteService.getInstance().celebrityRecommend(this, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				showLoadingView(false);
				// Removing before adding keeps a single copy of the header, since every successful
				// reply runs this.
				listView.removeHeaderView(listHeaderView);
				listView.addHeaderView(listHeaderView);
				beans = (CelebrityRecommendBeans) o;
				recommends = beans.getRecommend();
				ListBeans = beans.getList();
				// The banner and the recommendation grid are rebuilt on every reply, including
				// footer pages, not only on page 1.
				creatBannerList();
				creatFamousRecommend();
				creatListView();
				pullRefreshMiss();
				showLoadingView(false);
				listLoading = false;

			}

			@Override
			public void onFail(Exception e) {
				if (pageIndex > 1) {
					pageIndex--;
				}
				showLoadingView(false);
				pullRefreshMiss();
				listLoading = false;

			}
		}, pageIndex);
	}

	protected void pullRefreshMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}

	@Override
	protected void onInitVariable() {
		Constant.navIndex = 1;
		// Display options reused for every image load in the recommendation grid.
		options = ImageOptions.getList(R.drawable.head_default);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_school_list);
		listHeaderView = View.inflate(this, R.layout.view_school_list_header, null);
		listView = (ListView) findViewById(R.id.listView);
		pullList = (PullToRefreshView) findViewById(R.id.pulllist);
		carrousel = listHeaderView.findViewById(R.id.carrousel);
		pageSetp = (StepPagerStrip) listHeaderView.findViewById(R.id.strip);
		viewPager = (ViewPager) listHeaderView.findViewById(R.id.viewPager);
		viewMain = (LinearLayout) listHeaderView.findViewById(R.id.viewMain);
		recommendText = (TextView) listHeaderView.findViewById(R.id.recommendText);
		recommendMore = (TextView) listHeaderView.findViewById(R.id.recommendMore);
		exchange_other = (TextView) listHeaderView.findViewById(R.id.exchange_other);
		recommendLy = (LinearLayout) listHeaderView.findViewById(R.id.recommendLy);
		viewPager.setOnPageChangeListener(pagerChangeListener);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		recommendText.setText("名人推荐");
		recommendMore.setText("更多名人");
		// Resetting the page and dropping the adapter makes the first reply create a new list
		// adapter.
		pageIndex = 1;
		famousPersonAdapter = null;
		accessServerClick();
	}

	/**
	 * Builds a new banner adapter for each reply. With no banners the carousel is hidden. With
	 * banners it restarts at page 0, and auto-advance runs only when there are at least 2.
	 * Removing callbacks before posting keeps a single pending runnable.
	 */
	protected void creatBannerList() {
		viewAdapter = new NewsTrandsAdapter(this, beans.getBannerList());
		int vCount = viewAdapter.getCount();

		if (vCount == 0) {
			carrousel.setVisibility(View.GONE);
		} else {
			carrousel.setVisibility(View.VISIBLE);
			pageSetp.setPageCount(vCount);
			pageSetp.setCurrentPage(0);
			viewPager.setAdapter(viewAdapter);
			index = 0;
			if (vCount > 1) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, timeDelay);
			}
		}
	}

	// 创建名人推荐视图
	private void creatFamousRecommend() {
		// Inflated anew each time, so the image and name fields always point at the grid that was
		// just added to viewMain.
		View v = View.inflate(this, R.layout.view_person_gridview, null);
		img0 = (ImageView) v.findViewById(R.id.img_grid1);
		img1 = (ImageView) v.findViewById(R.id.img_grid2);
		img2 = (ImageView) v.findViewById(R.id.img_grid3);
		img3 = (ImageView) v.findViewById(R.id.img_grid4);

		name1 = (TextView) v.findViewById(R.id.text_price1);
		name2 = (TextView) v.findViewById(R.id.text_price2);
		name3 = (TextView) v.findViewById(R.id.text_price3);
		name4 = (TextView) v.findViewById(R.id.text_price4);
		v.findViewById(R.id.gridView1);

		// 名人信息
		if (recommends.size() > 4) {// 判断是否有更多推荐名人切换按钮
			exchange_other.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (i < recommends.size() / 4 - 1) {
						i++;
						initRecommends(i);
					} else {
						i = 0;
						initRecommends(i);
					}
				}
			});
		}

		// At least 4 people are needed to fill the grid. With 4 to 7 there is one full group, so
		// the switch button is hidden; from 8 upward it is shown.
		if (recommends.size() > 3) {
			if (recommends.size() < 8) {
				exchange_other.setVisibility(View.GONE);
			} else {
				exchange_other.setVisibility(View.VISIBLE);
			}
			initRecommends(0);
		}
		viewMain.removeAllViews();
		viewMain.addView(v);
	}

	/**
	 * Current recommendation group; advanced and wrapped by the switch button listener.
	 */
	int i = 0;

	// 名人视图内容初始化
	protected void initRecommends(final int j) {
		// Start offset of the group, shadowing the field i; e.g. j = 1 gives items 4-7. The list
		// must hold at least j*4+4 entries.
		final int i = j * 4;
		name1.setText(recommends.get(i + 0).getNickName());
		name2.setText(recommends.get(i + 1).getNickName());
		name3.setText(recommends.get(i + 2).getNickName());
		name4.setText(recommends.get(i + 3).getNickName());

		getImageLoader().displayImage(recommends.get(i + 0).getImagePath(), img0, options);
		getImageLoader().displayImage(recommends.get(i + 1).getImagePath(), img1, options);
		getImageLoader().displayImage(recommends.get(i + 2).getImagePath(), img2, options);
		getImageLoader().displayImage(recommends.get(i + 3).getImagePath(), img3, options);

		// Each listener captures this call's offset, so a tap opens the person now shown in that
		// slot and passes their id as "famous_user_id".
		img0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("famous_user_id", recommends.get(i + 0).getUserID());
				startActivity(FamousPersonDeatilActivity.class, intent);
			}

		});
		img1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("famous_user_id", recommends.get(i + 1).getUserID());
				startActivity(FamousPersonDeatilActivity.class, intent);
			}

		});

		img2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("famous_user_id", recommends.get(i + 2).getUserID());
				startActivity(FamousPersonDeatilActivity.class, intent);
			}

		});

		img3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("famous_user_id", recommends.get(i + 3).getUserID());
				startActivity(FamousPersonDeatilActivity.class, intent);
			}

		});
	}

	/**
	 * A null or empty list leaves the adapter untouched, so an empty page adds nothing and an
	 * empty page 1 keeps the earlier rows.
	 */
	private void creatListView() {
		if (ListBeans != null) {
			if (ListBeans.size() > 0) {
				if (famousPersonAdapter == null || pageIndex == 1) {
					famousPersonAdapter = new FamousPersonAdapter(ListBeans, this);
					listView.setAdapter(famousPersonAdapter);
				} else {
					famousPersonAdapter.AddData(ListBeans);
				}
			}
		}
	}

	/**
	 * Created when the activity is constructed on the main thread, so the banner runnable runs
	 * there too.
	 */
	private final Handler handler = new Handler();
	/**
	 * Banner position, set by pagerChangeListener and reset to 0 when banners are rebuilt; the
	 * runnable advances from it.
	 */
	private int index = 0;
	private final long timeDelay = 4000L;

	/**
	 * Wraps at the last page, e.g. with 3 banners index 2 goes to 0, otherwise to index+1. It
	 * reposts itself, so it keeps running until removeCallbacks.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (index == viewAdapter.getCount() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(index + 1);
			}
			handler.postDelayed(this, timeDelay);
		}
	};

	/**
	 * Keeps index and the strip in step with manual swipes, so auto-advance continues from
	 * whichever page the user picked.
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			index = position;
			pageSetp.setCurrentPage(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	protected void onUnLoadData() {

	}
}
