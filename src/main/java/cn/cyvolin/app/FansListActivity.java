/*
 * Shows a paged list of fans for the user id in the "user_id" extra, loaded through
 * RemoteService.userFansList. onRequestData shows the loading view and starts at page 1. The
 * header pull reloads page 1 and the footer pull asks for the next page, each only while
 * listLoading is false. Success replaces or extends the adapter, failure rolls the page back, and
 * both close the pull indicators.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.FansListAdapter;
import cn.cyvolin.beans.FansListResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class FansListActivity extends BaseActivity {

	private PullToRefreshView pullListView;
	private FansListAdapter adapter;
	private ListView listView;
	private int pageIndex;
	private int userID;
	private Boolean listLoading = false;
	private View empty_view;

	protected void setList() {
		// With no user id, no request is sent; the loading view and pull indicators are still
		// closed so the screen does not stay busy.
		if (userID != 0) {
			// setList does not check the flag itself; the pull listeners check it before calling.
			listLoading = true;
			RemoteService.getInstance().userFansList(this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object o) {
							FansListResultBean resultBean = (FansListResultBean) o;
							// A null adapter or page 1 means the first load or a refresh, so a
							// new adapter is attached. Otherwise the page is appended.
							if (adapter == null || pageIndex == 1) {
								adapter = new FansListAdapter(
										FansListActivity.this,
										resultBean.getFansList());
								listView.setAdapter(adapter);
							} else {
								adapter.AddData(resultBean.getFansList());
							}
							showLoadingView(false);
							listLoading = false;
							pullListRefresMiss();
						}

						@Override
						public void onFail(Exception e) {
							// Restores the page the footer pull moved past, e.g. a failed page 4
							// leaves 3, so the next pull retries page 4.
							if (pageIndex > 1) {
								pageIndex--;
							}
							showLoadingView(false);
							listLoading = false;
							pullListRefresMiss();
						}
					}, userID, pageIndex);
		} else {
			showLoadingView(false);
			pullListRefresMiss();
		}
	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView tView = (TextView) headerView.findViewById(R.id.title);
		tView.setText(R.string.fans_list);
	}

	@Override
	protected void onInitEvent() {
		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// Page 1 makes the reply replace the rows instead of adding to them.
					pageIndex = 1;
					setList();
				}
			}
		});

		pullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex++;
					setList();
				}
			}
		});
	}

	protected void pullListRefresMiss() {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitVariable() {
		Intent intent = getIntent();
		userID = intent.getIntExtra("user_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_fans);
		pullListView = (PullToRefreshView) findViewById(R.id.pulllist);
		listView = (ListView) findViewById(R.id.list);
		empty_view = findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		// The loading view is shown only here, so pull-triggered loads rely on the pull indicator
		// instead.
		showLoadingView(true);
		adapter = null;
		pageIndex = 1;
		setList();
	}

	@Override
	protected void onUnLoadData() {

	}

}
