/*
 * Shows the signed-in user's attention list as pages in a pull-to-refresh list. onInitView binds
 * the views and listeners, and onRequestData starts at page 1; the header and footer pulls then
 * call setList again. setList sends the request, and its callbacks either build a new adapter or
 * append to the current one. The listLoading flag and pageIndex are shared by the request, the
 * callbacks and both pull listeners.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.AttentionListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.AttentionBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class FocusListFragment extends BaseFragment {
	private ImageView leftImage;
	private PullToRefreshViewC pullList;
	private ListView listView;
	private View empty_view;

	private TextView title;
	private int pageIndex;
	private AttentionListAdapter adapter;
	private Boolean listLoading = false;
	private int userID;

	protected void setList() {
		// A userID of 0 sends no request, so the loading view is not shown.
		if (userID != 0) {
			context.showLoadingView(true);
			listLoading = true;

			RemoteService.getInstance().GetUserAttentionList(context, new RequestCallback() {
				@Override
				public void onSuccess(Object t) {
					AttentionBean listBean = (AttentionBean) t;
					if (listBean.getFansList() != null) {
						listBean.getFansList().size();
					}

					if (listBean.getCount() >= pageIndex) {
						// A null adapter or page 1 means a fresh load, so this page replaces the
						// list instead of being appended.
						if (adapter == null || pageIndex == 1) {
							adapter = new AttentionListAdapter(context, listBean.getFansList());
							listView.setAdapter(adapter);
						} else {
							adapter.AddData(listBean.getFansList());
						}
					} else {
						// When the count is below the requested page, nothing is added and
						// pageIndex falls back to that count. For example, asking for page 4 with
						// a count of 3 sets pageIndex to 3, so the next footer pull asks for page
						// 4 again.
						pageIndex = listBean.getCount();
					}
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();

				}

				@Override
				public void onFail(Exception e) {
					// Undoes the footer pull's increment so the next pull retries the same page.
					// Page 1 is never taken below 1.
					if (pageIndex > 1) {
						pageIndex--;
					}
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}

			}, userID, pageIndex);
		}

	}

	/**
	 * Ends both the header and footer spinners, whichever pull started the load.
	 */
	protected void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});

		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {

				if (!listLoading) {
					// Page 1 makes the next success build a new list instead of appending to the
					// old one.
					pageIndex = 1;
					setList();
				}
			}
		});

		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				// The guard stops a second request, and a second increment, while one is still in
				// flight.
				if (!listLoading) {
					pageIndex++;
					setList();
				}
			}
		});

	}

	@Override
	protected void onInitVariable() {

		AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		userID = userInfo.getUserID();

	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		if (userID != 0) {
			context.showLoadingView(true);
		}
		// Clearing the adapter makes the first response build a new one.
		adapter = null;
		pageIndex = 1;
		title.setText(R.string.focus_list);
		setList();
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pulllistc, null);

		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);

		pullList = (PullToRefreshViewC) v.findViewById(R.id.pulllist);
		listView = (ListView) v.findViewById(R.id.list);
		empty_view = v.findViewById(R.id.empty_view);
		// The empty view shows while the list has no rows or no adapter.
		listView.setEmptyView(empty_view);
		onInitEvent();
		pullListRefresMiss();
		return v;

	}

	@Override
	protected void onRelease() {
	}

}
