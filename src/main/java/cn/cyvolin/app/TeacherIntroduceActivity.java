/*
 * Shows a paged grid of teachers for the user id passed as "famous_user_id". onLoadData resets to
 * page 1 and calls setList, which does nothing when the id is 0 or a request is running, and
 * otherwise asks RemoteService.userTeacher for the page. On success the grid is rebuilt for page 1
 * and appended to otherwise; on failure a pulled-up page is stepped back. Pull-down reloads page 1
 * and pull-up loads the next page, and tapping any teacher opens CyvolinKnowSonActivity and closes
 * this screen.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.cyvolin.adapter.TeacherIntroduceAdapter;
import cn.cyvolin.beans.UserTeacherBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/**
 * 讲师简介界面
 * */
public class TeacherIntroduceActivity extends BaseActivity {
	private GridView gridView;
	private int userID;
	private TeacherIntroduceAdapter gridAdapter;
	private View empty_view;
	private PullToRefreshView pullListView;
	private int pageIndex;
	/**
	 * Set true while a userTeacher request runs and cleared in both callbacks; setList and the
	 * pull listeners skip their work while it is set.
	 */
	private Boolean listLoading = false;//list是否加载中

	@Override
	protected void onTitleBarViewCreated(View titleBar) {
		TextView title = (TextView) titleBar.findViewById(R.id.title);
		title.setText(R.string.teacher_introduce_ln);
	}

	@Override
	protected void onInitVariable() {
		// 0 when the extra is missing, and setList then never sends a request.
		userID = getIntent().getIntExtra("famous_user_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		this.setContentView(R.layout.act_honor_show);
		gridView = (GridView) this.findViewById(R.id.gridView);
		empty_view = this.findViewById(R.id.empty_view);
		gridView.setEmptyView(empty_view);
		pullListView = (PullToRefreshView) this.findViewById(R.id.pulllist);
	}

	@Override
	protected void onInitEvent() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Every item opens the same screen; neither position nor id is passed on.
				startActivity(CyvolinKnowSonActivity.class);
				finish();
			}
		});
		/**
		 * 下拉刷新
		 */
		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// Page 1 makes the next success rebuild the grid instead of appending.
					pageIndex = 1;
					setList();
				}
			}
		});
		/**
		 * 上拉刷新
		 */
		pullListView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// The page advances before the request; onFail steps it back.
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
        // Returns before the loading view is shown, so a missing id leaves the grid empty with no
        // indicator.
        if(userID==0)
            return;
		// Also guards calls from onLoadData, which do not pass through the pull listeners.
		if (!listLoading) {
			this.showLoadingView(true);
			listLoading = true;
			RemoteService.getInstance().userTeacher(this, new RequestCallback() {
				@Override
				public void onSuccess(Object result) {
					UserTeacherBean bean = (UserTeacherBean) result;
					// Null or page 1 means a first load or a refresh, so the grid is rebuilt;
					// otherwise the page is appended.
					if (gridAdapter == null || pageIndex == 1) {
						/** 讲师简介 图片 文字 */
						gridAdapter = new TeacherIntroduceAdapter(bean.getTeacherList(),TeacherIntroduceActivity.this);
						gridView.setAdapter(gridAdapter);
					}else {
						gridAdapter.AddData(bean.getTeacherList());
					}
					showLoadingView(false);
					listLoading = false;
					// Ends both indicators since either gesture may have started this request.
					pullListRefresMiss();
				}
				@Override
				public void onFail(Exception error) {
					// A failed pull-up from page 3 to 4 sets pageIndex back to 3, so the next
					// pull-up asks for page 4 again.
					if (pageIndex > 1) {
						pageIndex--;
					}
					showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
			},userID, pageIndex);
		}

	}

	@Override
	protected void onLoadData() {
		pageIndex = 1;
		// Clearing the adapter with page 1 makes the first response build the grid.
		gridAdapter = null;
		setList();
	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}
}
