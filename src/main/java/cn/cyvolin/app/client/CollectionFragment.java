/*
 * Shows the user's favorites as a paged list with pull-to-refresh. onRequestData opens the login
 * screen when no account is cached, and otherwise loads page 1. Pulling the header resets to page
 * 1 and empties the list; pulling the footer moves to the next page. Both then call setList, which
 * fetches pageIndex and appends the result through the adapter. The adapter is built over the same
 * data list that a header refresh clears.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * 收藏界面
 * 
 */
public class CollectionFragment extends BaseFragment {

	private ArrayList<CollectionListBean> data;//收藏信息存储
	private TextView title;//顶部Title控件
	private ImageView leftImage;//顶部返回按钮控件
	private ListView listView;//收藏列表view
	private CollectionBean bean;//收藏数据集合
	private CollectionListAdapter adapter;
	private PullToRefreshViewC pullList;//列表下拉刷新组件
	private View empty_view;//空view 即没有数据显示view
	/**
	 * Page requested next by setList; starts at 1 and is moved by the pull listeners and corrected
	 * from the response.
	 */
	private int pageIndex=1;
	/**
	 * Checked by both pull listeners before starting a load.
	 */
	private Boolean listLoading=false;//是否正在装载数据
	@Override
	protected void onInitVariable() {
	
			data= new ArrayList<CollectionListBean>();	
	}
	
	/**
	 * 设置列表view数据
	 */
	private void setList(){
		context.showLoadingView(true);
		RemoteService.getInstance().GetMyCollectionList(context, new RequestCallback() {

			@Override
			public void onSuccess(Object object) {
				bean =(CollectionBean)object;
				if(bean.getResult()==0){
					// Data is appended only while count is at least pageIndex; otherwise pageIndex
					// is pulled back to count, so with count 3 and pageIndex 4 it becomes 3 and
					// the next footer pull asks for page 4 again.
					if(bean.getCount()>=pageIndex){
					adapter.AddData(bean.getData());
					}else{
						pageIndex=bean.getCount();
					}
				} 
				pullListRefresMiss();
				context.showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				// Undoes a footer pull's increment without going below 1: a failed page 3 sets
				// pageIndex to 2.
				if(pageIndex>1){
					pageIndex--;
				}
				pullListRefresMiss();
				context.showLoadingView(false);
			}
		}, pageIndex);
	}
	
	
	
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pulllistc, null);
		title=(TextView) v.findViewById(R.id.title);
		leftImage=(ImageView) v.findViewById(R.id.leftImg);
		pullList=(PullToRefreshViewC) v.findViewById(R.id.pulllist);
		listView=(ListView) v.findViewById(R.id.list);
		empty_view=v.findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		// Receives the data list created in onInitVariable, which must therefore have run before
		// this.
		adapter = new CollectionListAdapter(context, data);
		listView.setAdapter(adapter);
		// Listeners are attached here because they need the views just looked up.
		onInitEvent();
		return v;
	}
	/**
	 * Ends both header and footer refresh animations, whichever pull started the load.
	 */
	private void pullListRefresMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}
	
	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				context.popStackFregment();
			}
		});
		
		//Pull to refresh列表下拉刷新事件监听
		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if(!listLoading){
					pageIndex=1;
					data.clear();
					setList();
				}
			}
		});
		
		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if(!listLoading){
					pageIndex++;
					setList();
				}
			}
		});
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		title.setText(R.string.favorites_manage);
		AccountInfoBean uInfo = (AccountInfoBean)FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
		// Without a cached account the login screen opens and no list request is made.
		if(uInfo == null){
			context.startActivity(LoginContainerActivity.class);
		}else{
			pageIndex=1;
			setList();
		}
	}

	@Override
	protected void onUnLoadData() {
	
	}
	@Override
	protected void onRelease() {
	}

}
