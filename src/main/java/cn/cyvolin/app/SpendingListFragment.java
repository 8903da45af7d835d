/*
 * Shows one customer's consumption records in a paged pull-to-refresh list. onInitVariable reads
 * the customer id from the bundle. onRequestData then sets the title, clears the adapter and
 * requests page 1 through setList. Each reply either starts a new adapter or appends to the
 * current one. Header and footer pulls reset or advance pageIndex, and listLoading keeps requests
 * from overlapping. With no customer id, setList sends nothing.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.SpendingListAdapter;
import cn.cyvolin.beans.SpendingListResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

public class SpendingListFragment extends BaseFragment {
	private PullToRefreshView pullList;
	private ListView listView;
	private Boolean listLoading = false;
	private SpendingListAdapter adapter;
	private int pageIndex;
	private int userID;
	private TextView title;
	private ImageView leftImage;

	/**
	 * Requests the current pageIndex for userID. Both callbacks clear listLoading, hide the
	 * loading view and end the pull animations.
	 */
	protected void setList() {
		if (userID != 0) {
			listLoading = true;
			RemoteService.getInstance().GetConsumptionRecords(context, new RequestCallback() {

				@Override
				public void onSuccess(Object bean) {
					SpendingListResult bean1 = (SpendingListResult) bean;
					if (bean1.getData() != null)
						bean1.getData().size();
					// A null adapter, set by onRequestData, or page 1 starts a new list. Otherwise
					// the page's records are appended.
					if (adapter == null || pageIndex == 1) {
						adapter = new SpendingListAdapter(context, bean1.getData());
						listView.setAdapter(adapter);
					} else {
						adapter.AddData(bean1.getData());
					}
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}

				@Override
				public void onFail(Exception ex) {
					// The page is stepped back only above 1, so it never drops below the first
					// page. A failed page 3 returns to 2, and the next footer pull asks for 3
					// again.
					if (pageIndex > 1)
						pageIndex--;
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}

			}, userID, pageIndex);
		}
	}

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
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex = 1;
					setList();
				}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					pageIndex++;
					setList();
				}
			}
		});

	}

	@Override
	protected void onInitVariable() {
		// Defaults to 0 when the key is absent, which makes setList send nothing.
		userID = bundle.getInt("Customer_id", 0);

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		// The loading view is shown only when a request will follow, since setList skips a zero id
		// and would never hide it.
		if (userID != 0)
			context.showLoadingView(true);
		title.setText(context.getResources().getString(R.string.add_spending));
		// Clearing the adapter makes the next reply build a fresh list, even if one is left from
		// an earlier load.
		adapter = null;
		pageIndex = 1;
		setList();
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_spending_list, null);
		pullList = (PullToRefreshView) v.findViewById(R.id.pulllist);
		listView = (ListView) v.findViewById(R.id.list);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);

		onInitEvent();

		return v;

	}

	@Override
	protected void onRelease() {

	}

}
