/*
 * Shows paged school search results with pull-to-refresh, using the search term from the Intent.
 * The initial load and a header pull both request page 1, which replaces the adapter. A footer
 * pull requests the next page, which is appended. listLoading blocks new pulls while a request is
 * in flight, and both callbacks clear it and end both refresh indicators.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.SchoolListAdapter;
import cn.cyvolin.beans.ListBean;
import cn.cyvolin.beans.SearchSchoolResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SearchSchoolResultActivity extends BaseActivity {

	ArrayList<ListBean> result;

	private SchoolListAdapter adapter;
	private PullToRefreshView pullList;
	/**
	 * Set before each request and reset in both callbacks. Pulls that arrive while it is true are
	 * ignored.
	 */
	private Boolean listLoading = false;
	private ListView searchResult;
	private int pageIndex;
	private String searchStr;

	@Override
	protected void onTitleBarViewCreated(View view) {
		TextView titleView = (TextView) view.findViewById(R.id.title);
		titleView.setText(R.string.search_result);
	}

	/**
	 * Ends the header and footer animations together, since either one may have started the load.
	 */
	protected void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitEvent() {
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Page 1 makes the next success build a fresh list instead of appending to the old
				// one.
				if (!listLoading) {
					pageIndex = 1;
					setListView();
				}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// The index is advanced before the request and rolled back on failure (not on
					// an empty page).
					pageIndex++;
					setListView();
				}
			}
		});
	}

	/**
	 * Reads pageIndex and searchStr when the request is built, so callers set pageIndex first.
	 */
	protected void setListView() {
		
		listLoading = true;

		RemoteService.getInstance().searchOrganization(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object data) {
						SearchSchoolResultBean bean = (SearchSchoolResultBean) data;
						if (bean.getResult() == 0) {
							Intent intent = new Intent();
							List<ListBean> list = bean
									.getSearchOrganizationResult();

							if (list != null && list.size() > 0) {
								// A first load or page 1 creates a new adapter. For example, after
								// pages 1 and 2 are shown, a header pull sets page 1 and the list
								// is replaced rather than growing to three pages.
								if (adapter == null || pageIndex == 1) {
									adapter = new SchoolListAdapter(list,
											SearchSchoolResultActivity.this);
									searchResult.setAdapter(adapter);
									searchResult.setVisibility(View.VISIBLE);
								} else {
									adapter.AddData(list);
								}

							}
						} else {
							Constant.makeToast(SearchSchoolResultActivity.this,
									"服务器错误!");
						}
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}

					@Override
					public void onFail(Exception e) {
						// The index never drops below 1, so a failed first page stays at page 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}

				}, searchStr, pageIndex);

	}

	@Override
	protected void onInitVariable() {
		result = getIntent().getParcelableArrayListExtra("search_school_history");
		searchStr=getIntent().getStringExtra("search_school_context");

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_search_result);
		searchResult = (ListView) findViewById(R.id.searchResult);
		pullList = (PullToRefreshView) findViewById(R.id.pulllist);

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

		// Both the initial load and a header refresh start from page 1.
		pageIndex = 1;
		setListView();
	}

	@Override
	protected void onUnLoadData() {

	}

}
