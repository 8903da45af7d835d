/*
 * Shows a paged list of courses for the user id passed in the launching intent, fetched through
 * RemoteService.userCourse. onLoadData starts at page 1, a header pull reloads page 1, and a
 * footer pull asks for the next page. The shared listLoading flag lets only one request run at a
 * time. A success either builds a new adapter or appends to the current one, and a failure rolls
 * pageIndex back. Both outcomes clear the flag and close the pull indicators.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CourseIntroduceAdapter;
import cn.cyvolin.beans.UserCourseBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class CourseIntroduceActivity extends BaseActivity {

	/**
	 * Read from the "famous_user_id" extra with 0 as the default, so a missing extra makes setList
	 * send nothing.
	 */
	private int userID;
	/**
	 * True from the moment a request is sent until its callback runs; the pull listeners and
	 * setList check it to avoid overlapping requests.
	 */
	private Boolean listLoading = false;
	private PullToRefreshView pullListView;
	/**
	 * 1-based page number sent with each request; it also decides whether a reply replaces or
	 * extends the rows.
	 */
	private int pageIndex;
	private ListView list;
	private CourseIntroduceAdapter adapter;
	private View empty_view;

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView tView = (TextView) headerView.findViewById(R.id.title);
		tView.setText(R.string.course_introduce_ln);
	}

	@Override
	protected void onInitEvent() {
		pullListView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// Page 1 makes the next success build and attach a new adapter instead of
					// appending, so the header refresh replaces the rows.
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

	/**
	 * Closes both indicators, whichever pull started the request, so the same call serves header,
	 * footer and initial loads.
	 */
	protected void pullListRefresMiss() {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	protected void setList() {
		// Needs onInitVariable and onInitView to have run, since it reads userID and later sets
		// the adapter on list.
		if (userID != 0 && !listLoading) {
			showLoadingView(true);
			listLoading = true;
			RemoteService.getInstance().userCourse(this,
					new RequestCallback() {
						@Override
						public void onSuccess(Object o) {
							UserCourseBean courseList = (UserCourseBean) o;
							if (courseList.getCourseList() != null) {
								courseList.getCourseList().size();
							}
							// A null adapter means the first load after onLoadData, and page 1
							// means a refresh; both get a fresh adapter, while later pages are
							// added to the existing one.
							if (adapter == null || pageIndex == 1) {
								adapter = new CourseIntroduceAdapter(
										courseList.getCourseList(),
										CourseIntroduceActivity.this);
								list.setAdapter(adapter);
							} else {
								adapter.AddData(courseList.getCourseList());
							}
							showLoadingView(false);
							listLoading = false;
							pullListRefresMiss();
						}

						@Override
						public void onFail(Exception e) {
							// Undoes the footer's increment so the next pull asks for the same
							// page again, e.g. a failed page 3 leaves pageIndex at 2; page 1 is
							// never lowered.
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

	@Override
	protected void onInitVariable() {
		Intent intent = getIntent();
		userID = intent.getIntExtra("famous_user_id", 0);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_course_introduce);
		pullListView = (PullToRefreshView) findViewById(R.id.pulllist);
		list = (ListView) findViewById(R.id.list);
		empty_view = findViewById(R.id.empty_view);
		list.setEmptyView(empty_view);
	}

	@Override
	protected void onLoadData() {

		// Dropping the adapter together with resetting the page makes the first reply build a new
		// adapter.
		pageIndex = 1;
		adapter = null;
		setList();
	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}

}
