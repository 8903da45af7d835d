/*
 * Shows the comments for the id read from the intent extra, spread over four ViewPager pages. Each
 * page wraps a pull-to-refresh ListView with its own adapter and page index. The first page loads
 * in onRequestData, and each of the other three loads once, the first time its page is selected.
 * Every loader calls RemoteService.GetComments with the parsed id, a fixed type code and its page
 * index, then either builds a new adapter or appends rows to the existing one. Header pulls reset
 * a page to 1 and footer pulls advance it, while one shared listLoading flag stops any tab from
 * starting a request while another is pending.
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

/**
 * The UI is built in onInitView, and listeners are bound in onInitEvent, which dereferences the
 * views that onInitView found, so it must run after it.
 */
public class AllBarberCommentActivity extends BaseActivity {

	private ImageView back;
	private TextView title;
	private ViewPager viewPager;
	/**
	 * Each adapter stays null until the first successful response for its page; a response for
	 * page 1 replaces it with a new instance.
	 */
	private CommentsListAdapter adapterFirst; // 全部
	private CommentsListAdapter adapterSecond; // 好评
	private CommentsListAdapter adapterThird; // 中评
	private CommentsListAdapter adapterFour; // 差评

	private TextView titleFirst;
	private TextView titleSecond;
	private TextView titleThird;
	private TextView titleFour;

	private ListView listViewFirst;
	private ListView listViewSecond;
	private ListView listViewThird;
	private ListView listViewFour;

	private String userID;
	/**
	 * Each page index is set to 1 in onRequestData, reset to 1 by a header pull, raised by one on
	 * a footer pull and pulled back to the response count when it overshoots.
	 */
	private int pageIndexFirst;
	private int pageIndexSecond;
	private int pageIndexThird;
	private int pageIndexFour;
	/**
	 * These are true until the matching page is first selected; page 0 has no flag because
	 * onRequestData loads it directly.
	 */
	private Boolean firstClicktitleSecond = true;
	private Boolean firstClicktitleThird = true;
	private Boolean firstClicktitleFour = true;

	/**
	 * Each of these comes from its own inflated page layout, and its header and footer listeners
	 * drive the loader for that page.
	 */
	private PullToRefreshViewC pullListViewFirst;
	private PullToRefreshViewC pullListViewSecond;
	private PullToRefreshViewC pullListViewThird;
	private PullToRefreshViewC pullListViewFour;

