package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.FriceListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.WorkListResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

/**
 * Lists the user's collection one page per request. Pulling down reloads from page 1, and pulling
 * up fetches the next page.
 */
public class MyFavoriteFragment extends BaseFragment{
	private TextView title;
	private ImageView leftImage;
	private int userID;
	private PullToRefreshViewC pullList;
	private ListView listView;
	private View empty_view;
	//适配器
	private FriceListAdapter adapter;
	private int pageIndex;
	/**
	 * Pull gestures are ignored while this is true. Both request callbacks reset it to false.
	 */
	private Boolean listLoading=false;
	
	protected void setList() {
		// With userID 0 (no logged-in user), no request is sent and the loading view stays as the
		// caller left it.
		if (userID!=0) {
			
			listLoading = true;
			RemoteService.getInstance().GetMyCollection(context,new RequestCallback() {
				
				@Override
				public void onSuccess(Object o) {
					WorkListResult bean = (WorkListResult)o;
						// A null adapter or page 1 marks a fresh load. The first page builds a new
						// adapter, and later pages are appended to it.
						if (adapter == null || pageIndex == 1) {
							adapter = new FriceListAdapter(context,bean.getData(),0);
							listView.setAdapter(adapter);
						}else {
							adapter.AddData(bean.getData());
						}
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					
				}
				
				@Override
				public void onFail(Exception e) {
					if (pageIndex > 1) {
						pageIndex--;
					}
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss();
				}
			},pageIndex);
		}
		
	}
	/**
	 * Both indicators are ended because one request may have come from either a header or a footer
	 * pull.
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
		//顶部刷新
		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// Page 1 makes the next success replace the shown list instead of appending
					// to it.
					pageIndex = 1;
					setList();
				}
			}
		});
		//底部翻页
		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// The page number advances before the request and is stepped back if the
					// request fails.
					pageIndex++;
					setList();
				}
			}
		});

	}

	@Override
	protected void onInitVariable() {
		AccountInfoBean userInfo = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		if (userInfo != null)
			userID = userInfo.getUserID();
	}

	@Override
	protected View onInitView(LayoutInflater inflater,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pulllistc,null);
		title = (TextView) view.findViewById(R.id.title);
		leftImage = (ImageView) view.findViewById(R.id.leftImg);
		pullList = (PullToRefreshViewC) view.findViewById(R.id.pulllist);
		listView = (ListView) view.findViewById(R.id.list);
		//错误界面
		empty_view = view.findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		onInitEvent();
		return view;
	}

	@Override
	protected void onRequestData() {
		title.setText(getString(R.string.favourite));
		context.showLoadingView(true);
		adapter = null;
		pageIndex = 1;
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
	
}
