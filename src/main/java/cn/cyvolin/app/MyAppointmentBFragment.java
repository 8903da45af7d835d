/*
 * Shows the signed-in user's appointments in three swipeable ViewPager pages, each a
 * pull-to-refresh list that RemoteService.GetMyAppointments fills page by page with a status
 * argument of 1, 2 or 3. onInitVariable reads which tab to open, onInitView finds the views and
 * wires listeners, and onRequestData checks the login and then selects the starting tab. Each tab
 * loads lazily the first time it is selected, guarded by its firstClick flag. Pull gestures then
 * reload from page 1 or fetch the next page. A single listLoading flag is shared by all three
 * tabs, so a request in progress anywhere blocks pulls on every tab.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.MyAppointmentBAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.MyAppointListResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class MyAppointmentBFragment extends BaseFragment {
	/**
	 * Stays true until that tab's first load has been started, so selecting the tab again does not
	 * refetch it.
	 */
	private Boolean firstClicktitleFirst = true;
	private Boolean firstClicktitleSecond = true;
	private Boolean firstClicktitleThird = true;

	private TextView title, titleFirst, titleSecond, titleThird;
	private ViewPager viewPager; // 页卡内容
    private PullToRefreshView pullListViewFirst, pullListViewSecond, pullListViewThird;
    private ListView listViewFirst, listViewSecond, listViewThird;
    private MyAppointmentBAdapter adapterFirst, adapterSecond, adapterThird;
    /**
     * The 1-based page each tab last requested; page 1 means the next success replaces the list
     * rather than appending to it.
     */
    private int pageIndexFirst, pageIndexSecond, pageIndexThird;
	/**
	 * Shared by all three tabs: it is set when any request starts and cleared in every callback
	 * path, and every pull listener checks it.
	 */
	private Boolean listLoading = false;
	
	/**
	 * The 1-based tab to open (1, 2 or 3); any value other than 2 or 3 opens the first tab.
	 */
	private int View_Page_Index = 1;

	@Override
	protected void onInitVariable() {

		if(bundle!=null){
			// Bundle.getInt returns 0 when the key is absent, which falls through to the first
			// tab.
			View_Page_Index=bundle.getInt("KEY_SHOW_View_Index");
		}
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_myappointmentb, null);

		// Views must be found before onInitEvent, because onInitEvent attaches listeners to them.
		initFindViewById(v);
		onInitEvent();
		return v;
	}

	@Override
	protected void onRequestData() {
		
		AccountInfoBean uInfo =(AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		// A missing user info bean means nobody is logged in, so the login screen opens and no
		// list is requested.
		if(uInfo==null){
			context.startActivity(LoginActivity.class);
		}else{
			// Resetting every index to 1 makes the first successful response of each tab build a
			// fresh adapter.
			pageIndexFirst = 1;
			pageIndexSecond = 1;
			pageIndexThird = 1;
			titleFirst.setText("未完成");
			titleSecond.setText("已完成");
			titleThird.setText("已取消");
			viewPager.setCurrentItem(0);
			
			// For tab 3 or 2, moving the pager off item 0 fires onPageSelected, which highlights
			// the title and does the lazy first load. For example, View_Page_Index 3 selects item
			// 2, and RemoteServiceDataThird runs from the listener.
			if(View_Page_Index==3){
				titleThird.setTextColor(getResources().getColor(R.color.pink));
				viewPager.setCurrentItem(2);
				titleThird.setTextColor(getResources().getColor(R.color.font_white));
				titleThird.setBackgroundResource(R.drawable.gray_gray_fill);
				
			}else if(View_Page_Index==2){
				titleSecond.setTextColor(getResources().getColor(R.color.pink));
				viewPager.setCurrentItem(1);
				titleSecond.setTextColor(getResources().getColor(R.color.font_white));
				titleSecond.setBackgroundResource(R.drawable.gray_gray_fill);
			} else{

				titleFirst.setTextColor(getResources().getColor(R.color.pink));
				titleFirst.setTextColor(getResources().getColor(R.color.font_white));
				titleFirst.setBackgroundResource(R.drawable.gray_gray_fill);
				
				// The pager is already on item 0, so no page-change event fires and the load must
				// be started here. Clearing the flag first keeps a later return to item 0 from
				// loading again.
				firstClicktitleFirst = false;
				RemoteServiceDataFirst();
			}
		}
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

	// 设置选中标题高亮
	private void setPagerTextHightLight(int pos) {
		// Exactly one title gets the filled style for positions 0 to 2; any other position leaves
		// the titles unchanged.
		switch (pos) {
		case 0:
			titleFirst.setTextColor(getResources().getColor(R.color.font_white));
			titleFirst.setBackgroundResource(R.drawable.gray_gray_fill);
			titleSecond.setTextColor(getResources().getColor(R.color.font_gray_more));
			titleSecond.setBackgroundResource(R.drawable.gray_white_fill);
			titleThird.setTextColor(getResources().getColor(R.color.font_gray_more));
			titleThird.setBackgroundResource(R.drawable.gray_white_fill);
			break;
		case 1:
			titleFirst.setTextColor(getResources().getColor(R.color.font_gray_more));
			titleFirst.setBackgroundResource(R.drawable.gray_white_fill);
			titleSecond.setTextColor(getResources().getColor(R.color.font_white));
			titleSecond.setBackgroundResource(R.drawable.gray_gray_fill);
			titleThird.setTextColor(getResources().getColor(R.color.font_gray_more));
			titleThird.setBackgroundResource(R.drawable.gray_white_fill);
			break;
		case 2:
			titleFirst.setTextColor(getResources().getColor(R.color.font_gray_more));
			titleFirst.setBackgroundResource(R.drawable.gray_white_fill);
			titleSecond.setTextColor(getResources().getColor(R.color.font_gray_more));
			titleSecond.setBackgroundResource(R.drawable.gray_white_fill);
			titleThird.setTextColor(getResources().getColor(R.color.font_white));
			titleThird.setBackgroundResource(R.drawable.gray_gray_fill);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests status 1 at pageIndexFirst. A result code of 0 either replaces the adapter (on page
	 * 1 or when none exists) or appends to it. Any other code shows the server message and steps
	 * the page back. For example, a footer pull from page 2 asks for page 3, and a failure returns
	 * the index to 2, so the next pull retries page 3.
	 */
	private void RemoteServiceDataFirst() {
		context.showLoadingView(true);
    	listLoading = true;
    	RemoteService.getInstance().GetMyAppointments(context, new RequestCallback() {
			
			@Override
			public void onSuccess(Object result) {
				MyAppointListResult beanResult = (MyAppointListResult) result;
				if (beanResult.getResult()==0) {
					if (adapterFirst == null || pageIndexFirst == 1) {
						adapterFirst = new MyAppointmentBAdapter(beanResult.getData(),context,1);
						listViewFirst.setAdapter(adapterFirst);
					} else {
						adapterFirst.AddData(beanResult.getData());
					}
					context.showLoadingView(false);
					listLoading = false;
				}else{
					Constant.makeToast(context, beanResult.getMessage());
					context.showLoadingView(false);
					listLoading = false;
					// Never goes below 1, so a failed first page is requested again as page 1.
					if (pageIndexFirst > 1) pageIndexFirst--;
				}
				// Runs for both success and error results, so the pull indicator always stops.
				PullListRefresMiss(pullListViewFirst);
			}
			
			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, getString(R.string.fail_message));
				context.showLoadingView(false);
				listLoading = false;
				if (pageIndexFirst > 1) pageIndexFirst--;
				PullListRefresMiss(pullListViewFirst);
			}
		}, 1, pageIndexFirst);
    }
	/**
	 * Same flow as the first tab, with status 2, adapter type 2 and pageIndexSecond.
	 */
	private void RemoteServiceDataSecond() {
		context.showLoadingView(true);
    	listLoading = true;
    	RemoteService.getInstance().GetMyAppointments(context, new RequestCallback() {
			
			@Override
			public void onSuccess(Object result) {
				MyAppointListResult beanResult = (MyAppointListResult) result;
				if (beanResult.getResult()==0) {
					if (adapterSecond == null || pageIndexSecond == 1) {
						adapterSecond = new MyAppointmentBAdapter(beanResult.getData(),context,2);
						listViewSecond.setAdapter(adapterSecond);
					} else {
						adapterSecond.AddData(beanResult.getData());
					}
					context.showLoadingView(false);
					listLoading = false;
				}else{
					Constant.makeToast(context, beanResult.getMessage());
					context.showLoadingView(false);
					listLoading = false;
					if (pageIndexSecond > 1) pageIndexSecond--;
				}
				PullListRefresMiss(pullListViewSecond);
			}
			
			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, getString(R.string.fail_message));
				context.showLoadingView(false);
				listLoading = false;
				if (pageIndexSecond > 1) pageIndexSecond--;
				PullListRefresMiss(pullListViewSecond);
			}
		}, 2, pageIndexSecond);
    }
	/**
	 * Same flow as the first tab, with status 3, adapter type 3 and pageIndexThird.
	 */
	private void RemoteServiceDataThird() {
		context.showLoadingView(true);
    	listLoading = true;
    	RemoteService.getInstance().GetMyAppointments(context, new RequestCallback() {
			
			@Override
			public void onSuccess(Object result) {
				MyAppointListResult beanResult = (MyAppointListResult) result;
				if (beanResult.getResult()==0) {
					if (adapterThird == null || pageIndexThird == 1) {
						adapterThird = new MyAppointmentBAdapter(beanResult.getData(),context,3);
						listViewThird.setAdapter(adapterThird);
					} else {
						adapterThird.AddData(beanResult.getData());
					}
					context.showLoadingView(false);
					listLoading = false;
				}else{
					Constant.makeToast(context, beanResult.getMessage());
					context.showLoadingView(false);
					listLoading = false;
					if (pageIndexThird > 1) pageIndexThird--;
				}
				PullListRefresMiss(pullListViewThird);
			}
			
			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, getString(R.string.fail_message));
				context.showLoadingView(false);
				listLoading = false;
				if (pageIndexThird > 1) pageIndexThird--;
				PullListRefresMiss(pullListViewThird);
			}
		}, 3, pageIndexThird);
    }
	
	/**
	 * Ends both the header and the footer animations, since the finished request could have come
	 * from either gesture.
	 */
	protected void PullListRefresMiss(PullToRefreshView pullListView) {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	// 初始化绑定事件
	private void onInitEvent() {
		// viewPage 滑动事件
		viewPager.setOnPageChangeListener(pagerChangeListener);
		
		// 下标点击事件
		titleFirst.setOnClickListener(titleClickListener);
		titleSecond.setOnClickListener(titleClickListener);
		titleThird.setOnClickListener(titleClickListener);
		
		// Pulls made while any tab is loading are ignored rather than queued.
		pullListViewFirst.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if(!listLoading){
					// Going back to page 1 makes the next success build a new adapter, replacing
					// the list instead of appending to it.
					pageIndexFirst = 1;
                	RemoteServiceDataFirst();
                }
			}
		});
		
		pullListViewFirst.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The index goes up before the request; the callbacks lower it again if the page
				// fails.
				if(!listLoading){
                	pageIndexFirst++;
                	RemoteServiceDataFirst();
                }
			}
		});
		// Second tab: the same header and footer handling, using pageIndexSecond.
		pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if(!listLoading){
					pageIndexSecond = 1;
                	RemoteServiceDataSecond();
                }
			}
		});
		
		pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if(!listLoading){
                	pageIndexSecond++;
                	RemoteServiceDataSecond();
                }
			}
		});
		// Third tab: the same header and footer handling, using pageIndexThird.
		pullListViewThird.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if(!listLoading){
					pageIndexThird = 1;
                	RemoteServiceDataThird();
                }
			}
		});
		
		pullListViewThird.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if(!listLoading){
                	pageIndexThird++;
                	RemoteServiceDataThird();
                }
			}
		});
	}

	private void initFindViewById(View v) {

		title = (TextView) v.findViewById(R.id.title);
		titleFirst = (TextView) v.findViewById(R.id.latestView);
		titleSecond = (TextView) v.findViewById(R.id.hotView);
		titleThird = (TextView) v.findViewById(R.id.myView);
		viewPager = (ViewPager) v.findViewById(R.id.viewPager);

		// The three page layouts reuse the ids pulllist, listView and empty_view, so each lookup
		// is scoped to its own inflated page.
		View view0 = View.inflate(context, R.layout.view_pulllistview_first, null);
		View view1 = View.inflate(context, R.layout.view_pulllistview_second, null);
		View view2 = View.inflate(context, R.layout.view_pulllistview_third, null);
		pullListViewFirst = (PullToRefreshView) view0.findViewById(R.id.pulllist);
		pullListViewSecond = (PullToRefreshView) view1.findViewById(R.id.pulllist);
		pullListViewThird = (PullToRefreshView) view2.findViewById(R.id.pulllist);
		
		listViewFirst =  (ListView) view0.findViewById(R.id.listView);
		listViewSecond = (ListView) view1.findViewById(R.id.listView);
		listViewThird =  (ListView) view2.findViewById(R.id.listView);
		
		View empty_view_first = view0.findViewById(R.id.empty_view);
		// The ListView shows this view whenever its adapter is empty or not yet set.
		listViewFirst.setEmptyView(empty_view_first);
		View empty_view_second= view1.findViewById(R.id.empty_view);
		listViewSecond.setEmptyView(empty_view_second);
		View empty_view_third= view2.findViewById(R.id.empty_view);
		listViewThird.setEmptyView(empty_view_third);
		
		// 装配数据
		ArrayList<View> listViews = new ArrayList<View>();
		// The order of addition fixes the pager positions 0, 1 and 2, which the title listener and
		// onPageSelected assume.
		listViews.add(view0);
		listViews.add(view1);
		listViews.add(view2);
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(adapter);
		title.setText(context.getResources().getString(R.string.my_appointment));
	}

	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The highlight updates on every selection; loading happens only on a tab's first
			// selection.
			setPagerTextHightLight(position);
			
			// A tab already loaded here or in onRequestData keeps its flag false and is not
			// refetched; only pulls reload it.
			if (firstClicktitleFirst && position==0) {
				RemoteServiceDataFirst();
				firstClicktitleFirst=false;
			}
			if (firstClicktitleSecond && position==1) {
				RemoteServiceDataSecond();
				firstClicktitleSecond=false;
			}
			if (firstClicktitleThird && position==2) {
				RemoteServiceDataThird();
				firstClicktitleThird=false;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};
	
	/**
	 * Maps each title to its pager position. Changing the page goes through onPageSelected, so a
	 * click and a swipe share the same highlight and lazy-load path.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.latestView) {
				viewPager.setCurrentItem(0);
			} else if (id == R.id.hotView) {
				viewPager.setCurrentItem(1);
			} else if (id == R.id.myView) {
				viewPager.setCurrentItem(2);
			}
		}
	};

}
