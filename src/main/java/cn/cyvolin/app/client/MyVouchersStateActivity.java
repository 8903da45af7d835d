/*
 * Shows the user's vouchers in three swipeable tabs, each a pull-to-refresh list with its own
 * adapter and page counter. onInitView builds the three pages and onInitEvent wires the tab
 * titles, swipes and pull gestures; onRequestData then either opens the login screen or picks the
 * starting tab. Selecting a tab whose list is still empty starts its fetch. Each fetch sends a
 * request tagged 0, 1 or 2, and its callback builds or extends that tab's adapter. One listLoading
 * flag is shared by all three tabs, so while any request is pending every pull gesture on every
 * tab is ignored.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.MyPrivilegeListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.GetMyVouchersResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class MyVouchersStateActivity extends BaseActivity {

	// 标题
	private ImageView back;
	private TextView title;  //中间显示标题

	// Tab页面
	private TextView titleFirst;
	private TextView titleSecond;
	private TextView titleThird;
	private ViewPager viewPager;

	// 【1】下拉刷新框
	private PullToRefreshViewC pullListViewFirst;
	private PullToRefreshViewC pullListViewSecond;
	private PullToRefreshViewC pullListViewThird;

	// 【2】下拉列表
	private ListView listViewFirst;
	private ListView listViewSecond;
	private ListView listViewThird;

	// 【3】各列表的适配器
	private MyPrivilegeListAdapter adapterFirst;
	private MyPrivilegeListAdapter adapterSecond;
	private MyPrivilegeListAdapter adapterThird;

	/**
	 * Per-tab page counters: set to 1 by onRequestData and by a header pull, raised by a footer
	 * pull, and lowered to the returned count when that count is smaller.
	 */
	private int pageIndexFirst;
	private int pageIndexSecond;
	private int pageIndexThird;
	// 是否正在加载
	private Boolean listLoading = false;

	// 需要显示的页面（2：第二页，3：第三页，其他：第一页）
	private int View_Page_Index = 1;

	IWXAPI msgApi;

	/**
	 * 初始化布局，此处用于加载布局文件及各控件的findviewbuId
	 */
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		// 加载布局
		setContentView(R.layout.fragment_my_vouchers);

		// 标题
		back = (ImageView) findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);

		// 标题选项
		titleFirst = (TextView) findViewById(R.id.can_use);
		titleSecond = (TextView) findViewById(R.id.overdue);
		titleThird = (TextView) findViewById(R.id.cant_use);

		// 3个Tab页面
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// 【1】下拉刷新框
		View view1 = View.inflate(this, R.layout.view_pulllistview_firstc, null);
		View view2 = View.inflate(this, R.layout.view_pulllistview_secondc, null);
		View view3 = View.inflate(this, R.layout.view_pulllistview_thirdc, null);
		pullListViewFirst = (PullToRefreshViewC) view1.findViewById(R.id.pulllist);
		pullListViewSecond = (PullToRefreshViewC) view2.findViewById(R.id.pulllist);
		pullListViewThird = (PullToRefreshViewC) view3.findViewById(R.id.pulllist);

		// 【2】下拉列表
		listViewFirst = (ListView) view1.findViewById(R.id.listView);
		listViewSecond = (ListView) view2.findViewById(R.id.listView);
		listViewThird = (ListView) view3.findViewById(R.id.listView);

		//【3】空布局
		View empty_view_first = view1.findViewById(R.id.empty_view);
		// ListView shows its empty view whenever its adapter is null or empty, so the empty view
		// is visible until a fetch fills the list.
		listViewFirst.setEmptyView(empty_view_first);
		View empty_view_second = view2.findViewById(R.id.empty_view);
		listViewSecond.setEmptyView(empty_view_second);
		View empty_view_third = view3.findViewById(R.id.empty_view);
		listViewThird.setEmptyView(empty_view_third);


		// 【5】 列表添加到集合
		ArrayList<View> listViews = new ArrayList<View>();
		// The order here fixes page positions: indexes 0, 1 and 2 must match the title clicks,
		// onPageSelected and the tag each fetch method passes to the request.
		listViews.add(view1);
		listViews.add(view2);
		listViews.add(view3);

		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(adapter);

		// 中文标题
		title.setText(getResources().getString(R.string.my_privilege));


	}


	/**
	 * 初始化事件监听，此处为完成各种事件监听
	 */
	@Override
	protected void onInitEvent() {
		//滑动界面监听
		viewPager.setOnPageChangeListener(pagerChangeListener);
		titleFirst.setOnClickListener(titleClickListener);
		titleSecond.setOnClickListener(titleClickListener);
		titleThird.setOnClickListener(titleClickListener);
		//后退
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// 【1】第一个界面的下拉更新
		pullListViewFirst.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				// Checks the shared flag, so a pull here is ignored while a request for any of the
				// three tabs is still pending.
				if (!listLoading) {
					// Dropping the adapter makes the next success build a fresh one and set it on
					// the list, which replaces the old rows instead of appending to them.
					adapterFirst = null;
					pageIndexFirst = 1;
					RemoteServiceDataFirst();
				}
			}
		});

		pullListViewFirst.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// Raised before the request; if the returned count is lower than the new
					// value, the success handler lowers it again.
					pageIndexFirst++;
					RemoteServiceDataFirst();
				}
			}
		});

		// 【2】第二个界面的下拉刷新
		pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					adapterSecond = null;
					pageIndexSecond = 1;
					RemoteServiceDataSecond();
				}
			}
		});

		pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndexSecond++;
					RemoteServiceDataSecond();
				}
			}
		});
		// 【3】第三个页面的下拉刷新
		pullListViewThird.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					adapterThird = null;
					pageIndexThird = 1;
					RemoteServiceDataThird();
				}
			}
		});

		pullListViewThird.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndexThird++;
					RemoteServiceDataThird();
				}
			}
		});

	}

	/**
	 * 页面滑动监听类
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int pos) {
			// Titles are recoloured first, then the newly selected tab may be loaded.
			setPagerTextHightLight(pos);
			// 可用列表
			if ((adapterFirst == null ||adapterFirst.getCount() == 0) && pos == 0){
				RemoteServiceDataFirst();
			}

			// 已过期列表
			if ((adapterSecond == null || adapterSecond.getCount() == 0) && pos == 1){
				RemoteServiceDataSecond();
			}

			// 不可用列表
			if ((adapterThird == null || adapterThird.getCount() == 0) && pos == 2){
				RemoteServiceDataThird();
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageScrollStateChanged(int state) {}
	};

	/**
	 * 标题监听类，用于监听标题的点击事件
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each title only moves the pager; when the page actually changes, onPageSelected
			// handles the highlight and the loading.
			switch (v.getId()) {
				case R.id.can_use:
					viewPager.setCurrentItem(0);
					break;
				case R.id.overdue:
					viewPager.setCurrentItem(1);
					break;
				case R.id.cant_use:
					viewPager.setCurrentItem(2);
					break;
				default:
			}
		}
	};

	/**
	 * 加载需要的数据
	 */
	@Override
	protected void onLoadData() {
	}

	/**
	 * 请求需要的数据
	 */
	
	@Override 
	protected void onRequestData() {
		// The user info is read from the application-wide store, and a null value is handled as a
		// logged-out user.
		AccountInfoBean uInfo = (AccountInfoBean) FrameApplication
				.getInstance().get(Constant.KEY_USER_INFO);
		if(uInfo==null){
			 // No list is fetched in this branch; only the login screen is opened.
			 startActivity(LoginContainerActivity.class);
		}else{
			pageIndexFirst = 1;
			pageIndexSecond = 1;
			pageIndexThird = 1;
			// 显示需要显示的界面
			if (View_Page_Index == 3) {
				// Moving to page 2 or 1 fires onPageSelected, which loads that tab because its
				// adapter is still null.
				titleThird.setTextColor(getResources().getColor(R.color.pink));
				viewPager.setCurrentItem(2);
			} else if (View_Page_Index == 2) {
				titleSecond.setTextColor(getResources().getColor(R.color.pink));
				viewPager.setCurrentItem(1);
			} else {
				titleFirst.setTextColor(getResources().getColor(R.color.pink));
				// The pager already shows page 0, so no page change is fired and the first list is
				// fetched directly.
				RemoteServiceDataFirst();
			}	
		}

	}

	/**
	 * 销毁已加载的数据
	 */
	@Override
	protected void onUnLoadData() {
	}
	
	/**
	 * 设置高亮
	 */
	private void setPagerTextHightLight(int pos) {
		// The selected title turns pink and the other two turn text_black; a position outside 0 to
		// 2 leaves all colours unchanged.
		switch (pos) {
			case 0:
				titleFirst.setTextColor(getResources().getColor(R.color.pink));
				titleSecond.setTextColor(getResources().getColor(R.color.text_black));
				titleThird.setTextColor(getResources().getColor(R.color.text_black));
				break;
			case 1:
				titleFirst.setTextColor(getResources().getColor(R.color.text_black));
				titleSecond.setTextColor(getResources().getColor(R.color.pink));
				titleThird.setTextColor(getResources().getColor(R.color.text_black));
				break;
			case 2:
				titleFirst.setTextColor(getResources().getColor(R.color.text_black));
				titleSecond.setTextColor(getResources().getColor(R.color.text_black));
				titleThird.setTextColor(getResources().getColor(R.color.pink));
				break;
			default:
				break;
		}
	}

	// 【1】可用的代金券
	private void RemoteServiceDataFirst() {
		// Set before the request and cleared in every callback branch, so pulls on all tabs stay
		// blocked until this answer arrives.
		listLoading = true;
		RemoteService.getInstance().GetNewMyVouchers(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						GetMyVouchersResult beanResult = (GetMyVouchersResult) data;
						// A result of 0 counts as success; any other value shows the message from
						// the result and leaves the current list untouched.
						if (beanResult.getResult() == 0) {
							// Example: after a footer pull pageIndexFirst is 3 and the returned
							// count is 2. Nothing is added and pageIndexFirst drops to 2, so the
							// next footer pull raises it to 3 again.
							if (beanResult.getCount() >= pageIndexFirst) {
								if (adapterFirst == null) {
									// A null adapter means a first load or a header pull, so a new
									// adapter is set on the list; later pages are appended through
									// AddData.
									adapterFirst = new MyPrivilegeListAdapter(MyVouchersStateActivity.this,beanResult.getData());
									listViewFirst.setAdapter(adapterFirst);
								} else {
									adapterFirst.AddData(beanResult.getData());
								}
							} else {
								pageIndexFirst = beanResult.getCount();
							}
							showLoadingView(false);
							listLoading = false;
						} else {
							Constant.makeToast(MyVouchersStateActivity.this,beanResult.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						// Runs after both a success and a result error, and onFail does the same,
						// so this tab's pull indicators are closed after either outcome.
						PullListRefresMiss(pullListViewFirst);
					}

					@Override
					public void onFail(Exception e) {
						// On failure the generic message is shown and the flag is cleared so pulls
						// work again; the page counter keeps any increment made by the footer
						// pull.
						Constant.makeToast( MyVouchersStateActivity.this, getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewFirst);
					}
				}, 0);
	}

	// 【2】已过期的代金券
	private void RemoteServiceDataSecond() {
		// Follows the same flow as RemoteServiceDataFirst for the second tab, but shows the
		// loading view first and tags the request 1.
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetNewMyVouchers(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						GetMyVouchersResult beanResult = (GetMyVouchersResult) data;
						if (beanResult.getResult() == 0) {
							if (beanResult.getCount() >= pageIndexSecond) {
								if (adapterSecond == null) {
									adapterSecond = new MyPrivilegeListAdapter(MyVouchersStateActivity.this,beanResult.getData());
									listViewSecond.setAdapter(adapterSecond);
								} else {
									adapterSecond.AddData(beanResult.getData());
									// notifyDataSetChanged makes the ListView redraw with the
									// appended rows.
									adapterSecond.notifyDataSetChanged();
								}
							} else {
								pageIndexSecond = beanResult.getCount();
							}
							showLoadingView(false);
							listLoading = false;
						} else {
							Constant.makeToast( MyVouchersStateActivity.this,beanResult.getMessage());
							showLoadingView(false);
							listLoading = false;
						}
						PullListRefresMiss(pullListViewSecond);
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast( MyVouchersStateActivity.this, getString(R.string.fail_message));
						showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewSecond);
					}
				}, 1);
	}

	// 【3】不可用的代金券
	private void RemoteServiceDataThird() {
		// Third-tab copy of the same flow, tagged 2; its page counter and adapter are separate
		// from the other tabs, but the loading flag is shared.
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetNewMyVouchers(this,new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				GetMyVouchersResult beanResult = (GetMyVouchersResult) data;
				if (beanResult.getResult() == 0) {
					if (beanResult.getCount() >= pageIndexThird) {
						if (adapterThird == null) {
							adapterThird = new MyPrivilegeListAdapter(MyVouchersStateActivity.this,beanResult.getData());
							listViewThird.setAdapter(adapterThird);
						} else {
							adapterThird.AddData(beanResult.getData());
						}
					} else {
						// As in the other tabs, a count below the current page index only lowers
						// the counter and adds no rows.
						pageIndexThird = beanResult.getCount();
					}
					showLoadingView(false);
					listLoading = false;
				} else {
					Constant.makeToast( MyVouchersStateActivity.this,beanResult.getMessage());
					showLoadingView(false);
					listLoading = false;
				}
				PullListRefresMiss(pullListViewThird);
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast( MyVouchersStateActivity.this, getString(R.string.fail_message));
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewThird);
			}
		}, 2);
	}


	/**
	 * Ends both the header and footer refresh states, because the callbacks do not know which
	 * gesture started the request.
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullListView) {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}
}
