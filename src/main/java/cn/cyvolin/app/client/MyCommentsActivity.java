/*
 * Shows the user's own comments in four ViewPager tabs, each with its own pull-to-refresh list,
 * adapter and page index. initFindViewById inflates the four pages. onRequestData resets every
 * page index to 1 and loads the first tab; the other tabs load the first time their page is
 * selected. Tapping a title selects its page, and selecting a page recolours the titles. Each
 * loader sends its tab's fixed type code and page index to GetMyComments. On success it replaces
 * or extends the adapter, on failure it steps the page back, and in both cases it ends that tab's
 * pull indicators.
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
 * 我的评价
 * 
 */
public class MyCommentsActivity extends BaseActivity {
	/** 返回 */
	private ImageView back;
	/** 顶部标题 */
	private TextView title;
	/** 全部评价条目 */
	private TextView titleFirst;
	/** 好评条目 */
	private TextView titleSecond;
	/** 中评条目 */
	private TextView titleThird;
	/** 差评条目 */
	private TextView titleFour;
	/**
	 * Page positions 0-3 follow the order in which initFindViewById adds the views, and both
	 * listeners rely on those positions.
	 */
	private ViewPager viewPager;
	/** 全部评价列表 */
	private ListView listViewFirst;
	private ListView listViewSecond;
	private ListView listViewThird;
	private ListView listViewFour;
	/** 全部评价Adapter */
	private CommentsListAdapter adapterFirst;
	/**
	 * Stay null until that tab's first successful load creates them.
	 */
	private CommentsListAdapter adapterSecond;
	private CommentsListAdapter adapterThird;
	private CommentsListAdapter adapterFour;
	/** 分页索引 */
	private int pageIndexFirst;
	/**
	 * Same role as pageIndexFirst for the other three tabs: 1-based, and set to 1 in
	 * onRequestData.
	 */
	private int pageIndexSecond;
	private int pageIndexThird;
	private int pageIndexFour;

	/** 对应页是否首次被选中，首次选中时加载数据 */
	private Boolean firstClicktitleSecond = true;
	private Boolean firstClicktitleThird = true;
	private Boolean firstClicktitleFour = true;
	/**
	 * Shared by all four tabs, so while any tab's request runs, pulls on every tab return without
	 * a request. Page selection does not check it.
	 */
	private Boolean listLoading = false;

	private PullToRefreshViewC pullListViewFirst;
	private PullToRefreshViewC pullListViewSecond;
	private PullToRefreshViewC pullListViewThird;
	private PullToRefreshViewC pullListViewFour;

