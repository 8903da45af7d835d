/*
 * Loads the user's reminder messages page by page into a pull-to-refresh list, and reports each
 * non-empty page's reminder ids back to the server as read. onRequestData sends a user with no
 * stored account info to the login screen; otherwise it starts setList. Header and footer pulls
 * reuse setList with page 1 or the next page. pageIndex, listLoading and the adapter are shared by
 * the listeners and the callbacks. The host activity held in context supplies the loading view,
 * the toasts and finishing.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.MyMessagesAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.GetRemindlistBean;
import cn.cyvolin.beans.GetRemindlistResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的消息Fragment
 */
public class MyMessagesFragment extends BaseFragment {
	private TextView title;
	private ImageView leftImage;
	private View empty_view;
	private PullToRefreshViewC pullList;
	private ListView listView;
	private MyMessagesAdapter adapter;
	/**
	 * Starts at 1, so the first setList from onRequestData asks for page 1 without setting it.
	 */
	private int pageIndex = 1;
	private Boolean listLoading = false;
	private List<GetRemindlistBean> datas = new ArrayList<GetRemindlistBean>();

	protected void setList() {
		context.showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetRemindlist(context, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				GetRemindlistResult bean = (GetRemindlistResult) o;
				if (0 == bean.getResult()) {
					List<GetRemindlistBean> data = bean.getData();
					if (data != null && data.size() > 0) {
						datas.addAll(data);
						// Ids are marked read as soon as a non-empty page arrives, before the
						// count check decides whether the page is shown. The read request's
						// outcome never changes the list.
						ReadRemind(bean.getData());
						// The count acts as a page total. With count 2, a footer pull to page 3
						// shows nothing and sets pageIndex back to 2. An empty or null page skips
						// all of this, but the loading state is still cleared below.
						if (bean.getCount() >= pageIndex) {
							// A null adapter or page 1 means a fresh load: it builds the adapter, and
							// later pages are appended.
							if (adapter == null || pageIndex == 1) {
								adapter = new MyMessagesAdapter(context, bean.getData());
								listView.setAdapter(adapter);
							} else {
								adapter.AddData(data);
							}
						} else {
							pageIndex = bean.getCount();
						}
					}
				} else {
					// A non-zero result shows a toast and leaves the list unchanged.
					Constant.makeToast(context, "服务器错误!");
				}
				context.showLoadingView(false);
				listLoading = false;
				pullListRefresMiss();
			}

			@Override
			public void onFail(Exception e) {
				// Stepping back undoes the footer's increment, so a failed page 3 is asked for
				// again on the next footer pull.
				if (pageIndex > 1) {
					pageIndex--;
				}
				context.showLoadingView(false);
				pullListRefresMiss();
				listLoading = false;
			}
		}, pageIndex);
	}

	/**
	 * Builds one string with a comma after each id, so ids 7 and 9 give "7,9,", and sends it in a
	 * single request. A non-zero result toasts the server's message, and a failure toasts a
	 * generic error.
	 */
	private void ReadRemind(List<GetRemindlistBean> data) {
		StringBuffer idString = new StringBuffer();
		for (GetRemindlistBean getRemindlistBean : data) {
			idString.append(getRemindlistBean.getRemindId() + ",");
		}
		RemoteService.getInstance().ReadRemind(context, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				DataBaseBean baseBean = (DataBaseBean) o;
				if (0 != baseBean.getResult()) {
					Constant.makeToast(context, baseBean.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(context, "服务器错误!");

			}
		}, idString.toString());
	}

	private void pullListRefresMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		// 顶部刷新
		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex = 1;
					// The adapter is kept until a successful page 1 builds a new one and
					// replaces the shown list.
					setList();
				}
			}
		});
		// 底部翻页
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

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pulllistc, null);
		title = (TextView) view.findViewById(R.id.title);
		leftImage = (ImageView) view.findViewById(R.id.leftImg);
		pullList = (PullToRefreshViewC) view.findViewById(R.id.pulllist);
		listView = (ListView) view.findViewById(R.id.list);
		// 错误界面
		empty_view = view.findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		onInitEvent();
		return view;
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.my_messages_line);
		AccountInfoBean uInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		// Without stored account info, the login screen opens and nothing is loaded, so the list
		// stays empty.
		if(null==uInfo){
			context.startActivity(LoginContainerActivity.class);
		}else{
		setList();
		}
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
}
