/*
 * Paged grid of honors for the user given as "famous_user_id" in the intent, inside a
 * PullToRefreshView. onLoadData loads page 1, a pull-down reloads page 1 and a pull-up asks for
 * the next page. Tapping any item opens CyvolinKnowSonActivity and finishes this screen. Unlike
 * the gesture guards alone, setList itself refuses to start while listLoading is set. A failed
 * request for a later page steps pageIndex back so it can be retried.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyvolin.adapter.HonorShowAdapter;
import cn.cyvolin.beans.UserHonorBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class HonorShowActivity extends BaseActivity {
	private GridView gridView;
	private View empty_view;
	private PullToRefreshView pullListView;
	private HonorShowAdapter gridAdapter;
	/**
	 * True from sending a request until its callback runs; checked both by the gestures and inside
	 * setList.
	 */
	private Boolean listLoading = false;
	private int userID;
	private int pageIndex;
	
	@Override
	protected void onInitVariable() {
		// 0 when the extra is missing; setList then only ends the indicators.
		userID = getIntent().getIntExtra("famous_user_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_honor_show);
		gridView = (GridView)findViewById(R.id.gridView);
		empty_view = findViewById(R.id.empty_view);
		gridView.setEmptyView(empty_view);
		pullListView = (PullToRefreshView) findViewById(R.id.pulllist);
	}

	@Override
	protected void onTitleBarViewCreated(View titleBar) {
		TextView titleView = (TextView) titleBar.findViewById(R.id.title);
		titleView.setText(R.string.honor_show_ln);
	}

	@Override
	protected void onInitEvent() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked position is not passed on, so every item opens the same screen.
				startActivity(CyvolinKnowSonActivity.class);
				finish();
				
			}
		});
		
		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex = 1;
					setList();
				}
			}
		});
		pullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex += 1;
					setList();
				}

			}
		});
		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex = 1;
					setList();
				}
			}
		});
	}

	@Override
	protected void onRequestData() {
		
	}

	@Override
	protected void onLoadData() {
		pageIndex = 1;
		// A null adapter forces the next success to replace the grid.
		gridAdapter = null;
		setList();
	}

	@Override
	protected void onUnLoadData() {
		
	}

	protected void pullListRefresMiss() {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}
	
	protected void setList() {
		// A call made while a load is in flight does nothing; the pending callback ends the
		// indicators.
		if (userID != 0 && !listLoading) {
			showLoadingView(true);
			listLoading = true;
			RemoteService.getInstance().userHonor(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object result) {
					UserHonorBean rtbean = (UserHonorBean)result;
					if(rtbean.getHonorList() != null){
						rtbean.getHonorList().size();
					}
					// A null adapter or page 1 means a first page, so a new adapter is built;
					// later pages are appended.
					if(gridAdapter==null || pageIndex == 1){
						gridAdapter =new HonorShowAdapter(rtbean.getHonorList(),HonorShowActivity.this);
						gridView.setAdapter(gridAdapter);
					}else{
						gridAdapter.AddData(rtbean.getHonorList());
					}
					showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
				
				@Override
				public void onFail(Exception e) {
					// Example: a failed page 3 sets pageIndex back to 2, so the next pull-up asks
					// for page 3 again.
					if (pageIndex > 1) {
						pageIndex--;
					}
					showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
			}, userID, pageIndex);
		} else if (userID == 0) {
			showLoadingView(false);
			pullListRefresMiss();
		}
	}
}