	/**
	 * ViewPager页面选中时监听器
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			setPagerTextHightLight(position);
			// Position 0 has no branch because onRequestData already loads the first tab. Each
			// other tab loads only on its first selection because its flag is never set back to
			// true, so later visits show the rows already loaded.
			if (position == 1) {
				if (firstClicktitleSecond) {
					RemoteServiceDataSecond();
					firstClicktitleSecond = false;
				}
			} else if (position == 2) {
				if (firstClicktitleThird) {
					RemoteServiceDataThird();
					firstClicktitleThird = false;
				}
			} else if (position == 3) {
				if (firstClicktitleFour) {
					RemoteServiceDataFour();
					firstClicktitleFour = false;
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
	 * item标题点击监听器
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		// Each title id maps to one page position; any other id leaves the page unchanged.
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.allComments) {
				viewPager.setCurrentItem(0);
			} else if (id == R.id.goodComments) {
				viewPager.setCurrentItem(1);
			} else if (id == R.id.mediumComments) {
				viewPager.setCurrentItem(2);
			} else if (id == R.id.badComments) {
				viewPager.setCurrentItem(3);
			}
		}
	};

	/**
	 * 设置页Pager Text显示选中效果
	 * 
	 * @param pos
	 *            选中页码
	 */
	private void setPagerTextHightLight(int pos) {
		// One title turns pink and the other three take text_color_back; a position outside 0-3
		// leaves all colours as they are.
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
	 * 全部评价加载数据
	 */
	private void RemoteServiceDataFirst() {
		showLoadingView(true);
		// listLoading is set before the request and is cleared again when it ends.
		listLoading = true;
		// The two trailing arguments are this tab's fixed type code, 2, and its page index. The
		// other loaders pass 1, 0 and -1 in tab order.
		RemoteService.getInstance().GetMyComments(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				CommentsResult commentsResult = (CommentsResult) result;
				if (commentsResult.getResult() == 0) {
					// Only this loader rewrites the four titles with their counts; the other three
					// leave the titles untouched.
					titleFirst.setText("全部（" + commentsResult.getData().getAllCommCount() + "）");
					titleSecond.setText("好评（" + commentsResult.getData().getGoodCommCount() + "）");
					titleThird.setText("中评（" + commentsResult.getData().getOrdinaryCommCount() + "）");
					titleFour.setText("差评（" + commentsResult.getData().getNegativeCommCount() + "）");
					// getCount is read as the page count. A page past it appends nothing and pulls
					// the index back: count 2 with pageIndexFirst 3 leaves 2, so the next footer
					// pull asks for page 3 again.
					if (commentsResult.getCount() >= pageIndexFirst) {
						// A null adapter or page 1 means a first load or a header refresh, so the
						// page becomes a new adapter. Otherwise its rows are appended.
						if (adapterFirst == null || pageIndexFirst == 1) {
							// The new adapter is built from this page's comments alone, so after a
							// header refresh the older rows are gone.
							adapterFirst = new CommentsListAdapter(commentsResult.getData().getComments(),
									MyCommentsActivity.this);
							listViewFirst.setAdapter(adapterFirst);
						} else {
							// AddData puts this page after the rows already shown.
							adapterFirst.AddData(commentsResult.getData().getComments());
						}
					} else {
						pageIndexFirst = commentsResult.getCount();
					}
					showLoadingView(false);
					listLoading = false;
				} else {
					// A non-zero result shows the server's message and leaves the list and the
					// page index unchanged.
					Constant.makeToast(MyCommentsActivity.this, commentsResult.getMessage());
					showLoadingView(false);
					listLoading = false;
				}
				// Both pull indicators end for a zero or non-zero result; onFail ends them too.
				PullListRefresMiss(pullListViewFirst);
			}

			@Override
			public void onFail(Exception error) {
				// Undoes the footer pull's increment so the same page is asked for again: page 4
				// failing leaves 3, and the next footer pull retries 4. Page 1 is never lowered.
				if (pageIndexFirst > 1) {
					pageIndexFirst--;
				}
				// Unlike a non-zero result, a failed request shows a generic string instead of a
				// server message.
				Constant.makeToast(MyCommentsActivity.this, getString(R.string.fail_message));
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewFirst);
			}
		}, 2, pageIndexFirst);

	}

	/**
	 * 好评加载数据
	 */
	private void RemoteServiceDataSecond() {
		showLoadingView(true);
		listLoading = true;
		// Follows RemoteServiceDataFirst step for step but leaves the title counts alone and works
		// on the second tab's adapter, list and page index.
		RemoteService.getInstance().GetMyComments(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				CommentsResult commentsResult = (CommentsResult) result;
				if (commentsResult.getResult() == 0) {
					if (commentsResult.getCount() >= pageIndexSecond) {
						if (adapterSecond == null || pageIndexSecond == 1) {
							adapterSecond = new CommentsListAdapter(commentsResult.getData().getComments(),
									MyCommentsActivity.this);
							listViewSecond.setAdapter(adapterSecond);
						} else {
							adapterSecond.AddData(commentsResult.getData().getComments());
						}
					} else {
						pageIndexSecond = commentsResult.getCount();
					}
					showLoadingView(false);
					listLoading = false;
				} else {
					Constant.makeToast(MyCommentsActivity.this, commentsResult.getMessage());
					showLoadingView(false);
					listLoading = false;
				}
				PullListRefresMiss(pullListViewSecond);
			}

			@Override
			public void onFail(Exception error) {
				if (pageIndexSecond > 1) {
					pageIndexSecond--;
				}
				Constant.makeToast(MyCommentsActivity.this, getString(R.string.fail_message));
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewSecond);
			}
		}, 1, pageIndexSecond);

	}

	/**
	 * 中评加载数据
	 */
	private void RemoteServiceDataThird() {
		showLoadingView(true);
		listLoading = true;
		// Same flow as RemoteServiceDataSecond, using the third tab's fields and its own type
		// code.
		RemoteService.getInstance().GetMyComments(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				CommentsResult commentsResult = (CommentsResult) result;
				if (commentsResult.getResult() == 0) {
					if (commentsResult.getCount() >= pageIndexThird) {
						if (adapterThird == null || pageIndexThird == 1) {
							adapterThird = new CommentsListAdapter(commentsResult.getData().getComments(),
									MyCommentsActivity.this);
							listViewThird.setAdapter(adapterThird);
						} else {
							adapterThird.AddData(commentsResult.getData().getComments());
						}
					} else {
						pageIndexThird = commentsResult.getCount();
					}
					showLoadingView(false);
					listLoading = false;
				} else {
					Constant.makeToast(MyCommentsActivity.this, commentsResult.getMessage());
					showLoadingView(false);
					listLoading = false;
				}
				PullListRefresMiss(pullListViewThird);
			}

			@Override
			public void onFail(Exception error) {
				if (pageIndexThird > 1) {
					pageIndexThird--;
				}
				Constant.makeToast(MyCommentsActivity.this, getString(R.string.fail_message));
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewThird);
			}
		}, 0, pageIndexThird);

	}

	/**
	 * 差评加载数据
	 */
	private void RemoteServiceDataFour() {
		showLoadingView(true);
		listLoading = true;
		// Same flow again for the fourth tab, with that tab's type code.
		RemoteService.getInstance().GetMyComments(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				CommentsResult commentsResult = (CommentsResult) result;
				if (commentsResult.getResult() == 0) {
					if (commentsResult.getCount() >= pageIndexFour) {
						if (adapterFour == null || pageIndexFour == 1) {
							adapterFour = new CommentsListAdapter(commentsResult.getData().getComments(),
									MyCommentsActivity.this);
							listViewFour.setAdapter(adapterFour);
						} else {
							adapterFour.AddData(commentsResult.getData().getComments());
						}
					} else {
						pageIndexFour = commentsResult.getCount();
					}
					showLoadingView(false);
					listLoading = false;
				} else {
					Constant.makeToast(MyCommentsActivity.this, commentsResult.getMessage());
					showLoadingView(false);
					listLoading = false;
				}
				PullListRefresMiss(pullListViewFour);
			}

			@Override
			public void onFail(Exception error) {
				if (pageIndexFour > 1) {
					pageIndexFour--;
				}
				Constant.makeToast(MyCommentsActivity.this, getString(R.string.fail_message));
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewFour);
			}
		}, -1, pageIndexFour);

	}

	/**
	 * Ends both indicators whichever pull started the load, so the loaders never track which one
	 * it was.
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullListView) {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitEvent() {
		// Selecting a page by swipe or by title tap goes through pagerChangeListener, which
		// recolours the titles and may trigger a first load.
		viewPager.setOnPageChangeListener(pagerChangeListener);
		// 设置点击监听器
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
		// 全部评论Pulllist下拉刷新监听器
		pullListViewFirst.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				// Any tab's request in flight drops this pull; the indicator is not ended here.
				if (listLoading) {
					return;
				}
				// Page 1 makes the next success replace this tab's rows instead of appending to
				// them.
				pageIndexFirst = 1;
				RemoteServiceDataFirst();
			}
		});
		// 全部评论Pulllist上拉刷新监听器
		pullListViewFirst.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				// A footer pull asks for the next page; a pull dropped by the guard above leaves
				// the index where it was.
				pageIndexFirst++;
				RemoteServiceDataFirst();
			}
		});

		// 好评Pulllist下拉刷新监听器
		pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				// Each header pull resets only its own tab's index; the other tabs keep their
				// pages.
				pageIndexSecond = 1;
				RemoteServiceDataSecond();
			}
		});
		// 好评Pulllist上拉刷新监听器
		pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				pageIndexSecond++;
				RemoteServiceDataSecond();
			}
		});

		// 中评Pulllist下拉刷新监听器
		pullListViewThird.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				pageIndexThird = 1;
				RemoteServiceDataThird();
			}
		});
		// 中评Pulllist上拉刷新监听器
		pullListViewThird.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				pageIndexThird++;
				RemoteServiceDataThird();
			}
		});

		// 差评Pulllist下拉刷新监听器
		pullListViewFour.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				pageIndexFour = 1;
				RemoteServiceDataFour();
			}
		});
		// 差评Pulllist上拉刷新监听器
		pullListViewFour.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				pageIndexFour++;
				RemoteServiceDataFour();
			}
		});

	}

	@Override
	protected void onInitVariable() {
	}

	/**
	 * The four page layouts reuse the ids pulllist, listView and empty_view, so each lookup is
	 * made on its own page view and not on the activity.
	 */
	private void initFindViewById() {
		back = (ImageView) findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);
		// 评价分类条目
		titleFirst = (TextView) findViewById(R.id.allComments);
		titleSecond = (TextView) findViewById(R.id.goodComments);
		titleThird = (TextView) findViewById(R.id.mediumComments);
		titleFour = (TextView) findViewById(R.id.badComments);

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// 实例化多个页面
		View view0 = View.inflate(this, R.layout.view_pulllistview_firstc, null);
		View view1 = View.inflate(this, R.layout.view_pulllistview_secondc, null);
		View view2 = View.inflate(this, R.layout.view_pulllistview_thirdc, null);
		View view3 = View.inflate(this, R.layout.view_pulllistview_fourc, null);

		pullListViewFirst = (PullToRefreshViewC) view0.findViewById(R.id.pulllist);
		pullListViewSecond = (PullToRefreshViewC) view1.findViewById(R.id.pulllist);
		pullListViewThird = (PullToRefreshViewC) view2.findViewById(R.id.pulllist);
		pullListViewFour = (PullToRefreshViewC) view3.findViewById(R.id.pulllist);

		listViewFirst = (ListView) view0.findViewById(R.id.listView);
		listViewSecond = (ListView) view1.findViewById(R.id.listView);
		listViewThird = (ListView) view2.findViewById(R.id.listView);
		listViewFour = (ListView) view3.findViewById(R.id.listView);

		// Each list shows its own page's empty_view while its adapter is missing or has no rows.
		View empty_view_first = view0.findViewById(R.id.empty_view);
		listViewFirst.setEmptyView(empty_view_first);
		View empty_view_second = view1.findViewById(R.id.empty_view);
		listViewSecond.setEmptyView(empty_view_second);
		View empty_view_third = view2.findViewById(R.id.empty_view);
		listViewThird.setEmptyView(empty_view_third);
		View empty_view_four = view3.findViewById(R.id.empty_view);
		listViewFour.setEmptyView(empty_view_four);

		// The order of adding sets the page positions: view0 is position 0, up to view3 at
		// position 3.
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(view0);
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);

		// 填充页面
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(adapter);

		title.setText(getResources().getString(R.string.comments_user));
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		// 设置页码起始值
		pageIndexFirst = 1;
		pageIndexSecond = 1;
		pageIndexThird = 1;
		pageIndexFour = 1;
		// Marks the first title as selected for the starting page 0 without going through
		// setPagerTextHightLight, which leaves the other three titles at their layout colour.
		titleFirst.setTextColor(getResources().getColor(R.color.pink));
		// 默认加载完全部评价第一页数据
		RemoteServiceDataFirst();
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_my_comments);
		// Every view and list field is assigned here, and the listeners and loaders use these
		// fields.
		initFindViewById();
	}

}