	// 防止加载多次数据
	private Boolean listLoading = false;

	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The titles are recoloured on every selection, whether or not a request follows.
			setPagerTextHightLight(arg0);
			// Position 0 has no branch here, so swiping back to the first page never reloads it;
			// only its own pulls do.
			if (arg0 == 1) {
				if (firstClicktitleSecond) {
					RemoteServiceDataSecond();
					// The flag is cleared right after the request is started, whatever its
					// outcome, so later selections of this page never request again; a header pull
					// is then the only way to reload it.
					firstClicktitleSecond = false;
				}
			} else if (arg0 == 2) {
				if (firstClicktitleThird) {
					RemoteServiceDataThird();
					firstClicktitleThird = false;
				}
			} else if (arg0 == 3) {
				if (firstClicktitleFour) {
					RemoteServiceDataFour();
					firstClicktitleFour = false;
				}
			}
		}
	};
	/**
	 * Title taps only move the pager; any first-time load happens through onPageSelected.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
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
			default:
				break;
			}

		}
	};

	/**
	 * 设置4个标题高亮
	 */
	private void setPagerTextHightLight(int pos) {
		// The selected title becomes pink and the other three use text_color_back; a position
		// outside 0 to 3 leaves all colours unchanged.
		switch (pos) {
		case 0:
			titleFirst.setTextColor(getResources().getColor(
					R.color.pink));
			titleSecond.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleThird.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleFour.setTextColor(getResources().getColor(
					R.color.text_color_back));
			break;
		case 1:
			titleFirst.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleSecond.setTextColor(getResources().getColor(
					R.color.pink));
			titleThird.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleFour.setTextColor(getResources().getColor(
					R.color.text_color_back));
			break;
		case 2:
			titleFirst.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleSecond.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleThird.setTextColor(getResources().getColor(
					R.color.pink));
			titleFour.setTextColor(getResources().getColor(
					R.color.text_color_back));
			break;
		case 3:
			titleFirst.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleSecond.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleThird.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleFour.setTextColor(getResources().getColor(
					R.color.pink));
			break;

		default:
			break;
		}
	}

	/**
	 * 请求服务器数据 -- 全部
	 */
	private void RemoteServiceDataFirst() {
		// The loading view and the shared flag are set before the call, and every success, error
		// and failure path clears them again.
		showLoadingView(true);
		listLoading = true;
		// The id is parsed on every call, so a missing or non-numeric extra throws
		// NumberFormatException here; this loader sends type code 2 with pageIndexFirst.
		RemoteService.getInstance().GetComments(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						CommentsResult commentsResult = (CommentsResult) response;
						if (commentsResult.getResult() == 0) {
							// Only this loader writes the four totals into the tab titles, so the
							// other tabs' counts change only when the first page loads or
							// refreshes.
							titleFirst.setText("全部（"+commentsResult.getData().getAllCommCount()+"）");
							titleSecond.setText("好评（"+commentsResult.getData().getGoodCommCount()+"）");
							titleThird.setText("中评（"+commentsResult.getData().getOrdinaryCommCount()+"）");
							titleFour.setText("差评（"+commentsResult.getData().getNegativeCommCount()+"）");
							// If the response count is below the requested page, nothing is shown
							// or appended and the index is pulled back. For example, a footer pull
							// raises pageIndexFirst to 4, the response reports 3, and the index
							// drops to 3, so the next footer pull asks for page 4 again.
							if (commentsResult.getCount() >= pageIndexFirst) {
								// A null adapter or page 1 means a first load or a header refresh.
								// A new adapter replaces the list; otherwise the page is appended
								// to the rows already shown.
								if (adapterFirst == null || pageIndexFirst == 1) {
									adapterFirst = new CommentsListAdapter(
											commentsResult.getData()
													.getComments(),
											AllBarberCommentActivity.this);
									listViewFirst.setAdapter(adapterFirst);
								}else{
									adapterFirst
										.AddData(commentsResult.getData()
												.getComments());
								}
								
							} else {
								pageIndexFirst = commentsResult.getCount();
							}
							showLoadingView(false);
							listLoading = false;
						} else {
							Constant.makeToast(AllBarberCommentActivity.this,
									commentsResult.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						// The pull animations end after both the success and the error branch, so
						// the view is never left spinning after a response.
						PullListRefresMiss(pullListViewFirst);
					}

					@Override
					public void onFail(Exception e) {
						// On a network failure the page index keeps the value the pull gave it,
						// and only the loading state and the pull animations are reset.
						Constant.makeToast(AllBarberCommentActivity.this,
								getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewFirst);
					}
				}, Integer.parseInt(userID), 2,
				pageIndexFirst);
	}

	/**
	 * 请求服务器数据 -- 好评
	 */
	private void RemoteServiceDataSecond() {
		// This follows the same steps as the first loader with type code 1 and pageIndexSecond,
		// but it leaves the tab titles untouched.
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetComments(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						CommentsResult commentsResult = (CommentsResult) response;
						if (commentsResult.getResult() == 0) {
							// Appending happens only for pages after 1 while an adapter already
							// exists; otherwise the list is rebuilt from this response alone.
							if (commentsResult.getCount() >= pageIndexSecond) {
								if (adapterSecond == null || pageIndexSecond == 1) {
									adapterSecond = new CommentsListAdapter(
											commentsResult.getData()
													.getComments(),
											AllBarberCommentActivity.this);
									listViewSecond.setAdapter(adapterSecond);
								}else{
									adapterSecond
										.AddData(commentsResult.getData()
												.getComments());
								}
								
							} else {
								// The overshooting index falls back to the reported count, as on
								// the first page.
								pageIndexSecond = commentsResult.getCount();
							}
							showLoadingView(false);
							listLoading = false;
						} else {
							Constant.makeToast(AllBarberCommentActivity.this,
									commentsResult.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						PullListRefresMiss(pullListViewSecond);
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(AllBarberCommentActivity.this,
								getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewSecond);
					}
				}, Integer.parseInt(userID), 1,
				pageIndexSecond);
	}

	/**
	 * 请求服务器数据 -- 中评
	 */
	private void RemoteServiceDataThird() {
		// This loader repeats the pattern with type code 0, pageIndexThird and the third list and
		// pull view.
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetComments(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						CommentsResult commentsResult = (CommentsResult) response;
						if (commentsResult.getResult() == 0) {
							if (commentsResult.getCount() >= pageIndexThird) {
								if (adapterThird == null || pageIndexThird == 1) {
									adapterThird = new CommentsListAdapter(
											commentsResult.getData()
													.getComments(),
											AllBarberCommentActivity.this);
									listViewThird.setAdapter(adapterThird);
								}else{
									adapterThird
										.AddData(commentsResult.getData()
												.getComments());
								}
								
							} else {
								pageIndexThird = commentsResult.getCount();
							}
							showLoadingView(false);
							listLoading = false;
						} else {
							Constant.makeToast(AllBarberCommentActivity.this,
									commentsResult.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						PullListRefresMiss(pullListViewThird);
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(AllBarberCommentActivity.this,
								getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewThird);
					}
				}, Integer.parseInt(userID), 0,
				pageIndexThird);
	}

	/**
	 * 请求服务器数据 -- 差评
	 */
	private void RemoteServiceDataFour() {
		// This loader repeats the pattern with type code -1, pageIndexFour and the fourth list and
		// pull view.
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetComments(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						CommentsResult commentsResult = (CommentsResult) response;
						if (commentsResult.getResult() == 0) {
							if (commentsResult.getCount() >= pageIndexFour) {
								if (adapterFour == null || pageIndexFour == 1) {
									adapterFour = new CommentsListAdapter(
											commentsResult.getData()
													.getComments(),
											AllBarberCommentActivity.this);
									listViewFour.setAdapter(adapterFour);
								}else{
									adapterFour
										.AddData(commentsResult.getData()
												.getComments());
								}
								
							} else {
								pageIndexFour = commentsResult.getCount();
							}
							showLoadingView(false);
							listLoading = false;
						} else {
							Constant.makeToast(AllBarberCommentActivity.this,
									commentsResult.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						PullListRefresMiss(pullListViewFour);
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(AllBarberCommentActivity.this,
								getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewFour);
					}
				}, Integer.parseInt(userID), -1,
				pageIndexFour);
	}

	/**
	 * Both the footer and header animations are ended whichever pull started the request, so one
	 * call covers both kinds of refresh.
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullListView) {

		pullListView.onFooterRefreshComplete();

		pullListView.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitEvent() {
		// Lazy loading of pages 1 to 3 depends on this listener, because onPageSelected is the
		// only caller of their loaders other than the pulls.
		viewPager.setOnPageChangeListener(pagerChangeListener);
		titleFirst.setOnClickListener(titleClickListener);
		titleSecond.setOnClickListener(titleClickListener);
		titleThird.setOnClickListener(titleClickListener);
		titleFour.setOnClickListener(titleClickListener);

		// The back image closes the activity.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 全部事件绑定
		pullListViewFirst
				.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshViewC view) {
						// A pull made while any tab is loading is ignored here and starts no
						// request.
						if (!listLoading) {
							// Going back to page 1 makes the next successful response build a
							// fresh list instead of appending to the old rows.
							pageIndexFirst = 1;
							RemoteServiceDataFirst();
						}
					}
				});
		pullListViewFirst
				.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// The index is raised before the request; the response handler later
							// lowers it if the server reports fewer.
							pageIndexFirst += 1;
							RemoteServiceDataFirst();
						}

					}
				});

		// 好评事件绑定
		pullListViewSecond
				.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// Resetting to 1 makes the response rebuild this page's adapter.
							pageIndexSecond = 1;
							RemoteServiceDataSecond();
						}
					}
				});
		pullListViewSecond
				.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// The same advance-then-clamp rule applies to this page.
							pageIndexSecond += 1;
							RemoteServiceDataSecond();
						}

					}
				});

		// 中评事件绑定
		pullListViewThird
				.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// Resetting to 1 makes the response rebuild this page's adapter.
							pageIndexThird = 1;
							RemoteServiceDataThird();
						}
					}
				});
		pullListViewThird
				.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// The same advance-then-clamp rule applies to this page.
							pageIndexThird += 1;
							RemoteServiceDataThird();
						}

					}
				});

		// 差评事件绑定
		pullListViewFour
				.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// Resetting to 1 makes the response rebuild this page's adapter.
							pageIndexFour = 1;
							RemoteServiceDataFour();
						}
					}
				});
		pullListViewFour
				.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// The same advance-then-clamp rule applies to this page.
							pageIndexFour += 1;
							RemoteServiceDataFour();
						}
					}
				});
	}

	private void initFindViewById() {
		back = (ImageView) findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);
		titleFirst = (TextView) findViewById(R.id.allComments);
		titleSecond = (TextView) findViewById(R.id.goodComments);
		titleThird = (TextView) findViewById(R.id.mediumComments);
		titleFour = (TextView) findViewById(R.id.badComments);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// The four page layouts reuse the ids pulllist, listView and empty_view, so each lookup
		// below must go through its own inflated view rather than the activity.
		View view0 = View.inflate(this, R.layout.view_pulllistview_firstc, null);
		View view1 = View.inflate(this, R.layout.view_pulllistview_secondc, null);
		View view2 = View.inflate(this, R.layout.view_pulllistview_thirdc, null);
		View view3 = View.inflate(this, R.layout.view_pulllistview_fourc, null);
		pullListViewFirst = (PullToRefreshViewC) view0
				.findViewById(R.id.pulllist);
		pullListViewSecond = (PullToRefreshViewC) view1
				.findViewById(R.id.pulllist);
		pullListViewThird = (PullToRefreshViewC) view2
				.findViewById(R.id.pulllist);
		pullListViewFour = (PullToRefreshViewC) view3
				.findViewById(R.id.pulllist);
		listViewFirst = (ListView) view0.findViewById(R.id.listView);
		listViewSecond = (ListView) view1.findViewById(R.id.listView);
		listViewThird = (ListView) view2.findViewById(R.id.listView);
		listViewFour = (ListView) view3.findViewById(R.id.listView);
		View empty_view_first = view0.findViewById(R.id.empty_view);
		// The empty view is shown while a list has no adapter or no rows, which covers the time
		// before a lazy page is first selected.
		listViewFirst.setEmptyView(empty_view_first);
		View empty_view_second = view1.findViewById(R.id.empty_view);
		listViewSecond.setEmptyView(empty_view_second);
		View empty_view_third = view2.findViewById(R.id.empty_view);
		listViewThird.setEmptyView(empty_view_third);
		View empty_view_four = view3.findViewById(R.id.empty_view);
		listViewFour.setEmptyView(empty_view_four);
		// The order of this list fixes the pager positions 0 to 3 that onPageSelected and the
		// title click handler rely on.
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
		// The extra is kept as a string and parsed on each request, so a missing extra fails only
		// when the first load runs.
		userID = getIntent().getStringExtra("Key_barber_id");
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		// All four indexes start at 1 so that each page's first response builds a fresh adapter.
		pageIndexFirst = 1;
		pageIndexSecond = 1;
		pageIndexThird = 1;
		pageIndexFour = 1;
		// Only this first title is coloured directly, because setPagerTextHightLight runs just
		// when the page changes.
		titleFirst.setTextColor(getResources().getColor(
				R.color.pink));
		RemoteServiceDataFirst();

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		// The layout must be set before initFindViewById, since every lookup there depends on it.
		setContentView(R.layout.fragment_my_comments);
		initFindViewById();
	}

	@Override
	protected void onUnLoadData() {

	}

}
