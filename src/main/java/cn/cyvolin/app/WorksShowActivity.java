/*
 * Shows one user's works in a pull-to-refresh grid, loaded page by page from a remote service.
 * onInitVariable reads the user ID, onInitView binds the views, and onRequestData resets to page 1
 * and calls setList. After that, the header listener reloads page 1 and the footer listener
 * requests the next page. setList and its callback share pageIndex, listLoading and gridAdapter:
 * listLoading blocks overlapping requests, and both success and failure clear it and end the
 * refresh indicators.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyvolin.adapter.WorksShowAdapter;
import cn.cyvolin.beans.UserWorksBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/**
 *作品展示
 */
public class WorksShowActivity extends BaseActivity {

	private PullToRefreshView pullListView;
	private GridView gridView;
	/** 加载状态 */
	private Boolean listLoading = false;
	/**
	 * Page number sent with the request, starting at 1.
	 */
	private int pageIndex;
	private WorksShowAdapter gridAdapter;
	/** 服务器请求时，用户ID */
	private int userID;

	private View empty_view;

	@Override
	protected void onTitleBarViewCreated(View titleBar) {
		TextView titleTV = (TextView) titleBar.findViewById(R.id.title);
		titleTV.setText(R.string.works_show_ln);
	}

	@Override
	protected void onInitEvent() {

		// Position and id are not used, so every cell opens the same screen and this activity
		// finishes.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						startActivity(CyvolinKnowSonActivity.class);
						finish();
					}
				});

		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Ignored while a request is in flight. Resetting to page 1 makes the next
				// success rebuild the grid instead of appending.
				if (!listLoading) {
					pageIndex = 1;
					setList();
				}
			}
		});

		pullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The page is advanced before the request is sent; onFail undoes the step, so a
				// failed load of page 3 leaves pageIndex at 2 and the next pull retries page 3.
				if (!listLoading) {
					pageIndex += 1;
					setList();
				}
			}
		});

	}

	/**
	 * 结束下拉/上拉刷新状态
	 */
	protected void pullListRefresMiss() {
		// Both indicators are stopped because the request may have been started by either gesture.
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	/**
	 * 设置列表
	 */
	@SuppressWarnings("unchecked")
	protected void setList() {
		// With no user ID there is nothing to fetch, but the indicators are still stopped so a
		// pull gesture does not keep spinning.
		if (userID == 0) {
			pullListRefresMiss();
			return;
		}
		if (listLoading)
			return;
		showLoadingView(true);
		// The flag is set before the asynchronous call, so a gesture that arrives while the
		// request is pending is dropped.
		listLoading = true;

		RemoteService.getInstance().userWorks(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object o) {
						UserWorksBean result = (UserWorksBean) o;
						if (result.getWorksList() != null) {
							@SuppressWarnings("unused")
							int count = result.getWorksList().size();
						}
						// A null adapter or page 1 means a first page: build a new grid. Otherwise
						// the page is appended to the rows already shown.
						if (gridAdapter == null || pageIndex == 1) {
							gridAdapter = new WorksShowAdapter(result
									.getWorksList(), WorksShowActivity.this);
							gridView.setAdapter(gridAdapter);
							gridView.setAdapter(gridAdapter);
						} else {
							// Later pages are added to the existing adapter's rows, so the grid
							// grows as the user pulls up.
							gridAdapter.AddData(result.getWorksList());
						}
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}

					@Override
					public void onFail(Exception error) {
						// Page 1 is never lowered, so pageIndex stays at 1 or above.
						if (pageIndex > 1)
							pageIndex -= 1;
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				}, this.userID, pageIndex);
	}

	@Override 
	protected void onInitVariable() {
		userID = getIntent().getIntExtra("famous_user_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_works_show);
		gridView = (GridView) findViewById(R.id.gridView);

		empty_view = findViewById(R.id.empty_view);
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
		// Clearing the adapter makes the next success build a new grid instead of appending to old
		// rows.
		gridAdapter = null;
		setList();

	}

}
