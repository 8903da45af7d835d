/*
 * Shows a news screen built from one trend-news request: a banner carousel that advances on its
 * own, and two rows of cover cards that each open another activity when tapped. A Handler reposts
 * a Runnable every four seconds to move the ViewPager forward, and the page-change listener writes
 * the selected page back into index, which the Runnable reads for its next step. Two more requests
 * load question and news categories and store them in the application-wide store under fixed keys.
 * The back key exits the app only on a second press within two seconds, and only when this is the
 * last open activity.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.NewsItemListAdapter;
import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.beans.NewsCategoryResultBean;
import cn.cyvolin.beans.QuestionCategoryBean;
import cn.cyvolin.beans.TrendNewsBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;
import cn.cyvolin.widget.StepPagerStrip;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * 资讯信息界面
 */
public class TrendInformationActivity extends BaseActivity {

	/**
	 * Container for the carousel and its strip; hidden when the response has no banners.
	 */
	private View carrousel; // 轮播图
	private ViewPager viewPager; // 轮播图
	private StepPagerStrip pageSetp;
	private final Handler handler = new Handler();
	/**
	 * Position of the selected banner page, written by onPageSelected and read by the runnable to
	 * choose the next page.
	 */
	private int index = 0;
	private NewsTrandsAdapter adapter;
	/**
	 * Replaced on each successful trend response; the runnable uses its count to decide when to
	 * wrap.
	 */
	private NewsTrandsAdapter viewAdapter;
	/**
	 * Milliseconds before the first automatic advance and between later ones.
	 */
	private final long timeDelay = 4000;
	/**
	 * Collects the two card images from each row every time the rows are built.
	 */
	private ArrayList<ImageView> pagerViews;
	private LinearLayout firstLineView;
	private LinearLayout secondLineView;
	private TrendNewsBean bean;
	private NewsItemListAdapter newsAdapter;
	private DisplayImageOptions options;
	/**
	 * Moves one page forward and wraps at the end: with 3 banners, index 2 goes to page 0 and
	 * index 0 goes to page 1. setCurrentItem fires onPageSelected, which updates index before the
	 * next run.
	 */
	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (index == viewAdapter.getCount() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(index + 1);
			}

