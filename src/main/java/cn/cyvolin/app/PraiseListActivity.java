/*
 * Shows the paged list of likes on one share, whose id comes in the share_like_list extra. setList
 * requests the current page from RemoteService, then replaces or appends the adapter's rows.
 * Pull-down resets to page 1 and pull-up moves to the next page. onLoadData sends the first
 * request, which only goes out if onInitVariable has already read shareId.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.PraiseListAdapter;
import cn.cyvolin.beans.ShareLikeBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.view.PullToRefreshView.OnFooterRefreshListener;
import cn.cyvolin.view.PullToRefreshView.OnHeaderRefreshListener;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class PraiseListActivity extends BaseActivity {

	private ListView          listView;
	private PullToRefreshView pullList;
	private PraiseListAdapter adapter;
	
	
	private int               pageIndex;
	private Boolean           listLoading = false;
	
	
	private int               shareId; 
	
	@Override
	protected void onLoadData() {
		adapter = null;
		pageIndex = 1;
		setList();
	}
	
	protected void setList() {
		// A zero share id, which is what a missing extra gives, or a request still running makes
		// this return without requesting.
		if(shareId == 0 || listLoading){
			return;
		}
		showLoadingView(true);
		listLoading = true;
		
		RemoteService.getInstance().shareLikeList(this, 
				new RequestCallback() {
					
					@Override
					public void onSuccess(Object response) {
						ShareLikeBean result=(ShareLikeBean)response;
						if (result.getShareLikeItemList() != null) {
							result.getShareLikeItemList().size();
						}
						
						// The first load and page 1 get a new adapter; later pages are appended to
						// it.
						if (adapter == null || pageIndex == 1) {
	                    	adapter = new PraiseListAdapter(PraiseListActivity.this,result.getShareLikeItemList());
	                        listView.setAdapter(adapter);
	                    } else {
	                        adapter.AddData(result.getShareLikeItemList());
	                    }
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
					
					@Override
					public void onFail(Exception e) {
						// Undoes the footer's increment so the failed page is requested again on
						// the next pull.
						if (pageIndex > 1) {
							pageIndex -= 1;
						}
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				}, shareId, pageIndex);
		
	}
	
	private void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	@Override
	protected void onRequestData() {
		// Only shows the loading view; the request itself is sent from onLoadData.
		showLoadingView(true);
		
	}

	@Override
	protected void onInitVariable() {
		shareId = getIntent().getIntExtra("share_like_list", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_messages);
		pullList    	= (PullToRefreshView)findViewById(R.id.pulllist);
		listView		= (ListView)findViewById(R.id.list);
	}

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
	   TextView title = (TextView) titleBarView.findViewById(R.id.title);
	   title.setText(R.string.praise_list);
	}

	@Override
	protected void onInitEvent() {
		pullList.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if(!listLoading){
					// Restarting at page 1 makes the response replace the adapter instead of
					// appending.
					pageIndex = 1;
					setList();
				}
			}
		});
		
		pullList.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if(!listLoading){
					pageIndex += 1;
					setList();
				}
			}
		});
	}

	@Override
	protected void onUnLoadData() {
		
	}
	
	

}
