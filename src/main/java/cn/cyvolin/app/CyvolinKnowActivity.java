/*
 * Shows two paged question lists under one four-tab title bar, with a category dialog and links to
 * search and ask-question screens. The first list lives in an inflated view placed inside
 * viewMain; the second is found directly in the activity layout, and the tabs swap which one is
 * visible. Each list pulls pages through RemoteService.getQuestionList, which differs only in its
 * boolean flag and page number. Its page counter, loading flag and adapter are shared between the
 * pull-to-refresh listeners and the request callbacks. Both lists scroll the same title bar out of
 * view and back, and share one isScrolerUp flag for it.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.adapter.CyvolinKnowAdapter;
import cn.cyvolin.adapter.CyvolinKnowGridAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.beans.QuestionCategoryBean;
import cn.cyvolin.beans.QuestionsBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.CustomDialog;
import cn.cyvolin.widget.ListlViewEx;
import cn.cyvolin.widget.OnScrollerEvent;
import cn.cyvolin.widget.StepPagerStrip;

import com.baidu.mobstat.StatService;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;
import com.v210.utils.Utils;

import java.util.List;

public class CyvolinKnowActivity extends BaseActivity{

	private ImageView leftImg;
	private ImageView rightImg;
	private TextView title;
	/**
	 * 页面标题栏
	 */
	private LinearLayout four_title_ly;
	private TextView tideTitleView;
	private TextView collegeTitleView;
	private TextView celebrityTitleView;
	private TextView workplaceTitleView;

	/**
	 * 默认页面
	 */

	private ListlViewEx listView;
	private PullToRefreshView pullListView;
	/**
	 * One-based number of the page last requested for the first list; a header refresh resets it
	 * to 1, a footer refresh raises it, and a failed request rolls it back.
	 */
	private int pageIndex = 1; 
	private View viewFirst;
	private LinearLayout viewMain;
	private View carrousel;
	private StepPagerStrip pageSetp;
	private ViewPager viewPager;
	private View listHeaderView;

	/**
	 * 热门
	 */

	private ListlViewEx listViewSecond;
	private StepPagerStrip pageSetpSecond;
	private View carrouselSecond;
	private ViewPager viewPagerSecond;
	private PullToRefreshView pullListViewSecond;
	/**
	 * Same page counter as pageIndex, but for the second list driven by setListSecond.
	 */
	private int pageIndexSecond = 1; 

	/**
	 * True while a first-list request is in flight, so refresh gestures and the first tab do not
	 * start a second overlapping request.
	 */
	private Boolean listLoading = false;
	private Boolean listLoadingSecond = false;
	private Boolean rewardBoolean = false;
	private Boolean rewardBooleanSecond = false;
	
	private CyvolinKnowAdapter newAdapter = null;
	private CyvolinKnowAdapter newAdapterSecond = null;
	private CustomDialog dlg;
	/**
	 * True while the title bar is meant to be shown. Both lists' scroll handlers and
	 * pullHeaderMiss read and write it, so a scroll in either list affects the other's next hide
	 * or show.
	 */
	private Boolean isScrolerUp = true;
	@Override
	protected void onInitVariable() {
		// Records this screen's slot in the app-wide navigation index held in Constant.
		Constant.navIndex = 1;
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_cyvolin_know);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		rightImg = (ImageView) findViewById(R.id.rightImg);
		title = (TextView) findViewById(R.id.title);
		tideTitleView = (TextView) findViewById(R.id.tideView);
		collegeTitleView = (TextView) findViewById(R.id.collegeView);
		celebrityTitleView = (TextView) findViewById(R.id.celebrityView);
		workplaceTitleView = (TextView) findViewById(R.id.workplaceView);


		// The first list is inflated separately and its header, strip and pager are looked up
		// inside it, so these ids resolve to different views than the same ids looked up below on
		// the activity layout.
		viewFirst = View.inflate(this, R.layout.view_pulllist_new, null);
		carrousel = viewFirst.findViewById(R.id.carrousel);
		pageSetp = (StepPagerStrip) viewFirst.findViewById(R.id.strip);
		viewPager = (ViewPager) viewFirst.findViewById(R.id.viewPager);
		viewMain = (LinearLayout) findViewById(R.id.viewMain);
		four_title_ly = (LinearLayout) findViewById(R.id.four_title_ly);
		listView = (ListlViewEx) viewFirst.findViewById(R.id.share_hot_list);
		pullListView = (PullToRefreshView) viewFirst.findViewById(R.id.share_hot_pulllist);	
		viewPager.setOnPageChangeListener(pagerChangeListener);

		//热门图片

		carrouselSecond = findViewById(R.id.carrousel);
		// These lookups search the activity layout, not viewFirst, which has not been added yet,
		// so they resolve to the second list's views rather than the first's.
		pageSetpSecond = (StepPagerStrip) findViewById(R.id.strip);
		viewPagerSecond = (ViewPager) findViewById(R.id.viewPager);
		listViewSecond = (ListlViewEx) findViewById(R.id.share_hot_list);
		pullListViewSecond = (PullToRefreshView) findViewById(R.id.share_hot_pulllist);


		// Attached only after the second-list lookups above, which is what keeps those lookups
		// from finding views inside viewFirst.
		viewMain.addView(viewFirst);
		listHeaderView = View.inflate(this, R.layout.view_know_header, null);
		// Headers are added before any adapter is set, because adapters are only assigned later in
		// the request callbacks.
		listView.addHeaderView(listHeaderView);
		// The second list gets its own freshly inflated header, since a single header view cannot
		// belong to two lists.
		listViewSecond.addHeaderView(View.inflate(this, R.layout.view_know_header, null));
	}


	@Override
	protected void onLoadData() {


	}
	@Override
	protected void onRequestData() {
		tideTitleView.setOnClickListener(titleClickListener);
		collegeTitleView.setOnClickListener(titleClickListener);
		celebrityTitleView.setOnClickListener(titleClickListener);
		workplaceTitleView.setOnClickListener(titleClickListener);
		title.setText(R.string.cyvolin_know);
		rightImg.setImageResource(R.drawable.type_icon);
		// Both carousels start hidden. The first list is shown and the second hidden, so the first
		// tab's list loads first.
		carrousel.setVisibility(View.GONE);
		carrouselSecond.setVisibility(View.GONE);
		viewMain.setVisibility(View.VISIBLE);
		pullListViewSecond.setVisibility(View.GONE);
		// The spinner is cleared by whichever of setList's callbacks runs.
		showLoadingView(true);
		setList();
	}
	@Override
	protected void onUnLoadData() {
		recycleImages();
	}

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
				// Set before the category check, so it is set even when the dialog is not shown.
				Constant.KEY_TYPE_NEXT_ANSWER = true;
				QuestionCategoryBean beans = (QuestionCategoryBean) FrameApplication.getInstance()
						.get("key_question_category");
				// With no cached categories, or an empty list, only a toast appears and no dialog
				// is built.
				if(beans == null||beans.getData().size() == 0){
					Constant.makeToast(CyvolinKnowActivity.this, getString(R.string.now_no_type));
					return;
				}
				// The dialog is built once, on the first click that passes the check, with one row
				// per category from the adapter. Later clicks reuse those rows even if the cached
				// categories change.
				if (dlg == null) {
					QuestionCategoryBean	questionCategoryBean = (QuestionCategoryBean) FrameApplication.getInstance()
							.get("key_question_category");
					dlg = new CustomDialog(CyvolinKnowActivity.this, R.layout.act_cyvolin_know_gridview);
					TextView cancle = (TextView) dlg.findViewById(R.id.cancle);
					View view_cancle = dlg.findViewById(R.id.view_cancle);
					LinearLayout addView = (LinearLayout) dlg.findViewById(R.id.addView);
					if(questionCategoryBean!=null){
						List<IdNameBean> data = questionCategoryBean.getData();
						// Each adapter row is inflated with a null parent and added straight into
						// the dialog's container rather than shown through a list view.
						CyvolinKnowGridAdapter adapter = new CyvolinKnowGridAdapter(CyvolinKnowActivity.this, data,true);
						for (int i = 0; i < adapter.getCount(); i++) {
							addView.addView(adapter.getView(i, null, null));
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
				// Both the cancel text and the view_cancle area only dismiss, so the cached dialog
				// can be shown again.
				dlg.show();
			}
		});
		

		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A pull while a request is running is ignored, and pageIndex is left unchanged.
				if(!listLoading){
					pageIndex = 1;
					setList();
				}
			}
		});

		pullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if(!listLoading){				
					// Incremented before the request. If that request fails, onFail subtracts it
					// back, so a retry asks for the same page.
					pageIndex = pageIndex + 1;
					setList();
				}
			}
		});

		pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The second list follows the same guard and paging rules as the first, using its
				// own counter and flag.
				if(!listLoadingSecond){	 
					pageIndexSecond = 1;			
					setListSecond();
				}
			}
		});

		pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if(!listLoadingSecond){					
					pageIndexSecond = pageIndexSecond + 1;
					setListSecond();
				}
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// On coming to rest with the first row at position 0, the bar is forced visible,
				// even if a scroll-up had hidden it.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					//当最第一个item完全显示时显示标题栏
					if(listView.getFirstVisiblePosition() == 0&&four_title_ly.getVisibility() == View.GONE){
						four_title_ly.setVisibility(View.VISIBLE);
						isScrolerUp = true;
					}
					break;
					
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:		//滚动做出了抛的动作
					
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://正在滚动

					break;

				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		listViewSecond.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					//当最第一个item完全显示时显示标题栏
					if(listViewSecond.getFirstVisiblePosition() == 0&&four_title_ly.getVisibility() == View.GONE){
						four_title_ly.setVisibility(View.VISIBLE);
						isScrolerUp = true;
					}
					break;
					
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:		//滚动做出了抛的动作
					
					break;

				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://正在滚动

					break;

				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		
		listView.setScrolerEvent(new OnScrollerEvent() {
			
			@Override
			public void onScrollUp(View v, int offset) {
				// Hides the bar only while it is shown and the offset is above minus the value
				// Utils.dip2px returns for 56. If that value is 112, an offset of -50 hides the
				// bar and -150 does not.
				if(isScrolerUp&&offset>-Utils.dip2px(CyvolinKnowActivity.this, 56)&&four_title_ly.getVisibility() == View.VISIBLE){
					four_title_ly.setVisibility(View.GONE);
					isScrolerUp = false;
				}
			}
			
			@Override
			public void onScrollDown(View v, int offset) {
				// The bar comes back only after a downward offset of more than 20 and only if it
				// is currently hidden, so small jitters do not toggle it.
				if(!isScrolerUp&&offset > 20&&four_title_ly.getVisibility() == View.GONE){
					four_title_ly.setVisibility(View.VISIBLE);
					isScrolerUp = true;
				}
			}
		});
		listViewSecond.setScrolerEvent(new OnScrollerEvent() {
			
			@Override
			public void onScrollUp(View v, int offset) {
				if(isScrolerUp&&offset>-Utils.dip2px(CyvolinKnowActivity.this, 56)&&four_title_ly.getVisibility() == View.VISIBLE){
					four_title_ly.setVisibility(View.GONE);
					isScrolerUp = false;
				}
			}
			
			@Override
			public void onScrollDown(View v, int offset) {
				if(!isScrolerUp&&offset > 20&&four_title_ly.getVisibility() == View.GONE){
					four_title_ly.setVisibility(View.VISIBLE);
					isScrolerUp = true;
				}
			}
		});
	}


	private NewsTrandsAdapter viewAdapter;

	/**
	 * Stops the carousel timer and releases the carousel adapter's images. It runs from
	 * onUnLoadData.
	 */
	private void recycleImages() {

		// Removing callbacks first keeps the runnable from calling into viewAdapter after the
		// adapter is cleared below.
		handler.removeCallbacks(runnable);
		if (viewAdapter != null) {
			viewAdapter.cleanImageView();
			viewAdapter = null;
		}
		System.gc();	
	}
	private final Handler handler = new Handler();
	private int index = 0;
	private final long timeDelay = 4000L;
	/**
	 * Advances the first carousel one page every timeDelay milliseconds. index comes from
	 * pagerChangeListener, so manual swipes move the start point.
	 */
	private final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Wraps from the last page back to page 0. For example, with 3 pages and index 2, it
			// goes to page 0; with index 1, it goes to page 2.
			if(index == viewAdapter.getCount()-1)
				viewPager.setCurrentItem(0);
			else
				viewPager.setCurrentItem(index+1);
			// Reposts itself, so it keeps cycling until recycleImages removes it.
			handler.postDelayed(runnable, timeDelay);	
		}
	};
	
	/** 四个标题的点击事件 **/
	private final View.OnClickListener titleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// tideView and celebrityView switch lists in place. collegeView and workplaceView
			// leave this screen for another activity.
			switch (v.getId()) {
			case R.id.tideView:
				StatService.onEvent(CyvolinKnowActivity.this, "ID_LATEST_QUESTION", "1");
				viewMain.setVisibility(View.VISIBLE);
				pullListViewSecond.setVisibility(View.GONE);
				showLoadingView(true);
				setPagerTextHightLight(0);
				rewardBoolean = false;
				// The first list reloads from page 1 only when no request is running. Otherwise
				// the request already in flight fills the list.
				if (!listLoading) {
					pageIndex = 1;
					newAdapter = null;
					setList();
				}

				break;
			case R.id.celebrityView:
				StatService.onEvent(CyvolinKnowActivity.this, "ID_PAYMENT_QUESTION", "1");
				viewMain.setVisibility(View.GONE);
				pullListViewSecond.setVisibility(View.VISIBLE);
				showLoadingView(true);
				setPagerTextHightLight(1);
				rewardBoolean = true;
				// This tab reloads page 1 on every click, with no check of listLoadingSecond.
				pageIndexSecond = 1;
				newAdapterSecond = null;
				setListSecond();
				break;
			case R.id.collegeView:
				StatService.onEvent(CyvolinKnowActivity.this, "ID_SEARCH_KNOWN", "1");
				startActivity(SearchQuestionActivity.class);
				break;
			case R.id.workplaceView:
				StatService.onEvent(CyvolinKnowActivity.this, "ID_START_ASK", "1");
				// Asking needs a logged-in user from the app-wide cache. Without one, the login
				// screen opens instead.
				AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance()
				.get(Constant.KEY_USER_INFO);
				if (userInfo == null) {
					Constant.makeToast(CyvolinKnowActivity.this, getString(R.string.constant_no_login));
					startActivity(LoginActivity.class);
					return;
				}
				// Cleared just before AskQuestionsActivity starts, so that screen sees the flag
				// false when opened from here.
				Constant.KEY_TO_MY_KNOWLEDGE = false;
				startActivity(AskQuestionsActivity.class);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Flag 0 to 3 selects which tab gets the white text and the selected icon; the rest get the
	 * unselected look. Any other value changes nothing. Only 0 and 1 are passed in this class.
	 */
	private void setPagerTextHightLight(int flag) {
		switch (flag) {
		case 0: //头条
			tideTitleView.setTextColor(getResources().getColor(R.color.TextColorWhite));
			collegeTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			celebrityTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			workplaceTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			tideTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_first_select,0,0);
			celebrityTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_second_unselect,0,0);
			collegeTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_third_unselect,0,0);
			workplaceTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_four_unselect,0,0);         
			break;
		case 1: //热门
			tideTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			celebrityTitleView.setTextColor(getResources().getColor(R.color.TextColorWhite));
			collegeTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			workplaceTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			tideTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_first_unselect,0,0);
			celebrityTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_second_select,0,0);
			collegeTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_third_unselect,0,0);
			workplaceTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_four_unselect,0,0);
			break;
		case 2:
			tideTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			celebrityTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			collegeTitleView.setTextColor(getResources().getColor(R.color.TextColorWhite));
			workplaceTitleView.setTextColor(getResources().getColor(R.color.font_know_gray));
			tideTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_first_unselect,0,0);
			celebrityTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_second_unselect,0,0);
			collegeTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_third_select,0,0);
			workplaceTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_four_unselect,0,0);
			break;
		case 3:
			tideTitleView.setTextColor(getResources().getColor(R.color.font_white));
			celebrityTitleView.setTextColor(getResources().getColor(R.color.font_white));
			collegeTitleView.setTextColor(getResources().getColor(R.color.font_white));
			workplaceTitleView.setTextColor(getResources().getColor(R.color.TextColorWhite));
			tideTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_first_unselect,0,0);
			celebrityTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_second_unselect,0,0);
			collegeTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_third_unselect,0,0);
			workplaceTitleView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.know_four_select,0,0);
			break;
		}
	}

	/*******************问题列表******************************/
	protected void setList() {
		// Set before the call and cleared in both callbacks, so a request that never answers
		// leaves the first list blocked from further refreshes.
		listLoading = true;
		// The false flag, current pageIndex and two empty strings select the first list's query.
		// The callback decides whether to replace or append.
		RemoteService.getInstance().getQuestionList(this,new RequestCallback() {
			@Override
			public void onSuccess(final Object result) {
				listLoading = false;
				showLoadingView(false);
				
				QuestionsBean questionsBean = (QuestionsBean) result;
				// Page 1, or a reset adapter, builds a new adapter, which replaces what was shown.
				// Later pages are appended to the existing one.
				if(newAdapter == null || pageIndex == 1){
					newAdapter = new CyvolinKnowAdapter(CyvolinKnowActivity.this,questionsBean.getData());
					listView.setAdapter(newAdapter);
				}else{
					newAdapter.AddData(questionsBean.getData());
				}

				pullHeaderMiss(pullListView);
				pullFooterMiss(pullListView);
			}

			@Override
			public void onFail(final Exception exception) {
				showLoadingView(false);
				listLoading = false;
				// Steps back only past page 1, so a failed page-3 load leaves pageIndex at 2 and a
				// failed page-1 load leaves it at 1.
				if (pageIndex > 1) {
					pageIndex = pageIndex - 1;
				}

				pullHeaderMiss(pullListView);
				pullFooterMiss(pullListView);
			}
		},false, pageIndex,"","");
	}

	protected void setListSecond() {
		listLoadingSecond = true;
		// Mirrors setList for the second list, passing true instead of false and using the second
		// counter, flag and adapter.
		RemoteService.getInstance().getQuestionList(this, new RequestCallback() {
			@Override
			public void onSuccess(final Object result) {
				listLoadingSecond = false;
				showLoadingView(false);

				QuestionsBean questionsBean = (QuestionsBean) result;
				if(newAdapterSecond == null || pageIndexSecond == 1){
					newAdapterSecond = new CyvolinKnowAdapter(CyvolinKnowActivity.this,questionsBean.getData());
					listViewSecond.setAdapter(newAdapterSecond);
				}else{
					newAdapterSecond.AddData(questionsBean.getData());
				}

				pullHeaderMiss(pullListViewSecond);
				pullFooterMiss(pullListViewSecond);		
			}

			@Override
			public void onFail(final Exception exception) {
				showLoadingView(false);
				listLoadingSecond = false;
				if (pageIndexSecond > 1) {
					pageIndexSecond = pageIndexSecond - 1;
				}

				pullHeaderMiss(pullListViewSecond);
				pullFooterMiss(pullListViewSecond);
			}
		},true, pageIndexSecond,"","");
	}


	/**
	 * Ends the header refresh animation, then also forces the title bar visible and resets
	 * isScrolerUp, so each completed load brings the bar back.
	 */
	protected void pullHeaderMiss(final PullToRefreshView mPullToRefreshView) {
		// A zero delay still queues the work on the view's message queue, so it runs after the
		// current callback returns.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
				// Restoring the bar here keeps it in step with isScrolerUp for both lists, since
				// both share the flag.
				four_title_ly.setVisibility(View.VISIBLE);
				isScrolerUp = true;
			}
		}, 0);
	}

	/**
	 * Ends only the footer animation and leaves the title bar as it is.
	 */
	protected void pullFooterMiss(final PullToRefreshView mPullToRefreshView) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 0);
	}

	/**
	 * Keeps index and the step strip in step with the first carousel's current page. The timer
	 * runnable reads index to choose the next page.
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
		@Override public void onPageScrollStateChanged(final int state) {}
		@Override
		public void onPageSelected(final int position) {
			// Stored so the timer continues from the page the user swiped to rather than from its
			// own count.
			index = position;
			pageSetp.setCurrentPage(position);	
		}

		@Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}
	};
	
	/**
	 * Dismisses the category dialog if it was ever built. Before the first build it does nothing.
	 */
	public void dlgDismiss(){
		if(dlg!=null){
			dlg.dismiss();
		}
	}


}
