/*
 * Shows the user's works with their prices, grouped by category, in a pull-to-refresh list. When
 * the shared flag Constant.KEY_PULLLIST_REFRESH is set, onLoadData resets the paging state and
 * fetches the category list first. If that succeeds, setList fetches one page of works.
 * resetDataResouces files each work into a per-category bucket and rebuilds the flat list in
 * category order. A header pull reloads page 1 and a footer pull fetches the next page, with
 * listLoading blocking overlapping requests. Tapping add sets the shared flag so the list reloads
 * on the next load.
 */
package cn.cyvolin.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.MyPriceListAdapter;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.beans.IdNameChildResult;
import cn.cyvolin.beans.WorkBean;
import cn.cyvolin.beans.WorkListResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshView;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPriceListFragment extends BaseFragment {

	private TextView title;

	private ImageView leftImage;

	private TextView regText;

	private ListView listView;

	private MyPriceListAdapter adapter;

	private View empty_view;

	private PullToRefreshView pullList;

	private Boolean listLoading = false;

	/**
	 * Flat display list built from the buckets in category order, with the first work of each
	 * group carrying its category name.
	 */
	private List<WorkBean> dataResouces;

	/**
	 * 1-based page number sent with the works request; footer pulls raise it and a failed later
	 * page lowers it again.
	 */
	private int pageIndex;

	/**
	 * Categories from the server; their order decides the order of the groups in the list.
	 */
	private List<IdNameChild> allCategory;

	/**
	 * Category id to that category's works, kept across pages so that later pages add to earlier
	 * groups.
	 */
	private HashMap<Integer, List<WorkBean>> resoucesHashMap;

	private WorkListResult bean;
	
	/**
	 * Example: categories A(id 1) then B(id 2) and works [w1 in 2, w2 in 1, w3 in 2] give buckets
	 * {1:[w2], 2:[w1, w3]} and the list [w2 marked A, w1 marked B, w3].
	 */
	private void resetDataResouces(List<WorkBean> itemResouces) {
		// Without categories nothing is grouped, so the works in this page are ignored.
		if (allCategory == null) {
			return;
		}
		for(int i=0;i<itemResouces.size();i++){
			for(int j=0;j<allCategory.size();j++){
				if(itemResouces.get(i).getCategoryId()==allCategory.get(j).getId()){
					if(resoucesHashMap.get(allCategory.get(j).getId())==null){
						List<WorkBean> dataResouces=new ArrayList<WorkBean>();
						dataResouces.add(itemResouces.get(i));
						resoucesHashMap.put(allCategory.get(j).getId(), dataResouces);
					}else{
						resoucesHashMap.get(allCategory.get(j).getId()).add(itemResouces.get(i));
					}
					// A work whose category id matches no category is never added, so it is not
					// shown.
					break;
				}
			}
		}
		// The list is cleared in place rather than replaced, so the object given to the adapter
		// stays the one refilled here.
		dataResouces.clear();
		for(int i=0;i<allCategory.size();i++){
				if(resoucesHashMap.get(allCategory.get(i).getId())!=null&&resoucesHashMap.get(allCategory.get(i).getId()).size()>0){
					resoucesHashMap.get(allCategory.get(i).getId()).get(0).setCategoryFirst(allCategory.get(i).getName());
					dataResouces.addAll(resoucesHashMap.get(allCategory.get(i).getId()));
				}
		}
		
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_pulllistb, null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		regText = (TextView) v.findViewById(R.id.rightText);
		pullList = (PullToRefreshView) v.findViewById(R.id.pulllist);
		listView = (ListView) v.findViewById(R.id.list);
		empty_view = v.findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		onInitEvent();
		return v;
	}

	@Override
	protected void onRequestData() {
		title.setText(getString(R.string.price_manager));
		regText.setText(getString(R.string.add));
	}

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onLoadData() {
		// The reload runs only when the flag is set, either at start or after the add screen.
		// Clearing the adapter makes the next successful page create a fresh one.
		if (Constant.KEY_PULLLIST_REFRESH) {
			context.showLoadingView(true);
			adapter = null;
			pageIndex = 1;
			dataResouces=new ArrayList<WorkBean>();
			resoucesHashMap=new HashMap<Integer, List<WorkBean>>();
			// Categories are fetched before any works because grouping needs them; setList is
			// started from that callback.
			GetHairCategory();
		}
	}

	@Override
	protected void onUnLoadData() {

	}

	private void GetHairCategory(){
		context.showLoadingView(true);
		RemoteService.getInstance().GetHairCategory(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						IdNameChildResult idNameChildResult=(IdNameChildResult) o;
						// A result of 0 means success; otherwise the server's message is shown and
						// the loading view is hidden, because setList will not run to hide it.
						if(idNameChildResult.getResult()==0){
							allCategory=idNameChildResult.getData();
							setList();
						}else{
							Constant.makeToast(context, idNameChildResult.getMessage());
							context.showLoadingView(false);
						}
						
					}

					@Override
					public void onFail(Exception e) {
						Constant.makeToast(context, "服务器异常,请重试!");
						context.showLoadingView(false);
					}
				});
	}
	
	/**
	 * 加载作品价格列表
	 */
	protected void setList() {
		// Set before the request and cleared in both callbacks, so pulls made while a page is in
		// flight do nothing.
		listLoading = true;
		RemoteService.getInstance().GetMyWorksList(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object o) {
						bean=(WorkListResult) o;
						// Page 1 drops the groups loaded so far. A null or empty later page leaves
						// the existing list unchanged, but the adapter is still created or notified.
						if (pageIndex == 1) {
							resoucesHashMap.clear();
							dataResouces.clear();
						}
						if (bean.getData()!=null &&bean.getData().size()>0) {
							resetDataResouces(bean.getData());
						}
						if (adapter == null) {
							adapter = new MyPriceListAdapter(context, dataResouces);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
						Constant.KEY_PULLLIST_REFRESH = false;
					}

					@Override
					public void onFail(Exception e) {
						// Undoes the footer's increment so the next footer pull asks for the same
						// page again; page 1 stays at 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						context.showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
						Constant.KEY_PULLLIST_REFRESH = false;
					}
				}, pageIndex);
	}

	/**
	 * 下拉刷新结束的动作
	 * */
	protected void pullListRefresMiss() {
		// Both animations are ended whichever pull started the request.
		pullList.onFooterRefreshComplete();
		pullList.onHeaderRefreshComplete();
	}

	protected void onInitEvent() {
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		regText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting the flag makes onLoadData reload the list when this screen loads again
				// after the price is set.
				Constant.KEY_PULLLIST_REFRESH=true;
				context.startActivity(SetPriceContainerActivity.class);
			}
		});
		pullList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// A header pull restarts at page 1; its reply replaces the groups.
					pageIndex = 1;
					setList();
				}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (!listLoading) {
					// The page number is raised before the request; a failure lowers it again.
					pageIndex++;
					setList();
				}
			}
		});
	}

	@Override
	protected void onRelease() {

	}

}
