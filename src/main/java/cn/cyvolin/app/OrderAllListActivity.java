/*
 * Shows two order lists in a two-page pager: page 0 holds deducted orders and page 1 exchange
 * orders, each inside a pull-to-refresh container. Tapping hotView selects page 1 and latestView
 * page 0, and onPageSelected restyles the tabs to match. The deducted list is requested in
 * onRequestData; the exchange list is requested there only when the intent value is nonzero, and
 * otherwise on a page-1 selection while firstInShareActivity is still true. Each request callback
 * swaps in a fresh adapter and ends the header refresh through pullHeaderMiss on success and
 * failure alike.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.OrderExchangeListAdapter;
import cn.cyvolin.adapter.OrderListAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.beans.OrderDetailExchangeBeans;
import cn.cyvolin.beans.OrderListBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class OrderAllListActivity extends BaseActivity {
	// 标题
	private String titleText = "";

	private TextView hotTitleView;
	private TextView latestTitleView;

	private ViewPager viewPager;
	private ViewPagerDefaultAdapter viewAdapter;
	private ArrayList<View> listViews;
	private ListView listView;// 扣券细节
	private ListView exchangeListView;// 兑换细节
	private PullToRefreshView deductedPullListView;
	private PullToRefreshView exchangePullListView;
	private View emptyViewNew;
	private View emptyViewHot;

	private int pageIndex;

	/**
	 * Boxed Boolean, unboxed in onPageSelected, where it is cleared on any selection that does not
	 * load the exchange list.
	 */
	private Boolean firstInShareActivity = true;// 是否是第一次加载
	/**
	 * 0 when the intent carries no key_from_activity extra; picks which page onRequestData opens.
	 */
	private int fromActivity;

	/**
	 * 点击标题切换
	 */
	private final View.OnClickListener titleClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View paramView) {
			switch (paramView.getId()) {
			case R.id.hotView:
				// 兑换
				viewPager.setCurrentItem(1);
				break;
			case R.id.latestView:
				// 扣券
				viewPager.setCurrentItem(0);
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

			// 切换、筛选信息，如果是第一次进入的兑换列表需要加载网络
			if (firstInShareActivity && arg0 == 1)// 第一次进入
			{
				setExchangeOderList();
				showLoadingView(true);
			} else
				firstInShareActivity = false;

			setPagerTextHightLight(arg0);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	};

	/**
	 * Marks pos 0 or 1 active with white text on the gray fill and the other tab with gray text on
	 * the white fill; other values change nothing.
	 */
	private void setPagerTextHightLight(int pos) {
		switch (pos) {
		case 0:
			// 扣券
			// 字体变色
			latestTitleView.setTextColor(getResources().getColor(R.color.font_white));
			latestTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
			hotTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			hotTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			break;
		case 1:
			// 兑换
			latestTitleView.setTextColor(getResources().getColor(R.color.font_gray_more));
			latestTitleView.setBackgroundResource(R.drawable.gray_white_fill);
			hotTitleView.setTextColor(getResources().getColor(R.color.font_white));
			hotTitleView.setBackgroundResource(R.drawable.gray_gray_fill);
			break;
		}

	}

	/**
	 * 抵扣卷
	 */
	protected void setDeductedOderList() {
		showLoadingView(false);

		// pageIndex is sent with the request; success replaces the list's adapter with the orders
		// from the response rather than appending to it.
		RemoteService.getInstance().GetOrderList(this, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				OrderListBeans beans = (OrderListBeans) obj;
				OrderListAdapter deductedAdapter = new OrderListAdapter(OrderAllListActivity.this, beans
						.getOrderList());

				listView.setAdapter(deductedAdapter);
				showLoadingView(false);
				pullHeaderMiss(deductedPullListView);
			}

			@Override
			public void onFail(Exception paramException) {
				showLoadingView(false);
				pullHeaderMiss(deductedPullListView);

			}
		}, pageIndex);

	}

	private void setExchangeOderList() {
		showLoadingView(false);
		RemoteService.getInstance().GetExchangeOrderList(this, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				OrderDetailExchangeBeans tempBeans = (OrderDetailExchangeBeans) obj;
				// A result of 0 shows the list; any other result keeps the current list and toasts
				// the server's message. Both branches end the pull header.
				if (tempBeans.getResult() == 0) {
					OrderExchangeListAdapter exchangeAdapter = new OrderExchangeListAdapter(
							OrderAllListActivity.this, tempBeans.getExchangeOrderList());
					exchangeListView.setAdapter(exchangeAdapter);

					showLoadingView(false);
					pullHeaderMiss(exchangePullListView);
				} else {
					Constant.makeToast(OrderAllListActivity.this, tempBeans.getMessage());
					showLoadingView(false);
					pullHeaderMiss(exchangePullListView);
				}
			}

			@Override
			public void onFail(Exception paramException) {
				showLoadingView(false);
				pullHeaderMiss(exchangePullListView);
			}
		});
	}

	@Override
	protected void onTitleBarViewCreated(View rootView) {
		// titleText stays an empty string until onInitVariable fills it.
		TextView title = (TextView) rootView.findViewById(R.id.title);
		title.setText(titleText);
	}

	@Override
	protected void onInitEvent() {
		// A header pull reloads that page's list from scratch.
		deductedPullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				setDeductedOderList();
			}
		});

		exchangePullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				setExchangeOderList();
			}
		});

		// A footer pull completes at once and loads nothing more.
		deductedPullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				deductedPullListView.onFooterRefreshComplete();
			}
		});

		exchangePullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				exchangePullListView.onFooterRefreshComplete();
			}
		});
	}

	/**
	 * Posting with a delay of 0 runs onHeaderRefreshComplete on a later pass of the view's message
	 * queue rather than inside the request callback.
	 */
	private void pullHeaderMiss(final PullToRefreshView mPullToRefreshView) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 0);
	}

	@Override
	protected void onInitVariable() {
		titleText = getString(R.string.order_list_str);
		fromActivity = getIntent().getIntExtra("key_from_activity", 0);

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_order_all_list);

		hotTitleView = (TextView) findViewById(R.id.hotView);
		latestTitleView = (TextView) findViewById(R.id.latestView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Both pages inflate layouts with the same ids, so each lookup goes through its own
		// inflated view to keep the two lists apart.
		View newview = View.inflate(this, R.layout.view_share_new_order, null);
		View hotview = View.inflate(this, R.layout.view_share_hot_order, null);
		listView = (ListView) newview.findViewById(R.id.share_hot_list);
		exchangeListView = (ListView) hotview.findViewById(R.id.share_hot_list);
		emptyViewNew = newview.findViewById(R.id.emptyView);
		emptyViewHot = hotview.findViewById(R.id.emptyView);
		// Each ListView shows its empty view whenever it has no rows.
		listView.setEmptyView(emptyViewNew);
		exchangeListView.setEmptyView(emptyViewHot);
		
		deductedPullListView = (PullToRefreshView) newview.findViewById(R.id.share_hot_pulllist);
		exchangePullListView = (PullToRefreshView) hotview.findViewById(R.id.share_hot_pulllist);
		listViews = new ArrayList<View>();
		// Adding order sets page indices: deducted is page 0 and exchange page 1, which the click
		// and page listeners rely on.
		listViews.add(deductedPullListView);
		listViews.add(exchangePullListView);

		viewAdapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(viewAdapter);
		viewPager.setOnPageChangeListener(pagerChangeListener);

		hotTitleView.setOnClickListener(titleClickListener);
		latestTitleView.setOnClickListener(titleClickListener);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		hotTitleView.setText(R.string.exchange_orders);
		latestTitleView.setText(R.string.deducted_orders);

		// With the default 0 only the deducted list loads and page 0 stays shown; otherwise both
		// lists load and the pager moves to page 1.
		if (fromActivity == 0) {
			setPagerTextHightLight(0);
			setDeductedOderList();
		} else {
			setPagerTextHightLight(1);
			setDeductedOderList();
			setExchangeOderList();
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void onUnLoadData() {
	}

}
