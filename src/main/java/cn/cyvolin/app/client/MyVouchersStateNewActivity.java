/*
 * Shows the user's vouchers in three swipeable tabs: usable, expired and unusable. Each tab is a
 * pull-to-refresh list fetched page by page through RemoteService.GetPrivilegeNew, with status
 * codes 0, 1 and 2. onInitView builds the pages and their rule headers. onInitEvent wires the tab
 * titles, pull gestures, rule links and the exchange-code dialog, and onRequestData either sends a
 * signed-out user to login or starts the first load. Each tab keeps its own adapter and page
 * counter, which the matching loader uses to replace or append rows, and one shared loading flag
 * blocks pull gestures while a request is running.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.MyPrivilegeListAdapterNew;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.PrivilegeNewBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.view.PullToRefreshViewC;
import cn.cyvolin.widget.CustomDialog;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class MyVouchersStateNewActivity extends BaseActivity {
	private ImageView back;
	private TextView title;
	private TextView rightText;
	private TextView rule, ruleSecond, ruleThird;
	// 可用
	private MyPrivilegeListAdapterNew adapterFirst;
	private ListView listViewFirst;
	// 过期
	private MyPrivilegeListAdapterNew adapterSecond;
	private ListView listViewSecond;
	// 不可用
	private MyPrivilegeListAdapterNew adapterThird;
	private ListView listViewThird;
	
	
	private View inflate;

	/**
	 * Next page to request for the usable tab, starting at 1. Footer pulls add one, header pulls
	 * and onRequestData reset it to 1, and a failed request steps it back.
	 */
	private int pageIndexFirst = 1;

	/**
	 * Next page for the expired tab. Besides the pull and failure rules of the usable tab, a
	 * response whose count is below this value clamps it down to that count.
	 */
	private int pageIndexSecond = 1;

	/**
	 * Next page for the unusable tab, kept by the same rules as pageIndexSecond.
	 */
	private int pageIndexThird = 1;

	/**
	 * Shared by all three tabs: while it is true, pull gestures on any tab start no request. Every
	 * response or failure sets it back to false.
	 */
	private Boolean listLoading = false;

	private ViewPager viewPager;

	private TextView titleFirst;
	private TextView titleSecond;
	private TextView titleThird;
	
	private PullToRefreshViewC pullListViewFirst; 
	private PullToRefreshViewC pullListViewSecond; 
	private PullToRefreshViewC pullListViewThird; 

	/**
	 * 参数：3：显示 不可用，2：显示 过期，其他：显示 可用
	 */
	private int View_Page_Index = 1;

	/**
	 * 根据 selectedItem 改变 Title的 TextColor
	 * 
	 * @param pos
	 */
	private void setPagerTextHightLight(int pos) {
		// Positions 0 to 2 follow the page order built in onInitView. The chosen title turns red
		// and the other two revert, and any other position leaves the colours unchanged.
		switch (pos) {
		case 0:
			titleFirst.setTextColor(getResources().getColor(
					R.color.text_color_red));
			titleSecond.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleThird.setTextColor(getResources().getColor(
					R.color.text_color_back));
			break;
		case 1:
			titleFirst.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleSecond.setTextColor(getResources().getColor(
					R.color.text_color_red));
			titleThird.setTextColor(getResources().getColor(
					R.color.text_color_back));
			break;
		case 2:
			titleFirst.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleSecond.setTextColor(getResources().getColor(
					R.color.text_color_back));
			titleThird.setTextColor(getResources().getColor(
					R.color.text_color_red));
			break;
		}
	}
	
	/**
	 * 第一 数据加载
	 */
	private void RemoteServiceDataFirst() {
		// The flag is set here without being checked. Callers that don't test listLoading (page
		// selection, the exchange success path, onRequestData) can therefore start a request while
		// another tab's request is still pending.
		this.listLoading = true;
		RemoteService.getInstance().GetPrivilegeNew(this, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				PrivilegeNewBean beanResult = (PrivilegeNewBean) data;
				if (beanResult.getResult() == 0) {
					// A fresh adapter is built for the first page or when none exists, which also
					// covers the exchange path that nulls it. Later pages are appended to the
					// existing adapter. For example, after two footer pulls pageIndexFirst is 3
					// and its rows are added after pages 1 and 2.
					if (adapterFirst == null || pageIndexFirst == 1) {
						adapterFirst = new MyPrivilegeListAdapterNew(MyVouchersStateNewActivity.this, beanResult.getData());
						listViewFirst.setAdapter(adapterFirst);
					}else {
						adapterFirst.AddData(beanResult.getData());
					}
					showLoadingView(false);
					listLoading = false;
				} else {
					showLoadingView(false);
					listLoading = false;
					Constant.makeToast(MyVouchersStateNewActivity.this,
							beanResult.getMessage());
				}
				// Runs for both result codes. onFail ends the pull indicators itself.
				PullListRefresMiss(pullListViewFirst);
			}

			@Override
			public void onFail(Exception e) {
				// Undoes the footer pull's increment so the next pull asks for the same page
				// again. For example, a failed request for page 3 leaves the counter at 2, and the
				// next footer pull retries page 3. A counter at 1 or below is left as it is.
				if (pageIndexFirst > 1) {
					pageIndexFirst--;
				}
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewFirst);
				Constant.makeToast(MyVouchersStateNewActivity.this,
						getString(R.string.fail_message));
			}
		}, 0/*可用*/, pageIndexFirst);
	}

	/**
	 * 第二 数据加载
	 */
	private void RemoteServiceDataSecond() {
		// The expired and unusable loaders show the loading view before the request, and every
		// outcome of the callback hides it again.
		showLoadingView(true);
		this.listLoading = true;
		RemoteService.getInstance().GetPrivilegeNew(this, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				PrivilegeNewBean beanResult = (PrivilegeNewBean) data;
				if (beanResult.getResult() == 0) {
					// Rows are shown only for a page within the count the response reports.
					// Otherwise the counter is pulled back to that count. With a count of 3, a
					// footer pull for page 4 adds nothing and leaves the counter at 3, so the next
					// footer pull asks for page 4 again.
					if (beanResult.getCount() >= pageIndexSecond) {
						if (adapterSecond == null || pageIndexSecond == 1) {
							adapterSecond = new MyPrivilegeListAdapterNew(
									MyVouchersStateNewActivity.this,
									beanResult.getData());
							listViewSecond.setAdapter(adapterSecond);
						} else {
							adapterSecond.AddData(beanResult.getData());
							adapterSecond.notifyDataSetChanged();
						}
					} else {
						pageIndexSecond = beanResult.getCount();
					}
					showLoadingView(false);
					listLoading = false;
				} else {
					showLoadingView(false);
					listLoading = false;
					Constant.makeToast(MyVouchersStateNewActivity.this,
							beanResult.getMessage());
				}
				PullListRefresMiss(pullListViewSecond);
			}

			@Override
			public void onFail(Exception e) {
				if (pageIndexSecond > 1) {
					pageIndexSecond--;
				}
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewSecond);
				Constant.makeToast(MyVouchersStateNewActivity.this,
						getString(R.string.fail_message));
			}
		}, 1/*过期*/, pageIndexSecond);
	}
	
	/**
	 * 第三 数据加载
	 */
	private void RemoteServiceDataThird() {
		showLoadingView(true);
		this.listLoading = true;
		RemoteService.getInstance().GetPrivilegeNew(this, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				PrivilegeNewBean beanResult = (PrivilegeNewBean) data;
				if (beanResult.getResult() == 0) {
					// Same count check as the expired tab: a page beyond the reported count adds
					// no rows and sets pageIndexThird to that count.
					if (beanResult.getCount() >= pageIndexThird) {
						if (adapterThird == null || pageIndexThird == 1) {
							adapterThird = new MyPrivilegeListAdapterNew(
									MyVouchersStateNewActivity.this,
									beanResult.getData());
							listViewThird.setAdapter(adapterThird);
						} else {
							adapterThird.AddData(beanResult.getData());
						}
					} else {
						pageIndexThird = beanResult.getCount();
					}
					showLoadingView(false);
					listLoading = false;
				} else {
					showLoadingView(false);
					listLoading = false;
					Constant.makeToast(MyVouchersStateNewActivity.this,
							beanResult.getMessage());
				}
				PullListRefresMiss(pullListViewThird);
			}

			@Override
			public void onFail(Exception e) {
				// As in the other loaders, a failed later page steps the counter back by one so
				// the next footer pull retries it.
				if (pageIndexThird > 1) {
					pageIndexThird--;
				}
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewThird);
				Constant.makeToast(MyVouchersStateNewActivity.this,
						getString(R.string.fail_message));
			}
		}, 2/*不可用*/, pageIndexThird);
	}
	
	/**
	 * pageChange监听
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		@Override
		public void onPageSelected(int position) {
			setPagerTextHightLight(position);
			// A tab is fetched only when it is selected while holding no rows, so returning to a
			// loaded tab reuses its adapter. These checks ignore listLoading, so selecting a tab
			// can start a request while another tab is loading.
			if ((adapterFirst == null || adapterFirst.getCount() == 0) && position == 0) {
				RemoteServiceDataFirst();
			}
			if ((adapterSecond == null || adapterSecond.getCount() == 0) && position == 1) {
				RemoteServiceDataSecond();
			}
			if ((adapterThird == null || adapterThird.getCount() == 0) && position == 2) {
				RemoteServiceDataThird();
			}
		}
	};
	
	/**
	 * pullToListView关闭事件Fun
	 * @param pullListView
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullListView) {
			// Both indicators are ended because the loaders don't record whether a header or a
			// footer pull started them.
			pullListView.onFooterRefreshComplete();
			pullListView.onHeaderRefreshComplete();
	}
	
	
	
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Switching pages here goes through pagerChangeListener, which recolours the titles
			// and loads a tab that has no rows.
			int id = v.getId();
			if (id == R.id.can_use) {
				viewPager.setCurrentItem(0);
			} else if (id == R.id.overdue) {
				viewPager.setCurrentItem(1);
			} else if (id == R.id.cant_use) {
				viewPager.setCurrentItem(2);
			} 
		}
	};
	
	@Override
	protected void onInitEvent() {
		// Every view used in this method is assigned in onInitView, so this wiring relies on that
		// lookup having run first.
		viewPager.setOnPageChangeListener(pagerChangeListener);
		titleFirst.setOnClickListener(titleClickListener);
		titleSecond.setOnClickListener(titleClickListener);
		titleThird.setOnClickListener(titleClickListener);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 第一
		pullListViewFirst.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// Page 1 makes the next success build a new adapter and replace the rows
					// instead of appending to them.
					pageIndexFirst = 1;
					RemoteServiceDataFirst();
				}
			}
		});
		pullListViewFirst.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// The counter is raised before the request and lowered again by onFail if the
					// request fails.
					pageIndexFirst += 1;
					RemoteServiceDataFirst();
				}
			}
		});
		// 第二
		pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndexSecond = 1;
					RemoteServiceDataSecond();
				}
			}
		});
		pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndexSecond += 1;
					RemoteServiceDataSecond();
				}
			}
		});
		// 第三
		pullListViewThird.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndexThird = 1;
					RemoteServiceDataThird();
				}
			}
		});
		pullListViewThird.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndexThird += 1;
					RemoteServiceDataThird();
				}
			}
		});

		// Opens the exchange-code dialog. Its input and buttons are looked up inside the dialog's
		// own layout, not the activity's.
		this.rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final CustomDialog dialog = new CustomDialog(
						MyVouchersStateNewActivity.this,
						R.layout.dlg_exchange_vocher_view, R.style.DialogBlack,
						Gravity.CENTER);
				final EditText content = (EditText) dialog.findViewById(R.id.content);
				TextView no = (TextView) dialog.findViewById(R.id.no);
				TextView yes = (TextView) dialog.findViewById(R.id.yes);
				dialog.show();
				no.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				yes.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Input is trimmed first, so a code made only of spaces is rejected by the
						// empty check before any request is sent.
						String contentStr = content.getText().toString().trim();
						if (Constant.strIsNull(contentStr)) {
							Constant.makeToast(MyVouchersStateNewActivity.this, "输入兑换码不能为空！");
							return;
						} else {
							RemoteService.getInstance().ExchangeVoucher(
									MyVouchersStateNewActivity.this, new RequestCallback() {

										@Override
										public void onSuccess(Object data) {
											DataBaseBean baseBean = (DataBaseBean) data;
											if (baseBean.getResult() == 0) {
												dialog.dismiss();
												// A successful exchange closes the dialog and
												// reloads the usable tab from its first page, in a
												// new adapter as a pull down does.
												adapterFirst = null;
												pageIndexFirst = 1;
												RemoteServiceDataFirst();
											} 
											// The server's message is shown for every result code.
											// On a non-zero result the dialog stays open, so the
											// code can be edited and sent again.
											Constant.makeToast(MyVouchersStateNewActivity.this, baseBean.getMessage());
										}

										@Override
										public void onFail(Exception e) {
											Constant.makeToast(MyVouchersStateNewActivity.this, MyVouchersStateNewActivity.this.getResources().getString(R.string.fail_message));
										}
									}, contentStr);
						}
					}
				});
			}
		});
		// One listener serves the rule link in all three tab headers and opens the same rule page
		// through UrlJump.
		View.OnClickListener ruleListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UrlJump.jumpTo(MyVouchersStateNewActivity.this, "http://act.shop.example/Rule");
			}
		};
		rule.setOnClickListener(ruleListener);
		ruleSecond.setOnClickListener(ruleListener);
		ruleThird.setOnClickListener(ruleListener);
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		// Each tab page is inflated from its own layout but uses the same ids inside it. Every
		// lookup below must therefore go through that page's root view rather than the activity.
		setContentView(R.layout.fragment_my_vouchers);
		// title
		this.back = (ImageView) findViewById(R.id.leftImg);
		this.title = (TextView) findViewById(R.id.title);
		this.rightText = (TextView) findViewById(R.id.rightText);
		// fTitle
		this.titleFirst = (TextView) findViewById(R.id.can_use);
		this.titleSecond = (TextView) findViewById(R.id.overdue);
		this.titleThird = (TextView) findViewById(R.id.cant_use);
		// viewPager
		this.viewPager = (ViewPager) findViewById(R.id.viewPager);
		View view0 =  View.inflate(this, R.layout.view_pulllistview_firstc, null);
		View view1 =  View.inflate(this, R.layout.view_pulllistview_secondc, null);
		View view2 =  View.inflate(this, R.layout.view_pulllistview_thirdc, null);
		this.pullListViewFirst = (PullToRefreshViewC) view0.findViewById(R.id.pulllist);
		this.pullListViewSecond = (PullToRefreshViewC) view1.findViewById(R.id.pulllist);
		this.pullListViewThird = (PullToRefreshViewC) view2.findViewById(R.id.pulllist);
		// rule
		inflate = View.inflate(this, R.layout.view_vouchers_rule, null);
		View inflateSecond = View.inflate(this, R.layout.view_vouchers_rule, null);
		View inflateThird = View.inflate(this, R.layout.view_vouchers_rule, null);
		//emptyView
		this.listViewFirst = (ListView) view0.findViewById(R.id.listView);
		this.listViewSecond = (ListView) view1.findViewById(R.id.listView);
		this.listViewThird = (ListView) view2.findViewById(R.id.listView);
		View empty_view_first = view0.findViewById(R.id.empty_view);
		listViewFirst.setEmptyView(empty_view_first);
		// Headers are added before any adapter is set, since the adapters only arrive later from
		// the load callbacks. Older ListView versions reject addHeaderView once an adapter is set.
		listViewFirst.addHeaderView(inflate);
		
		listViewFirst.setBackgroundColor(getResources().getColor(R.color.backgroud_new));
		View empty_view_second = view1.findViewById(R.id.empty_view);
		listViewSecond.setEmptyView(empty_view_second);
		listViewSecond.addHeaderView(inflateSecond);
		
		listViewSecond.setBackgroundColor(getResources().getColor(R.color.backgroud_new));
		View empty_view_third = view2.findViewById(R.id.empty_view);
		listViewThird.setEmptyView(empty_view_third);
		listViewThird.addHeaderView(inflateThird);
		listViewThird.setBackgroundColor(getResources().getColor(R.color.backgroud_new));
		
		// The rule links live inside the header views. Their click listener in onInitEvent depends
		// on these lookups having run.
		rule = (TextView) inflate.findViewById(R.id.rule);
		ruleSecond = (TextView) inflateSecond.findViewById(R.id.rule);
		ruleThird = (TextView) inflateThird.findViewById(R.id.rule);
		// view团
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(view0);
		listViews.add(view1);
		listViews.add(view2);
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
		this.viewPager.setAdapter(adapter);
	
		title.setText(getResources().getString(R.string.my_privilege));
		rightText.setText("兑换码");
		rightText.setTextColor(getResources().getColor(R.color.text_color_red));
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		// The signed-in user is read from the application-wide store under Constant.KEY_USER_INFO.
		// Without it the screen opens the login activity and loads nothing.
		AccountInfoBean uInfo = (AccountInfoBean) FrameApplication
				.getInstance().get(Constant.KEY_USER_INFO);
		if (uInfo == null) {
			startActivity(LoginContainerActivity.class);
		} else {
			// All counters restart at 1, so each tab's next successful load replaces its rows
			// instead of appending.
			pageIndexFirst = 1;
			pageIndexSecond = 1;
			pageIndexThird = 1;
			// Position 0 is already current, so no page-selected event fires for it and the usable
			// tab is loaded directly. For the other two tabs, setCurrentItem fires onPageSelected,
			// which loads the tab and replaces this pink highlight with the red one.
			if (View_Page_Index == 3) {
				titleThird.setTextColor(getResources().getColor(R.color.pink));
				viewPager.setCurrentItem(2);
			} else if (View_Page_Index == 2) {
				titleSecond.setTextColor(getResources().getColor(R.color.pink));
				viewPager.setCurrentItem(1);
			} else {
				titleFirst.setTextColor(getResources().getColor(R.color.pink));
				RemoteServiceDataFirst();
			}
		}
	}
	
	@Override
	protected void onUnLoadData() {
	}
	
}
