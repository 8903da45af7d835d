/*
 * Shows the signed-in user's collected items in a pull-to-refresh list, one server page at a time.
 * onLoadData sends a user with no stored account info to the login screen; otherwise it asks for
 * page 1. A header pull restarts at page 1 and a footer pull asks for the next page. setList's
 * callback appends rows on success, steps the page back on failure and ends both pull indicators
 * either way. listLoading is shared by both pulls, so only one request runs at a time.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.CollectionListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CollectionBean;
import cn.cyvolin.beans.CollectionListBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity {


	private TextView title;
	private ImageView leftImage;

	private PullToRefreshViewC pullList;
	private ListView listView;

	private CollectionListAdapter adapter;
	private ArrayList<CollectionListBean> data;
	private View empty_view;

	/**
	 * 1-based page sent by setList; the pull listeners move it before calling setList.
	 */
	private int pageIndex = 1;
	private CollectionBean bean;
	/**
	 * Set true in setList and false in both callbacks; while it is true, pulls return without a
	 * request.
	 */
	private Boolean listLoading = false;

	//设置数据
	private void setList() {
		listLoading = true;
		showLoadingView(true);
		RemoteService.getInstance().GetMyCollectionList(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				bean = (CollectionBean) o;
				if (bean.getResult() == 0) {
					// getCount is read as the number of pages. A page past it appends nothing and
					// pulls pageIndex back: count 3 with pageIndex 4 leaves 3, so the next footer
					// pull asks for page 4 again.
					if (bean.getCount() >= pageIndex) {
						adapter.AddData(bean.getData());
					} else {
						pageIndex = bean.getCount();
					}
				}
				pullListRefresMiss();
				showLoadingView(false);
				listLoading = false;
			}

			@Override
			public void onFail(Exception e) {
				// Undoes the footer pull's increment so the failed page is retried: page 3 failing
				// leaves 2, and the next footer pull asks for 3 again. Page 1 is never lowered.
				if (pageIndex > 1) {
					pageIndex--;
				}
				pullListRefresMiss();
				showLoadingView(false);
				listLoading = false;
			}
		}, pageIndex);
	}

	// 停止下拉刷新
	private void pullListRefresMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}

	@Override
	protected void onInitEvent() {

		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MyCollectionActivity.this.finish();
			}
		});

		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				pageIndex = 1;
				data.clear();
				setList();
			}
		});

		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (listLoading) {
					return;
				}
				pageIndex++;
				setList();
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// onInitView builds the adapter over this list, so the list must exist before onInitView
		// runs.
		data = new ArrayList<CollectionListBean>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_pulllistc);

		title = ((TextView) findViewById(R.id.title));
		leftImage = ((ImageView) findViewById(R.id.leftImg));
		pullList = (PullToRefreshViewC) findViewById(R.id.pulllist);
		listView = (ListView) findViewById(R.id.list);
		empty_view = findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		adapter = new CollectionListAdapter(this, data);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onLoadData() {
		adapter.clearDara();

		AccountInfoBean uInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		if (uInfo == null) {
			startActivity(LoginContainerActivity.class);
		} else {
			pageIndex = 1;
			setList();
		}

	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.favorites_manage);
	}

	@Override
	protected void onUnLoadData() {
	}

}
