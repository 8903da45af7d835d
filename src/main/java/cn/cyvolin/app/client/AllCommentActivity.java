/*
 * Shows the comments for one commodity in four ViewPager tabs, each holding its own
 * pull-to-refresh list backed by a CommentsListAdapter. onInitView builds the pages, onInitEvent
 * wires tab clicks, page changes and pulls, and onRequestData loads only the first tab. The other
 * three tabs fetch their first page the first time they are selected. Every load goes through
 * RemoteService.GetCommodityAllComments with the commodity ID, a per-tab filter value and that
 * tab's page index. The shared listLoading flag blocks pulls in every tab while any request is in
 * flight.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.CommentsListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CommentsResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class AllCommentActivity extends BaseActivity {

	/**
	 * Each adapter stays null until its tab's first successful load. After that it is replaced on
	 * page 1 or appended to on later pages.
	 */
	private CommentsListAdapter adapterFirst;
	private CommentsListAdapter adapterSecond;
	private CommentsListAdapter adapterThird;
	private CommentsListAdapter adapterFour;

	private PullToRefreshViewC pullListViewFirst;
	private PullToRefreshViewC pullListViewSecond;
	private PullToRefreshViewC pullListViewThird;
	private PullToRefreshViewC pullListViewFour;

	/**
	 * These are 1-based page numbers, one per tab. onRequestData sets them to 1, header pulls
	 * reset them to 1 and footer pulls increment them before the request is sent.
	 */
	private int pageIndexFirst;
	private int pageIndexSecond;
	private int pageIndexThird;
	private int pageIndexFour;

	private TextView title;
	private TextView titleFirst;
	private TextView titleSecond;
	private TextView titleThird;
	private TextView titleFour;
	private ViewPager viewPager;


	private ListView listViewFirst;
	private ListView listViewSecond;
	private ListView listViewThird;
	private ListView listViewFour;

	private String commodityID;
	private ImageView back;

	/**
	 * Each flag is true until its tab is first selected, so the lazy first load runs once per tab.
	 * A failed first load is not retried by selection, only by pulling.
	 */
	private Boolean firstClicktitleSecond = true;
	private Boolean firstClicktitleThird = true;
	private Boolean firstClicktitleFour = true;

	/**
	 * There is one flag for all four tabs. While any tab's request is running, header and footer
	 * pulls in every tab are ignored, not queued.
	 */
	private Boolean listLoading = false;


	/**
	 * Position 0 has no lazy-load branch because onRequestData already loads the first tab.
	 * Positions 1 to 3 each trigger their tab's first fetch only once.
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			setPagerTextHightLight(position);
			if(position == 1){
				if(firstClicktitleSecond) {
					RemoteServiceDataSecond();
					firstClicktitleSecond = false;
				}
			}else{
				if(position == 2){
					if(firstClicktitleThird) {
						RemoteServiceDataThird();
						firstClicktitleThird = false;
					}
				}else{
					if(position == 3){
						if(firstClicktitleFour) {
							RemoteServiceDataFour();
							firstClicktitleFour = false;
						}
					}
				}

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
	 * Maps each tab label's view ID to its page index. When the page actually changes,
	 * highlighting and any lazy load happen in pagerChangeListener.onPageSelected, not here.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
				case R.id.allComments:
					viewPager.setCurrentItem(0);
					break;
				case R.id.goodComments:
					viewPager.setCurrentItem(1);
					break;
				case R.id.mediumComments:
					viewPager.setCurrentItem(2);
					break;
				case R.id.badComments:
					viewPager.setCurrentItem(3);
					break;
			}
		}
	};

	/**
	 * Colors exactly one label pink and the other three with text_color_back. For example, pos 2
	 * highlights titleThird. A position outside 0 to 3 leaves all colors unchanged.
	 */
	private void setPagerTextHightLight(int pos) {
		switch (pos) {
			case 0:
				titleFirst.setTextColor(getResources().getColor(R.color.pink));
				titleSecond.setTextColor(getResources().getColor(R.color.text_color_back));
				titleThird.setTextColor(getResources().getColor(R.color.text_color_back));
				titleFour.setTextColor(getResources().getColor(R.color.text_color_back));
				break;
			case 1:
				titleFirst.setTextColor(getResources().getColor(R.color.text_color_back));
				titleSecond.setTextColor(getResources().getColor(R.color.pink));
				titleThird.setTextColor(getResources().getColor(R.color.text_color_back));
				titleFour.setTextColor(getResources().getColor(R.color.text_color_back));
				break;
			case 2:
				titleFirst.setTextColor(getResources().getColor(R.color.text_color_back));
				titleSecond.setTextColor(getResources().getColor(R.color.text_color_back));
				titleThird.setTextColor(getResources().getColor(R.color.pink));
				titleFour.setTextColor(getResources().getColor(R.color.text_color_back));
				break;
			case 3:
				titleFirst.setTextColor(getResources().getColor(R.color.text_color_back));
				titleSecond.setTextColor(getResources().getColor(R.color.text_color_back));
				titleThird.setTextColor(getResources().getColor(R.color.text_color_back));
				titleFour.setTextColor(getResources().getColor(R.color.pink));
				break;
		}

	}

	/**
	 * 全部评论
	 */
	private void RemoteServiceDataFirst() {
		// Requests page pageIndexFirst with filter value 2 and shows the loading view until the
		// callback runs. Every callback path clears listLoading and ends the pull animations, so
		// the lists accept pulls again.
		showLoadingView(true);
		// 进行网络请求时， 禁止用户的上下拉操作
		listLoading = true;
		RemoteService.getInstance().GetCommodityAllComments(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						CommentsResult comment = (CommentsResult) data;
						if (comment.getResult() == 0) {

							// Only this tab's successful response rewrites all four tab labels
							// with their counts. Refreshing the first tab therefore refreshes
							// every label, and loading the other tabs never changes them.
							titleFirst.setText("全部（" + comment.getData().getAllCommCount() + "）");
							titleSecond.setText("好评（" + comment.getData().getGoodCommCount() + "）");
							titleThird.setText("中评（" + comment.getData().getOrdinaryCommCount() + "）");
							titleFour.setText("差评（" + comment.getData().getNegativeCommCount() + "）");

							// The returned count is treated as the last valid page. With a count
							// of 3: page 2 appends, page 1 rebuilds, and page 4 skips the list
							// update. In that last case the index is pulled back to 3, so the next
							// footer pull asks for 4 again instead of going further.
							if (comment.getCount() >= pageIndexFirst) {
								// A header refresh goes back to page 1, so the next success builds
								// a new adapter and replaces the whole list instead of appending
								// to it.
								if (adapterFirst == null || pageIndexFirst == 1) {
									adapterFirst = new CommentsListAdapter(comment.getData().getComments(), AllCommentActivity.this);
									listViewFirst.setAdapter(adapterFirst);
								}else{
									adapterFirst.AddData(comment.getData().getComments());
								}
							} else {
								pageIndexFirst = comment.getCount();
							}

							// The success path and the error path below both hide the loading view
							// and clear listLoading. Either way the tabs are never left locked.
							showLoadingView(false);
							// 网络请求完成，刷新取消禁止滑动~
							listLoading = false;
						} else {
							Constant.makeToast(AllCommentActivity.this, comment.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						// Runs after both the success and the error branch. The pull animations
						// end even when the server reports a non-zero result.
						PullListRefresMiss(pullListViewFirst);
					}
					@Override
					public void onFail(Exception ex) {
						// The message comes from a string resource, not from the exception. The
						// page index is left as it was before the call.
						Constant.makeToast(AllCommentActivity.this,getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewFirst);
					}
				}, commodityID, 2, pageIndexFirst);
	}

	/**
	 * Completes both the footer and the header refresh on the given view. The callbacks don't
	 * record which kind of pull started the request, so both animations are ended.
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullList) {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}


	/**
	 * 好评
	 */
	private void RemoteServiceDataSecond() {
		// Works like RemoteServiceDataFirst, but sends filter value 1 and uses the second tab's
		// page index, adapter and list. Unlike the first tab, it never touches the tab labels.
		showLoadingView(true);
		// 进行网络请求时， 禁止用户的上下拉操作
		listLoading = true;
		RemoteService.getInstance().GetCommodityAllComments(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						CommentsResult comment = (CommentsResult) data;
						if (comment.getResult() == 0) {

							if (comment.getCount() >= pageIndexSecond) {
								if (adapterSecond == null || pageIndexSecond == 1) {
									adapterSecond = new CommentsListAdapter(comment.getData().getComments(), AllCommentActivity.this);
									listViewSecond.setAdapter(adapterSecond);
								}else{
									adapterSecond.AddData(comment.getData().getComments());
								}
							} else {
								pageIndexSecond = comment.getCount();
							}

							showLoadingView(false);
							// 网络请求完成，刷新取消禁止滑动~
							listLoading = false;
						} else {
							Constant.makeToast(AllCommentActivity.this, comment.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						PullListRefresMiss(pullListViewSecond);
					}
					@Override
					public void onFail(Exception ex) {
						Constant.makeToast(AllCommentActivity.this,getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewSecond);
					}
				}, commodityID, 1, pageIndexSecond);
	}


	/**
	 * 中评
	 */
	private void RemoteServiceDataThird() {
		// Same paging and adapter logic as the other tabs, using filter value 0 and the third
		// tab's state.
		showLoadingView(true);
		// 进行网络请求时， 禁止用户的上下拉操作
		listLoading = true;
		RemoteService.getInstance().GetCommodityAllComments(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						CommentsResult comment = (CommentsResult) data;
						if (comment.getResult() == 0) {

							if (comment.getCount() >= pageIndexThird) {
								if (adapterThird == null || pageIndexThird == 1) {
									adapterThird = new CommentsListAdapter(comment.getData().getComments(), AllCommentActivity.this);
									listViewThird.setAdapter(adapterThird);
								} else {
									adapterThird.AddData(comment.getData().getComments());
								}
							} else {
								pageIndexThird = comment.getCount();
							}

							showLoadingView(false);
							// 网络请求完成，刷新取消禁止滑动~
							listLoading = false;
						} else {
							Constant.makeToast(AllCommentActivity.this, comment.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						PullListRefresMiss(pullListViewThird);
					}
					@Override
					public void onFail(Exception ex) {
						Constant.makeToast(AllCommentActivity.this,getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewThird);
					}
				}, commodityID, 0, pageIndexThird);
	}

	/**
	 * 差评
	 */
	private void RemoteServiceDataFour() {
		// Same paging and adapter logic as the other tabs, using filter value -1 and the fourth
		// tab's state.
		showLoadingView(true);
		// 进行网络请求时， 禁止用户的上下拉操作
		listLoading = true;
		RemoteService.getInstance().GetCommodityAllComments(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						CommentsResult comment = (CommentsResult) data;
						if (comment.getResult() == 0) {

							if (comment.getCount() >= pageIndexFour) {
								if (adapterFour == null || pageIndexFour == 1) {
									adapterFour = new CommentsListAdapter(comment.getData().getComments(), AllCommentActivity.this);
									listViewFour.setAdapter(adapterFour);
								} else {
									adapterFour.AddData(comment.getData().getComments());
								}
							} else {
								pageIndexFour = comment.getCount();
							}

							showLoadingView(false);
							// 网络请求完成，刷新取消禁止滑动~
							listLoading = false;
						} else {
							Constant.makeToast(AllCommentActivity.this, comment.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						PullListRefresMiss(pullListViewFour);
					}
					@Override
					public void onFail(Exception ex) {
						Constant.makeToast(AllCommentActivity.this,getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewFour);
					}
				}, commodityID, -1, pageIndexFour);
	}


	@Override
	protected void onInitEvent() {
		// Every view used here is assigned in initFindViewById, so onInitView must have run before
		// this method or these calls fail on null fields.
		viewPager.setOnPageChangeListener(pagerChangeListener);
		titleFirst.setOnClickListener(titleClickListener);
		titleSecond.setOnClickListener(titleClickListener);
		titleThird.setOnClickListener(titleClickListener);
		titleFour.setOnClickListener(titleClickListener);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		pullListViewFirst.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				// A pull made while listLoading is true is dropped, so the index is not reset and
				// no request goes out.
				if(!listLoading) {
					// Going back to page 1 makes the next success replace the list rather than
					// append the first page again.
					pageIndexFirst = 1;
					RemoteServiceDataFirst();
				}
			}
		});
		pullListViewFirst.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if(!listLoading) {
					// The index is incremented before the request. A response whose count is below
					// the new index moves it back, as traced in the success callback.
					pageIndexFirst++;
					RemoteServiceDataFirst();
				}
			}
		});



		pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if(!listLoading) {
					pageIndexSecond = 1;
					RemoteServiceDataSecond();
				}
			}
		});
		pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if(!listLoading) {
					pageIndexSecond++;
					RemoteServiceDataSecond();
				}
			}
		});



		pullListViewThird.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if(!listLoading) {
					pageIndexThird = 1;
					RemoteServiceDataThird();
				}
			}
		});
		pullListViewThird.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {	

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if(!listLoading) {
					pageIndexThird++;
					RemoteServiceDataThird();
				}
			}
		});




		pullListViewFour.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if(!listLoading) {
					pageIndexFour = 1;
					RemoteServiceDataFour();
				}
			}
		});
		pullListViewFour.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if(!listLoading) {
					pageIndexFour++;
					RemoteServiceDataFour();
				}
			}
		});
	}

	/**
	 * Builds the four tab pages from separate layouts, finds each page's views, attaches empty
	 * views and hands the pages to the ViewPager in tab order.
	 */
	private void initFindViewById() {
		back = (ImageView)findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);
		titleFirst = (TextView) findViewById(R.id.allComments);
		titleSecond = (TextView) findViewById(R.id.goodComments);
		titleThird = (TextView) findViewById(R.id.mediumComments);
		titleFour = (TextView) findViewById(R.id.badComments);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		View view0 = View.inflate(this, R.layout.view_pulllistview_firstc, null);
		View view1 = View.inflate(this, R.layout.view_pulllistview_secondc, null);
		View view2 = View.inflate(this, R.layout.view_pulllistview_thirdc, null);
		View view3 = View.inflate(this, R.layout.view_pulllistview_fourc, null);
		// All four layouts reuse the same child IDs (pulllist, listView, empty_view). Each lookup
		// must be made on its own inflated page rather than through the activity's findViewById.
		pullListViewFirst = (PullToRefreshViewC) view0.findViewById(R.id.pulllist);
		pullListViewSecond = (PullToRefreshViewC) view1.findViewById(R.id.pulllist);
		pullListViewThird = (PullToRefreshViewC) view2.findViewById(R.id.pulllist);
		pullListViewFour = (PullToRefreshViewC) view3.findViewById(R.id.pulllist);
		listViewFirst = (ListView) view0.findViewById(R.id.listView);
		listViewSecond = (ListView) view1.findViewById(R.id.listView);
		listViewThird = (ListView) view2.findViewById(R.id.listView);
		listViewFour = (ListView) view3.findViewById(R.id.listView);
		View empty_view_first = view0.findViewById(R.id.empty_view);
		// A list with no adapter or no items shows its page's empty view, so a tab that has not
		// loaded yet appears empty rather than blank.
		listViewFirst.setEmptyView(empty_view_first);
		View empty_view_second = view1.findViewById(R.id.empty_view);
		listViewSecond.setEmptyView(empty_view_second);
		View empty_view_third = view2.findViewById(R.id.empty_view);
		listViewThird.setEmptyView(empty_view_third);
		View empty_view_four = view3.findViewById(R.id.empty_view);
		listViewFour.setEmptyView(empty_view_four);
		// Insertion order fixes the page positions 0 to 3. The click mapping, the highlight switch
		// and the lazy-load branches all assume this order.
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(view0);
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(adapter);
		title.setText(getResources().getString(R.string.comments_all));

	}

	@Override
	protected void onInitVariable() {
		// Read from the launching intent and sent unchanged with every comment request. It is null
		// if the extra was not supplied.
		commodityID = getIntent().getStringExtra("commodity_id");

	}

	@Override
	protected void onRequestData() {
		// Resets every tab to page 1 so that each tab's first successful response builds a new
		// adapter.
		pageIndexFirst = 1;
		pageIndexSecond = 1;
		pageIndexThird = 1;
		pageIndexFour = 1;
		// Sets the first tab's highlight directly, because onPageSelected is not called for the
		// page the ViewPager starts on.
		titleFirst.setTextColor(getResources().getColor(R.color.pink));
		RemoteServiceDataFirst();
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		// The layout must be set before initFindViewById runs, because it looks up the title bar
		// and ViewPager in this content view.
		setContentView(R.layout.fragment_my_comments);
		initFindViewById();
	}
}
