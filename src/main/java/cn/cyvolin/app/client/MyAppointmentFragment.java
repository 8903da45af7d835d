/*
 * Shows the signed-in user's appointments as three paged lists in a swipeable pager. Each list is
 * fetched from the remote service with its own request type (1, 2 or 3) and its own page counter.
 * Only the starting tab loads at once; the others load when first selected while empty, and
 * pull-down and pull-up gestures then refresh or extend them. One shared listLoading flag holds
 * back pull gestures on every tab while any fetch is pending. A flag in Constant can schedule a
 * delayed voucher request after setup, and a returned payment result is reported by toast.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.AppointmentAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.beans.MyAppointListResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;
import cn.cyvolin.widget.HongBaoSendDlg;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class MyAppointmentFragment extends BaseFragment {

	private TextView title;

	private ImageView back;
	// ViewPageView
	private ViewPager viewPager;
	//viewPage Title
	private TextView titleFirst;
	private TextView titleSecond;
	private TextView titleThird;
	
	private ListView listViewFirst;
	private ListView listViewSecond;
	private ListView listViewThird;
	
	private PullToRefreshViewC pullListViewFirst;
	private PullToRefreshViewC pullListViewSecond;
	private PullToRefreshViewC pullListViewThird;
	
	private AppointmentAdapter adapterFirst;
	private AppointmentAdapter adapterSecond;
	private AppointmentAdapter adapterThird;
	
	/**
	 * Shared by all three tabs. It is set true when a fetch starts and false in every callback
	 * path, so a pull gesture on any tab is ignored while a request is in flight. Page selection
	 * does not check it.
	 */
	private Boolean listLoading = false;
	
	/**
	 * These are 1-based page numbers sent with each tab's request. onRequestData sets them to 1,
	 * and pull-down resets them to 1. Pull-up increments them before fetching, and a failed fetch
	 * decrements them again.
	 */
	private int pageIndexFirst;
	private int pageIndexSecond;
	private int pageIndexThird;
	/**
	 * Chooses the tab to open first and is read from the arguments bundle: 3 opens the third tab,
	 * 2 the second, and any other value the first.
	 */
	private int View_Page_Index=1;
	
	private int isOrderPay=1;
	
	
	IWXAPI msgApi;
	
	/**
	 * Runs the delayed voucher request; onRelease empties its queue.
	 */
	Handler handler = new Handler();
	
	/**
	 * Page change listener; loads a page's list the first time it is shown empty
	 */
	private ViewPager.OnPageChangeListener pagerChangeListener =new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			// The title highlight is always updated. A fetch runs only for the selected position
			// whose adapter is null or empty, so a tab that returned no rows is fetched again each
			// time it is selected.
			setPagerTextHightLight(arg0);
			if((adapterFirst == null || adapterFirst.getCount() == 0) && arg0 == 0){
				RemoteServiceDataFirst();
			}
			if((adapterSecond == null || adapterSecond.getCount() == 0) && arg0 == 1){
				RemoteServiceDataSecond();
			}
			if ((adapterThird == null || adapterThird.getCount() == 0)
					&& arg0 == 2) {
				RemoteServiceDataThird();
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
	 * Maps each title view to its pager position. When the position changes, setCurrentItem fires
	 * onPageSelected, which highlights the title and loads an empty page.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.not_finish) {
				viewPager.setCurrentItem(0);
			} else if (id == R.id.finished) {
				viewPager.setCurrentItem(1);
			} else if (id == R.id.cancel) {
				viewPager.setCurrentItem(2);
			}
		}
	};
	
	/**
	 * Colors the title at pos red and the other two black; a position outside 0 to 2 leaves every
	 * color unchanged.
	 */
	private void setPagerTextHightLight(int pos) {
		switch (pos) {
		case 0:
			titleFirst.setTextColor(getResources().getColor(R.color.text_color_red));
			titleSecond.setTextColor(getResources().getColor(R.color.text_black));
			titleThird.setTextColor(getResources().getColor(R.color.text_black));
			break;
		case 1:
			titleFirst.setTextColor(getResources().getColor(R.color.text_black));
			titleSecond.setTextColor(getResources().getColor(R.color.text_color_red));
			titleThird.setTextColor(getResources().getColor(R.color.text_black));
			break;
		case 2:
			titleFirst.setTextColor(getResources().getColor(R.color.text_black));
			titleSecond.setTextColor(getResources().getColor(R.color.text_black));
			titleThird.setTextColor(getResources().getColor(R.color.text_color_red));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Load data
	 */
	private void RemoteServiceDataFirst() {
		// Set before the request so pull gestures on all tabs are ignored until a callback clears
		// it.
		listLoading = true;
		context.showLoadingView(true);
		// The request type 1 and pageIndexFirst select this tab's list and page. A null adapter or
		// page 1 gets a fresh adapter with this page's rows; otherwise the rows are appended.
		RemoteService.getInstance().GetMyAppointments(context,new RequestCallback() {
			
			public void onSuccess(Object o) {
				// A result code of 0 means success. Any other code shows the server's message and
				// leaves the list as it was.
				MyAppointListResult beanResult=(MyAppointListResult)o;
				if (beanResult.getResult() == 0) {
					
					if(adapterFirst == null || pageIndexFirst == 1){
						adapterFirst = new AppointmentAdapter(beanResult.getData(),context);
						listViewFirst.setAdapter(adapterFirst);
					}else{
						adapterFirst.AddData(beanResult.getData());
					}
					context.showLoadingView(false);
					listLoading = false;
				} else {
					context.showLoadingView(false);
					listLoading = false;
				  Constant.makeToast(context, beanResult.getMessage());
				}
				// Runs after both branches, so the header and footer spinners stop whether or not
				// rows arrived.
				PullListRefresMiss(pullListViewFirst);
			}
			
			public void onFail(Exception e) {
				// Rolls back the pull-up increment so the next pull-up asks for the same page
				// again; page 1 stays at 1.
				if (pageIndexFirst > 1) {
					pageIndexFirst--;
				}
				context.showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewFirst);
				Constant.makeToast(context,context.getResources().getString(R.string.fail_message));
				
			}
		},1,pageIndexFirst);
	}
	
	private void RemoteServiceDataSecond() {
		listLoading = true;
		context.showLoadingView(true);
		// Same flow as the first tab, with request type 2 and pageIndexSecond.
		RemoteService.getInstance().GetMyAppointments(context,new RequestCallback() {
			
			public void onSuccess(Object o) {
				MyAppointListResult beanResult = (MyAppointListResult) o;
				if (beanResult.getResult() == 0) {
					if (adapterSecond == null || pageIndexSecond == 1) {
						adapterSecond = new AppointmentAdapter(
								beanResult.getData(), context);
						listViewSecond.setAdapter(adapterSecond);
					} else {
						adapterSecond.AddData(beanResult.getData());
					}
					context.showLoadingView(false);
					listLoading = false;
				}
				else{
					context.showLoadingView(false);
					listLoading = false;
					Constant.makeToast(context, beanResult.getMessage());
				}
				PullListRefresMiss(pullListViewSecond);
			}
			
			public void onFail(Exception e) {
				if (pageIndexSecond > 1) {
					pageIndexSecond--;
				}
				context.showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pullListViewSecond);
				Constant.makeToast(context, getString(R.string.fail_message));
				
			}
		},2,pageIndexSecond);
	}
	
	private void RemoteServiceDataThird() {
		listLoading = true;
		context.showLoadingView(true);
		// Same flow as the first tab, with request type 3 and pageIndexThird.
		RemoteService.getInstance().GetMyAppointments(context,
				new RequestCallback() {

					public void onSuccess(Object o) {
						MyAppointListResult beanResult = (MyAppointListResult) o;
						if (beanResult.getResult() == 0) {
							if (adapterThird == null || pageIndexThird == 1) {
								adapterThird = new AppointmentAdapter(
										beanResult.getData(), context);
								listViewThird.setAdapter(adapterThird);
							} else {
								adapterThird.AddData(beanResult.getData());
							}
							context.showLoadingView(false);
							listLoading = false;
						}
						else{
							context.showLoadingView(false);
							listLoading = false;
							Constant.makeToast(context, beanResult.getMessage());
						}
						PullListRefresMiss(pullListViewThird);
					}

					public void onFail(Exception e) {
						if (pageIndexThird > 1) {
							pageIndexThird--;
						}
						context.showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pullListViewThird);
						Constant.makeToast(context, getString(R.string.fail_message));

					}
				},3,pageIndexThird);
	}
	
	/**
	 * refresh
	 * @param pullListView
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullListView) {
		// Both are stopped because the callback does not know whether a pull-down or a pull-up
		// started the fetch.
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}
	
	

	@Override
	protected void onInitVariable() {
		// Bundle.getInt returns 0 for a missing key, so a bundle without the tab key makes
		// onRequestData open the first tab.
		if(bundle != null){
			View_Page_Index = bundle.getInt("KEY_SHOW_View_Index");
			isOrderPay = bundle.getInt("order_pay_ok");
			
		}

	}
	
	private void onInitEvent(){
		viewPager.setOnPageChangeListener(pagerChangeListener);
		titleFirst.setOnClickListener(titleClickListener);
		titleSecond.setOnClickListener(titleClickListener);
		titleThird.setOnClickListener(titleClickListener);
		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//返回个人中心
				Intent intent = new Intent();
				intent.putExtra("key_from_activity", true);
				context.startActivity(PersonCenterContainerActivity.class,intent);
			}
		});
		//refresh
		pullListViewFirst
				.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
					
					public void onHeaderRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// Going back to page 1 makes the next success build a new adapter,
							// replacing the rows instead of appending.
							pageIndexFirst = 1;
							RemoteServiceDataFirst();
						}
					}
				});
		//more
		pullListViewFirst
				.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
					
					public void onFooterRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// Incremented before the request so the fetch asks for the next page.
							// For example, after page 2 has loaded, a pull-up sends page 3; if
							// that fails, onFail brings the counter back to 2.
							pageIndexFirst++;
							RemoteServiceDataFirst();
						}
					}
				});
		
		//secondlist
		pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if(!listLoading ){
					// A reset to page 1 makes the next success replace this tab's rows with a new
					// adapter.
					pageIndexSecond = 1;
					RemoteServiceDataSecond();
				}
			}
		});
		pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			
			public void onFooterRefresh(PullToRefreshViewC view) {
				if(!listLoading){
					pageIndexSecond++;
					RemoteServiceDataSecond();
				}
			}
		});
		//thirdlist
		pullListViewThird.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if(!listLoading ){
					pageIndexThird = 1;
					RemoteServiceDataThird();
				}
			}
		});
		pullListViewThird.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			
			public void onFooterRefresh(PullToRefreshViewC view) {
				if(!listLoading){
					pageIndexThird++;
					RemoteServiceDataThird();
				}
			}
		});
	}
	
	private void initFindViewById(View v){
		back = (ImageView) v.findViewById(R.id.leftImg);
		title = (TextView) v.findViewById(R.id.title);
		
		titleFirst = (TextView) v.findViewById(R.id.not_finish);
		titleSecond = (TextView) v.findViewById(R.id.finished);
		titleThird = (TextView) v.findViewById(R.id.cancel);
		
		viewPager = (ViewPager) v.findViewById(R.id.viewPager);
		
		// Each tab layout is inflated on its own and reuses the ids pulllist, listView and
		// empty_view. The lookups below must therefore go through view0, view1 and view2, not
		// through v.
		View view0 = View.inflate(context, R.layout.view_pulllistview_firstc, null);
		View view1 = View.inflate(context, R.layout.view_pulllistview_secondc, null);
		View view2 = View.inflate(context, R.layout.view_pulllistview_thirdc, null);
		
		pullListViewFirst = (PullToRefreshViewC) view0.findViewById(R.id.pulllist);
		pullListViewSecond =(PullToRefreshViewC) view1.findViewById(R.id.pulllist);
		pullListViewThird = (PullToRefreshViewC) view2.findViewById(R.id.pulllist);
		
		listViewFirst = (ListView)view0.findViewById(R.id.listView);
		listViewSecond =(ListView)view1.findViewById(R.id.listView);
		listViewThird = (ListView)view2.findViewById(R.id.listView);
		
		View empty_view_first = view0.findViewById(R.id.empty_view);
		// The ListView shows this view while it has no adapter or its adapter reports no rows.
		listViewFirst.setEmptyView(empty_view_first);
		View empty_view_second = view1.findViewById(R.id.empty_view);
		listViewSecond.setEmptyView(empty_view_second);
		View empty_view_third = view2.findViewById(R.id.empty_view);
		listViewThird.setEmptyView(empty_view_third);
		
		ArrayList<View> listViews=new ArrayList<View>();
		listViews.add(view0);
		listViews.add(view1);
		listViews.add(view2);
		// Pager positions 0, 1 and 2 follow this list's order. They match the positions tested by
		// the listeners and the request types 1, 2 and 3.
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(adapter);
		
		title.setText(context.getResources().getString(R.string.my_appointment));
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_myappointment, null);
		
		initFindViewById(v);
		
		// Views must be looked up before listeners are attached, or onInitEvent would dereference
		// null fields.
		onInitEvent();
		
		return v;
	}

	@Override
	protected void onRequestData() {
		// With no stored user info, the user is sent to login and no list is loaded, but the
		// voucher check below still runs.
		AccountInfoBean uInfo = (AccountInfoBean) FrameApplication.getInstance()
				.get(Constant.KEY_USER_INFO);
		if (uInfo == null) {
			context.startActivity(LoginContainerActivity.class);
		} else {
			// Resets all three counters so each tab's first fetch asks for page 1 and builds a new
			// adapter.
			pageIndexFirst = 1;
			pageIndexSecond = 1;
			pageIndexThird = 1;
			// Tabs 2 and 3 load through onPageSelected when setCurrentItem moves the pager off
			// position 0. Tab 1 is already the current item, so it is fetched directly.
			if (View_Page_Index == 3) {
				this.titleThird.setTextColor(getResources().getColor(R.color.text_color_red));
				this.viewPager.setCurrentItem(2);
			} else if (View_Page_Index ==2 ) {
				this.titleSecond.setTextColor(getResources().getColor(R.color.text_color_red));
				this.viewPager.setCurrentItem(1);
			}else{
				this.titleFirst.setTextColor(getResources().getColor(R.color.text_color_red));
				RemoteServiceDataFirst();
			}
		}
		// A flag value of 0 schedules one voucher request 5000 ms later and shows the loading view
		// in the meantime. The flag is then set to -1 on every path, so a later onRequestData call
		// does not schedule it again.
		if (Constant.IS_ORDER_PAY == 0) {
			this.context.showLoadingView(true);
			Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
					RemoteService.getInstance().GetAppontmentVoucherUrl(context, new RequestCallback() {
						
						@Override
						public void onSuccess(Object o) {
							BaseBeans bean = (BaseBeans) o;
							// On result 0 the returned data goes to a HongBaoSendDlg; otherwise a
							// fixed toast is shown. The loading view is hidden on success and
							// failure alike.
							if (bean.getResult() == 0) {
								HongBaoSendDlg dlg = new HongBaoSendDlg(context, bean.getData());
								dlg.show();
							}else {
								Constant.makeToast(context, "获取红包失败，请在预约列表发送红包");
							}
							context.showLoadingView(false);
						}
						
						@Override
						public void onFail(Exception e) {
							context.showLoadingView(false);
						}
					}, Constant.APPOINT_ID);
				}
			};
			handler.postDelayed(runnable, 5 * 1000);
		}
		Constant.IS_ORDER_PAY = -1;
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onUnLoadData() {
		
	}

	@Override
	protected void onRelease() {
		// Drops the voucher request if its 5-second delay has not yet elapsed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pay_result extra is compared without regard to case. Success and fail each show a
		// toast; cancel or any other value shows nothing.
		if(data != null)
		{
			String str = data.getExtras().getString("pay_result");
			if(str.equalsIgnoreCase("success"))
			{
				Constant.makeToast(context,getString(R.string.appoint_success));
			}else if(str.equalsIgnoreCase("fail"))
			{
				String msg = "支付失败！";
				Constant.makeToast(context, msg);
			}else if(str.equalsIgnoreCase("cancel"))
			{
			}
		}
	}
}
