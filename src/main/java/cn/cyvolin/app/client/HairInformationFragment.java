/*
 * Shows one paged list of hair information items for the style id passed to newInstance, loaded
 * through RemoteService and grown by pull-to-refresh. A pull on the header resets to page 1 and
 * clears the list, and a pull on the footer asks for the next page. listLoading keeps either pull
 * from starting a request while one is in flight, and both callbacks clear it and end the pull
 * animations.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.cyvolin.adapter.client.InformationListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.InfromationItemBean;
import cn.cyvolin.beans.InfromationListBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * 发型资讯
 * 
 */
public class HairInformationFragment extends BaseFragment {
	private PullToRefreshViewC pullList;
	private ListView listView;
	private View empty_view;

	private static final String ID = "ID";
	private int hairStyleID;
	private int pageIndex = 1;
	private InformationListAdapter informAdapter;
	private ArrayList<InfromationItemBean> data;
	private Boolean listLoading = false;

	/**
	 * The id travels in the fragment arguments under ID so onInitView can read it back into
	 * hairStyleID, which setList sends with every request.
	 */
	public static HairInformationFragment newInstance(BaseActivity c, int id) {
		HairInformationFragment f = new HairInformationFragment();
		f.setContext(c);
		Bundle b = new Bundle();
		b.putInt(ID, id);
		f.setArguments(b);
		return f;
	}

	@Override
	protected void onRequestData() {
		// Unlike the pull listeners, this reset does not check listLoading first.
		pageIndex = 1;
		data.clear();
		setList();
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {

	}

	private void pullListRefresMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}

	private void setList() {
		listLoading = true;
		RemoteService.getInstance().GetInfromationList(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object obj) {
						InfromationListBean bean = (InfromationListBean) obj;
						if (bean.getResult() == 0) {
							// getCount is compared with pageIndex as a page total. With a count of
							// 3, a footer pull that asked for page 4 adds nothing and sets
							// pageIndex back to 3, so the next footer pull asks for page 4 again.
							if (bean.getCount() >= pageIndex) {
								informAdapter.AddData(bean.getData());
							} else {
								pageIndex = bean.getCount();
							}
						}
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}

					@Override
					public void onFail(Exception e) {
						// Steps back over the page that failed so the next footer pull retries it;
						// page 1 is never taken below 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				}, hairStyleID, pageIndex);
	}

	@Override
	protected void onInitVariable() {
		data = new ArrayList<InfromationItemBean>();
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		hairStyleID = getArguments().getInt(ID);
		View V = inflater.inflate(
				R.layout.fragment_hair_information_list, null);
		pullList = (PullToRefreshViewC) V.findViewById(R.id.pulllist);
		listView = (ListView) V.findViewById(R.id.list);
		empty_view = V.findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		onInitEvent();

		informAdapter = new InformationListAdapter(context, data);

		listView.setAdapter(informAdapter);

		return V;
	}

	private void onInitEvent() {
		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex = 1;
					data.clear();
					setList();
				}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex++;
					setList();
				}
			}
		});
	}
}
