/*
 * Shows the current user's attention list in a pull-to-refresh list, one page per request.
 * onInitVariable takes the user id from the stored account info, onLoadData starts at page 1, and
 * header and footer pulls go through setList to reload page 1 or ask for the next page. The
 * listLoading flag is set before each request and cleared in both callbacks, and the pull
 * listeners skip their work while it is set.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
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

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

public class FocusListActivity extends BaseActivity {
	private TextView title;
	private ImageView leftImage;
	private PullToRefreshViewC pullList;
	private int userID;//请求的用户
	private int pageIndex;
	private AttentionListAdapter adapter;
	private ListView listView;
	private View empty_view;
	private Boolean listLoading=false;
	
	/**
	 * Requests page pageIndex for userID, and sends nothing when the id is 0. Callers set
	 * pageIndex first. A null adapter or page 1 makes the response replace the list, and any other
	 * page is appended.
	 */
	protected void setList() {
		if(userID!=0){
		listLoading=true;
			RemoteService.getInstance().GetUserAttentionList(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object responseBean) {
				AttentionBean attentionBean=(AttentionBean)responseBean;
				// The server's count caps the page number. With count 3 and pageIndex 4, nothing
				// is shown and pageIndex is pulled back to 3, so the next footer pull asks for
				// page 4 again.
				if(attentionBean.getCount()>=pageIndex){
				if(adapter==null || pageIndex == 1){
					adapter=new AttentionListAdapter(FocusListActivity.this, attentionBean.getFansList());
					listView.setAdapter(adapter);
				}else{
					adapter.AddData(attentionBean.getFansList());//添加数据
				}
				}else{
					pageIndex=attentionBean.getCount();
				}
				showLoadingView(false);
				listLoading=false;
				pullListRefresMiss();
			}
			
			@Override
			public void onFail(Exception e) {
				// Undoes the failed page so the next footer pull retries it. Page 1 stays 1.
				if(pageIndex>1){
					pageIndex--;
				}
				showLoadingView(false);
				listLoading=false;
				pullListRefresMiss();
			}
		}, userID, pageIndex);
		}
	}
	
	protected void pullListRefresMiss() {
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();						
			}
		});
		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {//如果正在加载数据，则直接跳过
					pageIndex = 1;
				setList();
                	}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {//如果正在加载数据，则直接跳过
                    pageIndex++;
                    setList();
					}
			}
		});
	}

	@Override
	protected void onInitVariable() {
		AccountInfoBean accountInfoBean=(AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		// Reads the signed-in account's id from the application store. That id is sent with every
		// page request.
		userID=accountInfoBean.getUserID();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_pulllistc);
		title = (TextView) findViewById(R.id.title);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		pullList = (PullToRefreshViewC) findViewById(R.id.pulllist);
		listView = (ListView) findViewById(R.id.list);
		empty_view = findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
	}
    
	@Override
	protected void onLoadData() {
		showLoadingView(true);
		// A null adapter makes the first response bind a new one, even if a list was shown before.
		adapter=null;
		pageIndex = 1;
		setList();
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.focus_list);
	}

	@Override
	protected void onUnLoadData() {
	}

}
