/*
 * Shows a paged grid of environment items for the user whose id arrives in the "famous_user_id"
 * extra. onRequestData starts from page 1 with no adapter. Pull-down reloads page 1 and pull-up
 * asks for the next page. setList runs at most one request at a time using the listLoading flag.
 * Its callbacks either replace the grid (page 1 or no adapter) or append to it, and a failed
 * request rolls the page number back. Tapping any cell opens CyvolinKnowSonActivity and closes
 * this screen.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyvolin.adapter.UserEnvironmentAdapter;
import cn.cyvolin.beans.UserEnvironmentBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/**
 * 校园环境
 */
public class SchoolEnvironmentActivity extends BaseActivity {
	private GridView gridView;
	private PullToRefreshView pullListView;
	private UserEnvironmentAdapter gridAdapter;

	/**
	 * True while a request is outstanding; set in setList and cleared in both callbacks, and
	 * checked by the refresh listeners so gestures during a load are ignored.
	 */
	private Boolean listLoading = false;

	/**
	 * pageIndex is 1-based; a userID of 0, the default when the extra is missing, makes setList do
	 * nothing.
	 */
	private int pageIndex, userID;

	private View empty_view;

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView title = (TextView) headerView.findViewById(R.id.title);
		title.setText(R.string.school_environment_ln);
	}

	@Override
	protected void onInitVariable() {
		Intent intent = getIntent();
		userID = intent.getIntExtra("famous_user_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_honor_show);

		gridView = (GridView) findViewById(R.id.gridView);
		empty_view = findViewById(R.id.empty_view);
		// The grid shows empty_view instead of cells whenever its adapter has no items.
		gridView.setEmptyView(empty_view);

		pullListView = (PullToRefreshView) findViewById(R.id.pulllist);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRequestData() {
		pageIndex = 1;
		// Clearing the adapter forces the next successful response to build a fresh one instead of
		// appending.
		gridAdapter = null;
		setList();
	}

	@Override
	protected void onInitEvent() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position is not used; every cell opens the same screen.
				startActivity(CyvolinKnowSonActivity.class);
				finish();
			}
		});

		/** 下拉刷新 */
		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex = 1;
					setList();
				}
			}
		});
		/** 加载更多 */
		pullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// The page is advanced before the request; onFail steps it back so a retry
					// asks for the same page again.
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

	protected void setList() {
		// With userID 0 or a request already pending, this returns without sending anything.
		if (userID != 0 && listLoading == false) {
			showLoadingView(true);
			listLoading = true;
			RemoteService.getInstance().userEnvironment(SchoolEnvironmentActivity.this,
					new RequestCallback() {

						@Override
						public void onSuccess(Object response) {
							UserEnvironmentBean classBean = (UserEnvironmentBean) response;
							if (classBean.getEnvironmentList() != null) {
								classBean.getEnvironmentList().size();
							}
							// No adapter or page 1 replaces the grid contents; otherwise the page
							// is appended.
							if (gridAdapter == null || pageIndex == 1) {
								gridAdapter = new UserEnvironmentAdapter(classBean.getEnvironmentList(),
										SchoolEnvironmentActivity.this);
								gridView.setAdapter(gridAdapter);
							} else {
								gridAdapter.AddData(classBean.getEnvironmentList());
							}
							showLoadingView(false);
							listLoading = false;
							// Both completion calls are made because either the header or the
							// footer gesture may have started this load.
							pullListRefresMiss();
						}

						@Override
						public void onFail(Exception e) {
							// Page 1 is never decremented, so a failed first load still retries
							// page 1; a failed page 3 returns the index to 2.
							if (pageIndex > 1) {
								pageIndex--;
							}
							showLoadingView(false);
							listLoading = false;
							pullListRefresMiss();
						}
					}, userID, pageIndex);
		}
	}
}
