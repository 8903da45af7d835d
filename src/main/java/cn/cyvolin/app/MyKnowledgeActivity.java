/*
 * Shows the user's own questions and answers as two pages of a ViewPager. Each page is a
 * pull-to-refresh list filled page by page from RemoteService. onInitView inflates both pages and
 * gives their pull containers to the pager adapter. onRequestData resets both page counters to 1,
 * sets the tab labels and highlight, fetches the first question page, and only then attaches the
 * pager and tab listeners. The answer list is fetched later, when page 1 is first selected. Each
 * list has its own page counter and loading flag: a pull-down sets the counter to 1 so the
 * response replaces the adapter, a pull-up advances it so the response is appended, and a failure
 * steps it back.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.MyKnowledgeAdapter;
import cn.cyvolin.adapter.MyKnowledgeAnswerAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.MyQuestionBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class MyKnowledgeActivity extends BaseActivity {

	/**
	 * Placeholders each ListView shows while its adapter is empty; the unsuffixed ones belong to
	 * the question page and the Hot ones to the answer page, and their texts are set in
	 * onRequestData.
	 */
	private View emptyViewNew;
	private View emptyViewHot;
	private TextView emptyViewText1;
	private TextView emptyViewHotText1;
	private TextView emptyViewText2;
	private TextView emptyViewHotText2;
	/**
	 * hotTitleView is the tab for page 1 (answers) and latestTitleView the tab for page 0
	 * (questions), despite their names.
	 */
	private TextView hotTitleView;
	private TextView latestTitleView;
	private ViewPager viewPager;
	private ViewPagerDefaultAdapter viewAdapter;
	/**
	 * Pull containers around the question list (deducted) and the answer list (exchange); these,
	 * not the ListViews, are the pages handed to the pager.
	 */
	private PullToRefreshView deductedPullListView,
			exchangePullListView;
	private ArrayList<View> listViews;

	private String titleText = "";

	/*** 我的提问列表 **/
	private ListView listView;
	private MyKnowledgeAdapter knowAdapter;
	/***我的回答列表***/
	private ListView exchangeListView;
	private MyKnowledgeAnswerAdapter answerAdapter;;

	/**
	 * Page numbers sent with the question and answer requests; both start at 1 in onRequestData,
	 * rise by one on each accepted pull-up and drop by one on a failed page, stopping at 1.
	 */
	private int pageIndex;
	private int pageIndexSecond;

	/**
	 * While true, selecting page 1 fetches answers. Trace: open tab 1 and it fetches, with the
	 * flag still true; go back to tab 0 and the flag turns false; later visits to tab 1 load only
	 * through pulls.
	 */
	private Boolean firstInShareActivity = true;
	/**
	 * Tracks the question list request, so while it is in flight another question fetch is
	 * skipped. Both callbacks of each request reset it.
	 */
	private Boolean listLoading = false;
	/** Same role as listLoading, for the answer list request. */
	private Boolean answerLoading = false;
	
	/**
	 * Tab clicks only move the pager; the page change listener then does the highlighting and the
	 * first answer load.
	 */
	private final android.view.View.OnClickListener titleClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotView:
				viewPager.setCurrentItem(1);
				break;
			case R.id.latestView:
				viewPager.setCurrentItem(0);
				break;

			}

		}
	};

	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int pos) {
			// 首次切到回答页时才加载回答列表
			if (firstInShareActivity && pos == 1) {
				showLoadingView(true);
				setExchangeOderList();
			} else {
				firstInShareActivity = false;
			}
			setPagerTextHightLight(pos);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};

	/**
	 * Swaps the white text and filled background between the two tabs; positions other than 0 and
	 * 1 change nothing.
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

		}
	}

	/*** 获取我的提问列表 ***/
	protected void setDeductedOderList() {
		// A call made while a question request is pending does nothing, so a repeated pull cannot
		// send a duplicate request.
		if (!listLoading) {
			listLoading = true;
			showLoadingView(true);
			// pageIndex is read at this point, so callers must set it before calling.
			RemoteService.getInstance().getMyQuestionList(this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object obj) {
							MyQuestionBeans bean = (MyQuestionBeans) obj;
								// A null adapter or page 1 means a first load or a pull-down, so a
								// fresh adapter is built. Otherwise the page is appended.
								if(knowAdapter == null || pageIndex == 1){
									knowAdapter = new MyKnowledgeAdapter(MyKnowledgeActivity.this, bean.getData());
									listView.setAdapter(knowAdapter);
								}else{
									knowAdapter.add(bean.getData());
								}
							showLoadingView(false);
							listLoading = false;
							pullREfreshMiss(deductedPullListView);
						}

						@Override
						public void onFail(Exception e) {
							// Undoes the pull-up increment so the next pull-up asks for the same
							// page again. For example, page 3 fails, the counter drops to 2, and
							// the next pull-up requests 3 again.
							if (pageIndex > 1) {
								pageIndex--;
							}
							showLoadingView(false);
							listLoading = false;
							pullREfreshMiss(deductedPullListView);
							
						}
					}, pageIndex);
		}

	}

	/*** 获取我的回答列表 ***/
	private void setExchangeOderList() {
		if (!answerLoading) {
			answerLoading = true;
			showLoadingView(true);
			RemoteService.getInstance().getMyAnswerList(this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object obj) {
							MyQuestionBeans bean = (MyQuestionBeans) obj;
								// Same replace-or-append rule as the question list, keyed on
								// pageIndexSecond.
								if(answerAdapter == null || pageIndexSecond == 1){
									answerAdapter = new MyKnowledgeAnswerAdapter(MyKnowledgeActivity.this, bean.getData());
									exchangeListView.setAdapter(answerAdapter);
								}else{
									answerAdapter.add(bean.getData());
								}
							showLoadingView(false);
							answerLoading = false;
							pullREfreshMiss(exchangePullListView);
						}

						@Override
						public void onFail(Exception e) {
							// Same rollback as the question list: a failed page is requested again
							// on the next pull-up.
							if (pageIndexSecond > 1) {
								pageIndexSecond--;
							}
							showLoadingView(false);
							answerLoading = false;
							pullREfreshMiss(exchangePullListView);
							
						}
					}, pageIndexSecond);
		}
	}
	@Override
	protected void onTitleBarViewCreated(View view) {
		// The left image opens the personal center; the right text opens the ask screen, but only
		// when account info is stored in FrameApplication, and otherwise sends the user to login.
		ImageView leftImg = (ImageView) view.findViewById(R.id.leftImg);
		leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(PersonCenterActivity.class);
			}
		});
		TextView mTitle = (TextView) view.findViewById(R.id.title);
		mTitle.setText(getString(R.string.my_knowledge));
		
		TextView rightText = (TextView) view.findViewById(R.id.rightText);
		rightText.setText(getString(R.string.questions));
		rightText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				{
					AccountInfoBean mAccountInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
					if (mAccountInfo == null) {
						Constant.makeToast(MyKnowledgeActivity.this, getString(R.string.constant_no_login));
						startActivity(LoginActivity.class);
					} else{
						// Set on Constant before the ask screen opens, so code outside this
						// activity can see where it was opened from.
						Constant.KEY_TO_MY_KNOWLEDGE =true;
						startActivity(AskQuestionsActivity.class);
					}
				}
			}
		});
	}

	@Override
	protected void onInitEvent() {
		// Uses the pull containers assigned in onInitView, so that method must have run first.
		deductedPullListView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Page 1 makes the next successful response replace the list instead of
						// appending to it.
						pageIndex = 1;
						setDeductedOderList();
					}
				});
		deductedPullListView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// The page advances only when no request is pending; if one is, the call
						// below does nothing, so a double pull cannot skip a page.
						if (!listLoading) {
							pageIndex += 1;
						}

						setDeductedOderList();
					}
				});
		exchangePullListView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						pageIndexSecond = 1;
						setExchangeOderList();
					}
				});
		exchangePullListView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!answerLoading) {
							pageIndexSecond += 1;
						}
						setExchangeOderList();
					}
				});
	}

	/**
	 * Closes both the header and footer indicators, because the callback does not know which kind
	 * of pull started the request.
	 */
	private void pullREfreshMiss(PullToRefreshView mPullToRefreshView) {
		mPullToRefreshView.onHeaderRefreshComplete();
		mPullToRefreshView.onFooterRefreshComplete();
	}

	@Override
	protected void onInitVariable() {
		titleText = getString(R.string.order_list_str);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_order_all_list);

		hotTitleView = (TextView) findViewById(R.id.hotView);
		latestTitleView = (TextView) findViewById(R.id.latestView);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		View newview = View.inflate(this, R.layout.view_share_new_order, null);
		View hotview = View.inflate(this, R.layout.view_share_hot_order, null);

		// Both pages reuse the same ids, so each lookup goes through its own inflated view rather
		// than the activity.
		listView = (ListView) newview.findViewById(R.id.share_hot_list); // 我的提问列表
		exchangeListView = (ListView) hotview.findViewById(R.id.share_hot_list); // 我的回答列表

		emptyViewNew = newview.findViewById(R.id.emptyView);
		emptyViewHot = hotview.findViewById(R.id.emptyView);
		emptyViewText1 = (TextView) newview.findViewById(R.id.emptyView_text1);
		emptyViewHotText1 = (TextView) hotview
				.findViewById(R.id.emptyView_text1);
		emptyViewText2 = (TextView) newview.findViewById(R.id.emptyView_text2);
		emptyViewHotText2 = (TextView) hotview
				.findViewById(R.id.emptyView_text2);

		listView.setEmptyView(emptyViewNew);
		exchangeListView.setEmptyView(emptyViewHot);

		deductedPullListView = (PullToRefreshView) newview
				.findViewById(R.id.share_hot_pulllist);
		exchangePullListView = (PullToRefreshView) hotview
				.findViewById(R.id.share_hot_pulllist);

		listViews = new ArrayList<View>();

		// The order added sets the page order: questions at 0 and answers at 1, matching the tab
		// click and highlight indices.
		listViews.add(deductedPullListView);
		listViews.add(exchangePullListView);

		viewAdapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(viewAdapter);

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

		pageIndex = 1;
		pageIndexSecond = 1;

		emptyViewText1.setText(R.string.no_questions);
		emptyViewHotText1.setText(R.string.no_answers);
		emptyViewText2.setText(R.string.quick_add_questions);
		emptyViewHotText2.setText(R.string.quick_add_answers);
		latestTitleView.setText(R.string.my_questions);
		hotTitleView.setText(R.string.my_answers);
		
		
		// The initial highlight is the same as setPagerTextHightLight(0), because the pager starts
		// on the question page.
		hotTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
		latestTitleView.setTextColor(getResources().getColor(R.color.font_white));
		latestTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
		hotTitleView.setBackgroundResource(R.drawable.gray_white_fill);
		
		// Only the question list is fetched here; answers wait for page 1 to be selected.
		setDeductedOderList();

		viewPager.setOnPageChangeListener(pagerChangeListener);
		hotTitleView.setOnClickListener(titleClickListener);
		latestTitleView.setOnClickListener(titleClickListener);

	}

	@Override
	protected void onUnLoadData() {
	}
}
