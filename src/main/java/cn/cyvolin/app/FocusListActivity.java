/*
 * Shows a paged list of the users followed by the user given as "user_id" in the intent, inside a
 * PullToRefreshView. onRequestData loads page 1, a pull-down reloads page 1 and a pull-up asks for
 * the next page. All of these go through setList, which shares pageIndex, adapter and listLoading
 * with its callbacks. While a request is in flight, listLoading makes the refresh gestures do
 * nothing. A failed request for a later page steps pageIndex back, so the next pull-up retries the
 * same page.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.FansListAdapter;
import cn.cyvolin.beans.FollowListResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class FocusListActivity extends BaseActivity{
	private PullToRefreshView  pullList;
	private ListView  listView;
	private View empty_view;
	private FansListAdapter adapter;
	/**
	 * True from sending a request until its success or failure callback runs.
	 */
	private Boolean listLoading = false;
	/**
	 * 0 when the intent has no "user_id" extra; setList then sends no request.
	 */
	private int userID;
	/**
	 * 1-based page number of the most recent request.
	 */
	private int pageIndex;
	
	@Override
	protected void onInitVariable() {
		userID = getIntent().getIntExtra("user_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_focuslist);
		pullList = (PullToRefreshView)findViewById(R.id.pulllist);
		listView = (ListView)findViewById(R.id.list);
		empty_view = findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
	}

	@Override
	protected void onTitleBarViewCreated(View titleBar) {
		TextView titleView = (TextView) titleBar.findViewById(R.id.title);
		titleView.setText(R.string.focus_list);
	}

	@Override
	protected void onInitEvent() {
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if(!listLoading){
					// Page 1 makes the next success build a new adapter, so the list is replaced
					// instead of appended to.
					pageIndex = 1;
					setList();
				}

			}

		});
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if(!listLoading){
					// Example: with page 2 shown, a pull-up requests page 3; if that fails, onFail
					// sets pageIndex back to 2.
					pageIndex += 1;
					setList();
				}
			}
		});
	}

	@Override
	protected void onRequestData() {
		showLoadingView(true);
		// A null adapter makes the next success build a new adapter instead of appending to the
		// old one.
		adapter = null;
		pageIndex = 1;
		setList();
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onUnLoadData() {
		
	}

	/**
	 * Loads page pageIndex. If adapter is null or this is page 1 the result becomes the whole list;
	 * otherwise it is appended. Success and failure both hide the loading view and end the refresh
	 * indicators.
	 */
	protected void setList() {
		if (userID != 0) {
			listLoading = true;
			RemoteService.getInstance().userFollowList(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object result) {
					FollowListResultBean rtbean = (FollowListResultBean)result;
					if(rtbean.getFansListBean() != null){
						rtbean.getFansListBean().size();
					}
					if (adapter == null || pageIndex == 1) {
						adapter = new FansListAdapter(FocusListActivity.this, rtbean.getFansListBean());
						listView.setAdapter(adapter);
					} else {
						adapter.AddData(rtbean.getFansListBean());
					}
					showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
				
				@Override
				public void onFail(Exception e) {
					// Page 1 is never rolled back, so pageIndex stays at 1 or above.
					if (pageIndex > 1) {
						pageIndex -= 1;
					}
					showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
			}, userID, pageIndex);
		} else {
			// Without a user id, the spinner and the pull indicators are still ended so they do
			// not stay visible.
			showLoadingView(false);
			pullListRefresMiss();
		}
	}
	
	/**
	 * Both indicators are ended because callers do not track which gesture started the load.
	 */
	protected void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

}
