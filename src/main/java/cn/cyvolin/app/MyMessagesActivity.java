/*
 * Shows the user's reminder messages in a pull-to-refresh list loaded page by page, and tells the
 * server that each loaded page has been read. onRequestData sends a user without stored account
 * info to login, and otherwise fetches page 1. Each successful page is appended to datas, which
 * mirrors the adapter rows and lets a long press map its position to a remind id. A long press
 * asks for confirmation, deletes that message, and on success reloads from page 1. listLoading
 * stops pull-down and pull-up from starting a request while another one is pending.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.MyMessagesAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.DataBaseBean;
import cn.cyvolin.beans.GetRemindlistBean;
import cn.cyvolin.beans.GetRemindlistResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;
import cn.cyvolin.widget.AlertDlg;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class MyMessagesActivity extends BaseActivity {

	private PullToRefreshView pullList;
	private ListView listView;
	private MyMessagesAdapter adapter;
	private View empty_view;
	private AlertDlg alertDlg;
	private int pageIndex = 1;
	private Boolean listLoading = false;
	/**
	 * Rows of every loaded page in display order; a long-press position indexes into it, so it
	 * must grow with the adapter and be cleared whenever the adapter is dropped.
	 */
	private List<GetRemindlistBean> datas = new ArrayList<GetRemindlistBean>();

	/**
	 * Has no guard of its own; the pull listeners check listLoading before calling, and the
	 * current pageIndex is sent.
	 */
	protected void setList() {
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetRemindlist(this, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {
				GetRemindlistResult bean = (GetRemindlistResult) obj;
				// Result 0 means success. Page 1 first drops the old rows, so an empty page 1
				// shows the empty view; an empty or null later page appends nothing.
				if (bean.getResult() == 0) {
					List<GetRemindlistBean> data = bean.getData();
					if (pageIndex == 1) {
						listView.setAdapter(null);
						adapter = null;
						datas.clear();
					}
					if (data != null && data.size() > 0) {
						datas.addAll(data);
						// Only the rows of this page are marked as read, once each page arrives.
						if (bean.getData() != null && bean.getData().size() > 0) {
							ReadRemind(bean.getData());
						}
						// The adapter is built from the first non-empty page after a reset and
						// then fed through AddData.
						if (adapter == null) {
							adapter = new MyMessagesAdapter(
									MyMessagesActivity.this, bean.getData());
							listView.setAdapter(adapter);
						} else {
							adapter.AddData(data);
						}

					}
				} else {
					Constant.makeToast(MyMessagesActivity.this, "服务器错误!");
				}
				showLoadingView(false);
				listLoading = false;
				pullListRefresMiss();
			}

			@Override
			public void onFail(Exception e) {
				// Undoes the pull-up increment so the same page is requested again; page 1 stays
				// at 1.
				if (pageIndex > 1) {
					pageIndex--;
				}
				showLoadingView(false);
				pullListRefresMiss();
				listLoading = false;

			}
		}, pageIndex);
	}

	// 将本页消息标记为已读，id 以逗号分隔
	private void ReadRemind(List<GetRemindlistBean> data) {
		// Joins the ids with a trailing comma; for remind ids 7 and 8 the sent string is "7,8,".
		StringBuffer idString = new StringBuffer();
		for (GetRemindlistBean getRemindlistBean : data) {
			idString.append(getRemindlistBean.getRemindId() + ",");
		}

		RemoteService.getInstance().ReadRemind(this, new RequestCallback() {

			@Override
			public void onSuccess(Object obj) {

				DataBaseBean baseBean = (DataBaseBean) obj;
				// A non-zero result only shows the server message; a failed read mark never
				// changes the list.
				if (baseBean.getResult() != 0) {
					Constant.makeToast(MyMessagesActivity.this,
							baseBean.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {

				Constant.makeToast(MyMessagesActivity.this, "服务器错误!");
			}
		}, idString.toString());
	}

	private void pullListRefresMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}

	@Override
	protected void onTitleBarViewCreated(View view) {

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.my_messages_line);
	}

	@Override
	protected void onInitEvent() {
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A pull-down during a pending request is ignored, and the indicator stays until
				// that request's callback closes it.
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
					// Page index advances before the request is sent. A failed page rolls it
					// back, so the next pull-up asks for that page again.
					pageIndex += 1;
					setList();
				}
			}

		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// The first button only dismisses the dialog. The second sends the delete and
				// dismisses at once, without waiting for the server's answer.
				alertDlg = new AlertDlg(MyMessagesActivity.this, AlertDlg.TYPE_ICON_INFO, "温馨提示", "您确定要删除这条信息？","取消","确定",//取消与确定按钮可自定义文字  
				                                    new View.OnClickListener() {  
				                                        @Override  
				                                        public void onClick(View v) {  
				                                        	alertDlg.dismiss();
				                                        }  
				                                    },
				                                    new View.OnClickListener() {
				                                        @Override  
				                                        public void onClick(View v) {
				                                        	// The remind id comes from datas at the pressed
				                                        	// position, which relies on datas matching the
				                                        	// adapter's row order.
				                                        	RemoteService.getInstance().delremind(MyMessagesActivity.this, new RequestCallback() {
																
																@Override
																public void onSuccess(Object obj) {
																	DataBaseBean bean = (DataBaseBean) obj;
																	// After a successful delete the whole list is
																	// reloaded from page 1 instead of removing a single
																	// row; the old rows go first, as an empty page sets
																	// no adapter.
																	if(bean.getResult() == 0)
																	{
																		Constant.makeToast(MyMessagesActivity.this, bean.getMessage());
																		listView.setAdapter(null);
																		adapter = null;
																		pageIndex=1;
																		datas.clear();
																		setList();
																	}else {
																		Constant.makeToast(MyMessagesActivity.this, bean.getMessage());
																	}	
																}
																
																@Override
																public void onFail(Exception e) {
																	Constant.makeToast(MyMessagesActivity.this, "服务器错误!");
																	
																	
																}
															}, datas.get(position).getRemindId());
				                                        	alertDlg.dismiss();
				                                        }  
				                }); 
				alertDlg.show();

				// Returns false, so the long press is not reported as consumed.
				return false;
			}
		});

	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_messages);
		pullList = (PullToRefreshView) findViewById(R.id.pulllist);
		listView = (ListView) findViewById(R.id.list);
		empty_view = findViewById(R.id.empty_view);
		// Shown whenever the adapter is null or empty, for example after a page-1 reload that
		// returns no rows.
		listView.setEmptyView(empty_view);

	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

		AccountInfoBean uInfo = (AccountInfoBean) FrameApplication.getInstance()
				.get(Constant.KEY_USER_INFO);
		// Without stored account info no request is made and login opens instead.
		if (uInfo == null) {
			startActivity(LoginActivity.class);
		} else {
			setList();
		}
	}

	@Override
	protected void onUnLoadData() {

	}

}