			// Reposts itself, so rotation continues until removeCallbacks is called.
			handler.postDelayed(runnable, timeDelay);
		}
	};

	@Override
	protected void onTitleBarViewCreated(View v) {
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(R.string.news_trends_tide);
		ImageView leftImg = (ImageView) v.findViewById(R.id.leftImg);
		leftImg.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting runnable; otherwise it keeps firing after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void onInitEvent() {
	}

	@Override
	protected void onInitVariable() {
		Constant.navIndex = 1;
		options = ImageOptions.getList(R.drawable.default_60x60);
	}

	@Override
	protected void onInitView(Bundle paramBundle) {
		setContentView(R.layout.act_trends_infor);

		carrousel = findViewById(R.id.carrousel);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pageSetp = (StepPagerStrip) findViewById(R.id.strip);
		firstLineView = (LinearLayout) findViewById(R.id.firstLineView);
		secondLineView = (LinearLayout) findViewById(R.id.secondLineView);
		// Keeps index and the strip in step with manual swipes as well as automatic advances.
		viewPager.setOnPageChangeListener(pagerChangeListener);
		pagerViews = new ArrayList<ImageView>();
	}

	@Override
	protected void onLoadData() {
		// The cached bean is replaced only when the result code is 0; failures leave any earlier
		// cached entry as it was.
		RemoteService.getInstance().questionCategory(this, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				QuestionCategoryBean bean = (QuestionCategoryBean) obj;
				if (bean.getResult() == 0) {
					// Removing before putting replaces an earlier entry under the same key.
					FrameApplication.getInstance().remove("key_question_category");
					FrameApplication.getInstance().put("key_question_category", bean);
				}

			}

			@Override
			public void onFail(Exception e) {
			}
		});

		// Same caching rule as above, under a separate key for news categories.
		RemoteService.getInstance().NewsCategory(this, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				NewsCategoryResultBean bean = (NewsCategoryResultBean) obj;
				if (bean.getResult() == 0) {
					FrameApplication.getInstance().remove("key_Newsviedo_category");
					FrameApplication.getInstance().put("key_Newsviedo_category", bean);
				}

			}

			@Override
			public void onFail(Exception e) {
			}
		});
	}

	@Override
	protected void onRequestData() {
		// The loading view stays up until either callback hides it.
		showLoadingView(true);
		RemoteService.getInstance().getTrendNews(this, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				showLoadingView(false);
				// Both row builders read this field, so it must be assigned before they run.
				bean = (TrendNewsBean) obj;
				createBannerView();
				createLineView();
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		});
	}

	private void createBannerView() {
		viewAdapter = new NewsTrandsAdapter(TrendInformationActivity.this, bean.getBannerList());
		// Cancels any advance still pending from an earlier response, so two timers never run at
		// once.
		handler.removeCallbacks(runnable);
		if (viewAdapter.getCount() == 0) {
			carrousel.setVisibility(View.GONE);
		} else {
			carrousel.setVisibility(View.VISIBLE);
			// Sizes the strip to the banner count and marks the first page.
			pageSetp.setPageCount(viewAdapter.getCount());
			pageSetp.setCurrentPage(0);
			viewPager.setAdapter(viewAdapter);
			// Resets index so the first automatic step goes to page 1.
			index = 0;
			// With a single banner there is nothing to rotate, so no timer is posted.
			if (viewAdapter.getCount() > 1) {
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, timeDelay);
			}
		}
	}

	private void createLineView() {
		createFirstLineView();
		createSecondLineView();
	}

	/**
	 * 第一行：问答与视频
	 */
	private void createFirstLineView() {
		View v = View.inflate(this, R.layout.view_thrend_list_item, null);

		ImageView img = (ImageView) v.findViewById(R.id.image1);
		ImageView img2 = (ImageView) v.findViewById(R.id.image2);
		TextView text_title = (TextView) v.findViewById(R.id.title1);
		TextView text_info = (TextView) v.findViewById(R.id.info1);

		FrameLayout know_frame = (FrameLayout) v.findViewById(R.id.frist_frame);
		FrameLayout show_frame = (FrameLayout) v.findViewById(R.id.second_frame);

		TextView text_title2 = (TextView) v.findViewById(R.id.title2);
		TextView text_info2 = (TextView) v.findViewById(R.id.info2);

		pagerViews.add(img);
		pagerViews.add(img2);

		// An image load starts only for a non-null, non-empty path; otherwise nothing is loaded
		// into this view.
		if (bean.getQuestionCover().getImagePath() != null && !bean.getQuestionCover().getImagePath().equals("")) {
			getImageLoader().displayImage(bean.getQuestionCover().getImagePath(), img, options);
		}
		if (bean.getVideoCover().getImagePath() != null && !bean.getVideoCover().getImagePath().equals("")) {
			getImageLoader().displayImage(bean.getVideoCover().getImagePath(), img2, options);
		}

		text_title.setText(bean.getQuestionCover().getTitle());
		text_info.setText(bean.getQuestionCover().getDescription());

		text_title2.setText(bean.getVideoCover().getTitle());
		text_info2.setText(bean.getVideoCover().getDescription());

		// Earlier rows are cleared first, so each successful response leaves a single row in this container.
		firstLineView.removeAllViews();
		firstLineView.addView(v);

		// The first card opens the question screen and the second opens the video screen.
		know_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				startActivity(CyvolinKnowActivity.class);
			}
		});

		show_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(VideoEducationActivity.class);
			}
		});
	}

	/**
	 * 第二行：名人与机构
	 */
	private void createSecondLineView() {
		View v = View.inflate(this, R.layout.view_thrend_list_item, null);

		ImageView img = (ImageView) v.findViewById(R.id.image1);
		ImageView img2 = (ImageView) v.findViewById(R.id.image2);
		TextView text_title = (TextView) v.findViewById(R.id.title1);
		TextView text_info = (TextView) v.findViewById(R.id.info1);
		FrameLayout person_frame = (FrameLayout) v.findViewById(R.id.frist_frame);
		FrameLayout shool_frame = (FrameLayout) v.findViewById(R.id.second_frame);

		TextView text_title2 = (TextView) v.findViewById(R.id.title2);
		TextView text_info2 = (TextView) v.findViewById(R.id.info2);

		pagerViews.add(img);
		pagerViews.add(img2);

		// Same path check as in the first row, applied to the celebrity and organization covers.
		if (bean.getCelebrityCover().getImagePath() != null && !bean.getCelebrityCover().getImagePath().equals("")) {
			getImageLoader().displayImage(bean.getCelebrityCover().getImagePath(), img, options);
		}
		if (bean.getOrganizationCover().getImagePath() != null && !bean.getOrganizationCover().getImagePath().equals("")) {
			getImageLoader().displayImage(bean.getOrganizationCover().getImagePath(), img2, options);
		}

		text_title.setText(bean.getCelebrityCover().getTitle());
		text_info.setText(bean.getCelebrityCover().getDescription());

		text_title2.setText(bean.getOrganizationCover().getTitle());
		text_info2.setText(bean.getOrganizationCover().getDescription());
		// Clearing before adding keeps one row here even after repeated responses.
		secondLineView.removeAllViews();
		secondLineView.addView(v);

		// The first card opens the famous-person list and the second opens the school list.
		person_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				startActivity(FamousPersonList.class);
			}
		});

		shool_frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(SchoolListActivity.class);
			}
		});
	}

	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			index = position;
			pageSetp.setCurrentPage(position);
		}

	};

	@Override
	protected void onUnLoadData() {
	}

	/**
	 * Time of the last first back press; starting at 0 means the first press always shows the
	 * toast.
	 */
	long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Only a back key-down is intercepted, and only when this is the sole activity in the
		// application's list.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (FrameApplication.getInstance().getActivityList().size() == 1) {
				// Two-second window: a press at 10000 ms sets exitTime, so a second press at 11500
				// (difference 1500) exits, while one at 12500 (difference 2500) shows the toast
				// again and resets the time.
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					Constant.makeToast(this, "再按一次退出程序");
					exitTime = System.currentTimeMillis();
				} else {
					// Finishes this activity before the app-wide exit call.
					finish();
					FrameApplication.exitApp();
				}
			} else
				handled = super.onKeyDown(keyCode, event);
		} else
			handled = super.onKeyDown(keyCode, event);
		// True for an intercepted back press, so the default back handling does not also run.
		return handled;
	}
}
