/*
 * Shows the user's comments in three pull-to-refresh lists, one per ViewPager page, with three
 * title tabs that switch pages and show which page is selected. Each list has its own page counter
 * and adapter. All three load through GetComments and differ only in the second argument (1, 0 or
 * -1) and in which list gets the rows. onRequestData resets the counters but loads only the first
 * list. The second and third lists load the first time their title is tapped, and after that only
 * on a pull. Only the first list's response rewrites the three title counts, and one shared
 * listLoading flag blocks pulls on every tab while any request is pending.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.MyCommentsListAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.beans.CommentsResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * 
 * @ClassName: MyCommentsFragment
 * @Description: 我的评论（好评、中评、差评）
 */
public class MyCommentsFragment extends BaseFragment {

	private ImageView back;
	private TextView title;

	/**
	 * Holds the three inflated list pages at positions 0, 1 and 2, in the same order as the title
	 * tabs.
	 */
	private ViewPager viewPager;

	/**
	 * Title tabs. Their ids latestView, hotView and myView map to pages 0, 1 and 2 in
	 * titleClickListener.
	 */
	private TextView titleFirst;
	private TextView titleSecond;
	private TextView titleThird;
	private ListView listViewFirst;
	private ListView listViewSecond;
	private ListView listViewThird;
	/**
	 * The pull container of each page. A header pull reloads page 1 and a footer pull requests the
	 * next page.
	 */
	private PullToRefreshView pullListViewFirst;
	private PullToRefreshView pullListViewSecond;
	private PullToRefreshView pullListViewThird;
	/**
	 * Null until that tab's first successful load. Any later page-1 load replaces it, and other
	 * pages append to it.
	 */
	private MyCommentsListAdapter adapterFirst;
	private MyCommentsListAdapter adapterSecond;
	private MyCommentsListAdapter adapterThird;

	/**
	 * Sent as the first argument of every GetComments call, and set to 0 in onInitVariable.
	 */
	private int BarBerUseId;
	/**
	 * One-based page to request for each tab. A footer pull raises it before the request and a
	 * header pull resets it to 1.
	 */
	private int pageIndexFirst;
	private int pageIndexSecond;
	private int pageIndexThird;

	/**
	 * True until the matching title is first tapped, so that tab's list is fetched once on that
	 * tap and only by pulls afterwards.
	 */
	private Boolean firstClicktitleSecond = true;
	private Boolean firstClicktitleThird = true;
	/**
	 * This one flag is shared by all three tabs, so a pull on any tab is ignored while it is true.
	 * It is cleared whenever a request finishes, whether or not it succeeds.
	 */
	private Boolean listLoading = false;

	/**
	 * Only repaints the tab highlight. Swiping to a page does not fetch its list; only a title tap
	 * does.
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			setPagerTextHightLight(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private View.OnClickListener titleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each tap moves the pager to its page. The second and third taps also start that
			// tab's first load, once.
			int titleId = v.getId();
			switch (titleId) {
			case R.id.latestView:
				viewPager.setCurrentItem(0);
				break;
			case R.id.hotView:
				viewPager.setCurrentItem(1);
				if (firstClicktitleSecond) {
					RemoteServiceDataSecond();
					firstClicktitleSecond = false;
				}
				break;
			case R.id.myView:
				viewPager.setCurrentItem(2);
				if (firstClicktitleThird) {
					RemoteServiceDataThird();
					firstClicktitleThird = false;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Gives the tab at pos white text on gray_gray_fill and the other two gray text on
	 * gray_white_fill. A pos outside 0 to 2 leaves all three unchanged.
	 */
	private void setPagerTextHightLight(int pos) {
		switch (pos) {
		case 0:
			titleFirst.setTextColor(getResources().getColor(R.color.font_white));
			titleFirst.setBackgroundResource(R.drawable.gray_gray_fill);
			titleSecond.setTextColor(getResources().getColor(
					R.color.font_gray_more));
			titleSecond.setBackgroundResource(R.drawable.gray_white_fill);
			titleThird.setTextColor(getResources().getColor(
					R.color.font_gray_more));
			titleThird.setBackgroundResource(R.drawable.gray_white_fill);
			break;

		case 1:
			titleFirst.setTextColor(getResources().getColor(
					R.color.font_gray_more));
			titleFirst.setBackgroundResource(R.drawable.gray_white_fill);
			titleSecond.setTextColor(getResources().getColor(R.color.font_white));
			titleSecond.setBackgroundResource(R.drawable.gray_gray_fill);
			titleThird.setTextColor(getResources().getColor(
					R.color.font_gray_more));
			titleThird.setBackgroundResource(R.drawable.gray_white_fill);

			break;
		case 2:
			titleFirst.setTextColor(getResources().getColor(
					R.color.font_gray_more));
			titleFirst.setBackgroundResource(R.drawable.gray_white_fill);
			titleSecond.setTextColor(getResources().getColor(
					R.color.font_gray_more));
			titleSecond.setBackgroundResource(R.drawable.gray_white_fill);
			titleThird.setTextColor(getResources().getColor(R.color.font_white));
			titleThird.setBackgroundResource(R.drawable.gray_gray_fill);
			break;

		default:
			break;
		}
	}

