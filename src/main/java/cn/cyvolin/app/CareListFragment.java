/*
 * Shows the care records of one customer as a pull-to-refresh list, loaded page by page from the
 * server. onRequestData resets to page 1 and drops the adapter, so the first reply builds a new
 * one. A header pull reloads page 1, and a footer pull asks for the next page. The listLoading
 * flag blocks a second pull while a request is out, and pageIndex is shared between the pull
 * handlers and the reply callbacks.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CareingListAdapter;
import cn.cyvolin.beans.GetCustomerSolicitudesResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

/**
 * 关怀列表
 */
public class CareListFragment extends BaseFragment {
	private ListView listView ;
	private PullToRefreshView pullList;
	private CareingListAdapter adapter ;
	private TextView title ;
	private ImageView leftImage ;
	/**
	 * True from the moment a request is sent until its success or failure callback runs.
	 */
	private Boolean listLoading = false ;
	private int pageIndex ;
	private int userID ;
	
	@Override
	protected void onUnLoadData() {
		
	}
	
	@Override
	protected void onRelease() {
		
	}
	
	@Override
	protected void onRequestData() {
		context.showLoadingView(true);
		title.setText(context.getResources().getString(R.string.cumtomer_care));
		// Clearing the adapter makes the next reply create a fresh one instead of appending.
		adapter = null ;
		pageIndex = 1 ;
		setList();
		
	}
	
	@Override
	protected void onLoadData() {
		
	}
	
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex =1 ;
					setList();
				}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// The page number moves forward before the request and is moved back if it
					// fails.
					pageIndex ++ ;
					setList();
				}
				
			}
		});
	}
	
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_careing_list, null);
		pullList = (PullToRefreshView) v.findViewById(R.id.pulllist) ;
		listView = (ListView) v.findViewById(R.id.list);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg) ;
		onInitEvent() ;
		return v;
	}
	
	@Override
	protected void onInitVariable() {
		// A missing id yields 0, and setList sends no request for 0.
		userID = bundle.getInt("Customer_id", 0) ;
	}
	
	protected void onTitleBarViewCreated(View headerView) {
		TextView titleView = (TextView) headerView.findViewById(R.id.title) ;
		titleView.setText(R.string.focus_list);
	}
	
	/***
	 * 设置列表
	 */
	protected void setList(){
		if (userID!=0) {
			listLoading = true ;
			RemoteService.getInstance().GetCustomerSolicitudes(context, new RequestCallback() {
				@Override
				public void onSuccess(Object data) {
					GetCustomerSolicitudesResult bean = (GetCustomerSolicitudesResult) data ;
					int size = (bean.getData()==null?0:bean.getData().size()) ;
					// Page 1 or a first load replaces the whole list. Any later page is appended,
					// so the rows of page 2 follow those of page 1.
					if (adapter == null || pageIndex == 1) {
						adapter = new CareingListAdapter(context, bean.getData());
						listView.setAdapter(adapter);
					}else {
						adapter.AddData(bean.getData());
					}
					context.showLoadingView(false);
					listLoading = false ;
					pullListRefresMiss();
				}
				@Override
				public void onFail(Exception e) {
					// Example: at page 2 a footer pull moves to page 3. If that request fails it
					// returns to 2, so the next pull asks for page 3 again. Page 1 is never
					// lowered.
					if (pageIndex > 1) {
						pageIndex-- ;
					}
					context.showLoadingView(false);
					listLoading = false ;
					pullListRefresMiss();
				}
			}, userID, pageIndex);
		}
	}
	/**
	 * 下拉刷新结束
	 */
	protected void pullListRefresMiss() {
		// Both pulls are ended because either one may have started the request.
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}
}