	/**
	 * Loads page pageIndexFirst of the first list and also rewrites all three title counts, so a
	 * getGoodCommCount of 5 shows as 好评（5）.
	 */
	private void RemoteServiceDataFirst() {
		// The loading view and listLoading are raised before the call and cleared on every
		// outcome: success, server error or network failure.
		context.showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetComments(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						CommentsResult commentsResult = (CommentsResult) response;
						// Result 0 is the only success case. Otherwise the server message is shown
						// and the loading view is hidden.
						if (commentsResult.getResult() == 0) {
							titleFirst.setText("好评（"
									+ commentsResult.getData()
											.getGoodCommCount() + "）");
							titleSecond.setText("中评（"
									+ commentsResult.getData()
											.getOrdinaryCommCount() + "）");
							titleThird.setText("差评（"
									+ commentsResult.getData()
											.getNegativeCommCount() + "）");
							// A null adapter or page 1 means the first page or a header refresh, so
							// a new adapter replaces the list. Otherwise the page is appended.
							if (adapterFirst == null || pageIndexFirst == 1) {
								adapterFirst = new MyCommentsListAdapter(
										commentsResult.getData().getComments(),
										context);
								listViewFirst.setAdapter(adapterFirst);
							} else {
								adapterFirst.AddData(commentsResult.getData()
										.getComments());
							}
							context.showLoadingView(false);
							listLoading = false;
						} else {
							context.showLoadingView(false);
							listLoading = false;
							Constant.makeToast(context,
									commentsResult.getMessage());
						}

						// Runs on both the success and the error branch so the pull indicator
						// stops either way.
						PullListRefresMiss(pullListViewFirst);
					}

					@Override
					public void onFail(Exception e) {
						context.showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewFirst);
						Constant.makeToast(context,
								getString(R.string.fail_message));
					}
				}, BarBerUseId, 1, pageIndexFirst);
	}

	/**
	 * Same flow as RemoteServiceDataFirst for the second list, passing 0 as the second argument,
	 * but it leaves the title counts alone.
	 */
	private void RemoteServiceDataSecond() {
		context.showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetComments(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						CommentsResult commentsResult = (CommentsResult) response;
						if (commentsResult.getResult() == 0) {

							if (adapterSecond == null || pageIndexSecond == 1) {
								adapterSecond = new MyCommentsListAdapter(
										commentsResult.getData().getComments(),
										context);
								listViewSecond.setAdapter(adapterSecond);
							} else {
								adapterSecond.AddData(commentsResult.getData()
										.getComments());
							}
							context.showLoadingView(false);
							listLoading = false;
						} else {
							context.showLoadingView(false);
							listLoading = false;
							Constant.makeToast(context,
									commentsResult.getMessage());
						}

						PullListRefresMiss(pullListViewSecond);
					}

					@Override
					public void onFail(Exception e) {
						context.showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewSecond);
						Constant.makeToast(context,
								getString(R.string.fail_message));
					}
				}, BarBerUseId, 0, pageIndexSecond);
	}

	/**
	 * Same flow for the third list, passing -1 as the second argument. Like the second list, it
	 * doesn't touch the title counts.
	 */
	private void RemoteServiceDataThird() {
		context.showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetComments(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object response) {
						CommentsResult commentsResult = (CommentsResult) response;
						if (commentsResult.getResult() == 0) {
							if (adapterThird == null || pageIndexThird == 1) {
								adapterThird = new MyCommentsListAdapter(
										commentsResult.getData().getComments(),
										context);
								listViewThird.setAdapter(adapterThird);
							} else {
								adapterThird.AddData(commentsResult.getData()
										.getComments());
							}
							context.showLoadingView(false);
							listLoading = false;
						} else {
							context.showLoadingView(false);
							listLoading = false;
							Constant.makeToast(context,
									commentsResult.getMessage());
						}
						PullListRefresMiss(pullListViewThird);
					}

					@Override
					public void onFail(Exception e) {

						context.showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewThird);
						Constant.makeToast(context,
								getString(R.string.fail_message));
					}
				}, BarBerUseId, -1, pageIndexThird);
	}

	/**
	 * Ends both the header and the footer animation, because callers don't record which pull
	 * started the request.
	 */
	protected void PullListRefresMiss(PullToRefreshView pullListView) {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	/**
	 * Wires tab taps, page changes, the back button and both pull directions of each list. It uses
	 * the views found by initFindViewById, so it must run after it.
	 */
	private void onInitEvent() {
		viewPager.setOnPageChangeListener(pagerChangeListener);
		titleFirst.setOnClickListener(titleClickListener);
		titleSecond.setOnClickListener(titleClickListener);
		titleThird.setOnClickListener(titleClickListener);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				context.finish();
			}
		});

		pullListViewFirst
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						if (!listLoading) {
							// Going back to page 1 makes the next success rebuild the list instead
							// of appending to it.
							pageIndexFirst = 1;
							RemoteServiceDataFirst();
						}
					}
				});

		pullListViewFirst
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!listLoading) {
							// Raised before the request, so from page 1 the next footer pull asks
							// for page 2 and the success branch appends it.
							pageIndexFirst++;
							RemoteServiceDataFirst();
						}
					}
				});

		pullListViewSecond
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexSecond = 1;
							RemoteServiceDataSecond();
						}
					}
				});

		pullListViewSecond
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexSecond++;
							RemoteServiceDataSecond();
						}
					}
				});

		pullListViewThird
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexThird = 1;
							RemoteServiceDataThird();
						}
					}
				});

		pullListViewThird
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						if (!listLoading) {
							pageIndexThird++;
							RemoteServiceDataThird();
						}
					}
				});
	}

	/**
	 * Inflates one layout per page. The three pages share the child ids pulllist, listView and
	 * empty_view, so each lookup is made on that page's own root, not on v.
	 */
	private void initFindViewById(View v) {
		back = (ImageView) v.findViewById(R.id.leftImg);
		title = (TextView) v.findViewById(R.id.title);

		titleFirst = (TextView) v.findViewById(R.id.latestView);
		titleSecond = (TextView) v.findViewById(R.id.hotView);
		titleThird = (TextView) v.findViewById(R.id.myView);
		viewPager = (ViewPager) v.findViewById(R.id.viewPager);

		View viewFirst = View.inflate(context,
				R.layout.view_pulllistview_first, null);

		View viewSecond = View.inflate(context,
				R.layout.view_pulllistview_second, null);
		View viewThird = View.inflate(context,
				R.layout.view_pulllistview_third, null);

		pullListViewFirst = (PullToRefreshView) viewFirst
				.findViewById(R.id.pulllist);
		pullListViewSecond = (PullToRefreshView) viewSecond
				.findViewById(R.id.pulllist);
		pullListViewThird = (PullToRefreshView) viewThird
				.findViewById(R.id.pulllist);

		listViewFirst = (ListView) viewFirst.findViewById(R.id.listView);
		listViewSecond = (ListView) viewSecond.findViewById(R.id.listView);
		listViewThird = (ListView) viewThird.findViewById(R.id.listView);

		View empty_view_first = viewFirst.findViewById(R.id.empty_view);
		// Each list shows its empty view while it has no adapter or an empty one, including before
		// its first load.
		listViewFirst.setEmptyView(empty_view_first);
		View empty_view_second = viewSecond.findViewById(R.id.empty_view);
		listViewSecond.setEmptyView(empty_view_second);
		View empty_view_third = viewThird.findViewById(R.id.empty_view);
		listViewThird.setEmptyView(empty_view_third);

		// Insertion order sets the page positions, which must match the tab order used by
		// titleClickListener and setPagerTextHightLight.
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(viewFirst);
		listViews.add(viewSecond);
		listViews.add(viewThird);
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(adapter);

		title.setText(context.getResources().getString(R.string.comments_user));
	}

	@Override
	protected void onInitVariable() {
		BarBerUseId = 0;
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		// The titles and lists found here are used directly by onRequestData.
		View v = inflater.inflate(R.layout.fragment_my_commentsb, null);
		initFindViewById(v);
		onInitEvent();
		return v;
	}

	@Override
	protected void onRequestData() {
		// Resetting every counter to 1 makes each tab's next success build a fresh adapter.
		pageIndexFirst = 1;
		pageIndexSecond = 1;
		pageIndexThird = 1;
		// Paints the same highlight as setPagerTextHightLight(0), matching the pager's starting
		// page 0.
		titleFirst.setTextColor(getResources().getColor(R.color.font_white));
		titleSecond.setTextColor(getResources().getColor(
				R.color.font_gray_more));
		titleThird.setTextColor(getResources().getColor(R.color.font_gray_more));

		titleFirst.setBackgroundResource(R.drawable.gray_gray_fill);
		titleSecond.setBackgroundResource(R.drawable.gray_white_fill);
		titleThird.setBackgroundResource(R.drawable.gray_white_fill);
		// Only the first list loads here. The others wait for their title tap.
		RemoteServiceDataFirst();
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRelease() {
	}

}
