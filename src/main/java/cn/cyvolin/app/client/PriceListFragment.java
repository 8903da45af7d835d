/*
 * Shows a barber's price list grouped by category. onRequestData resets the paging state and first
 * fetches the category list. Once categories arrive, setList requests one page of price items for
 * the barber id from the bundle. resetDataResouces files those items under their categories in
 * resoucesHashMap and rebuilds the flat dataResouces list in category order. The adapter is then
 * created or notified. Pull-down reloads page 1 and pull-up asks for the next page, and both are
 * ignored while listLoading marks a price request as pending.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.FriceListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.beans.IdNameChildResult;
import cn.cyvolin.beans.WorkBean;
import cn.cyvolin.beans.WorkListResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PriceListFragment extends BaseFragment {

	private TextView title;
	private ImageView leftImage;
	private List<IdNameChild> allCategory;
	private List<WorkBean> dataResouces;
	private ListView listView;
	private FriceListAdapter adapter;
	private int pageIndex;
	private Boolean listLoading = false;
	private int userID;
	private PullToRefreshViewC pullList;
	private View empty_view;
	private HashMap<Integer, List<WorkBean>> resoucesHashMap;
	
	
	/**
	 * Matches each item's categoryId to a category id, and items with no matching category are
	 * dropped. The first item of each non-empty category gets that category's name through
	 * setCategoryFirst. Example: categories A(id 1), B(id 2) and items x(cat 2), y(cat 1), z(cat
	 * 2) give the map {1:[y], 2:[x,z]} and the list [y, x, z], with y marked A and x marked B.
	 * Does nothing when allCategory is still null.
	 */
	private void  resetDataResouces(List<WorkBean>  itemResouces){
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
					break;
				}
			}
		}
		// The flat list is rebuilt from the whole map, so it holds every page gathered since the
		// last page-1 load, ordered by category rather than by arrival.
		dataResouces.clear();
		for(int i=0;i<allCategory.size();i++){
			if(resoucesHashMap.get(allCategory.get(i).getId())!=null&& resoucesHashMap.get(allCategory.get(i).getId()).size()>0){
				 resoucesHashMap.get(allCategory.get(i).getId()).get(0).setCategoryFirst(allCategory.get(i).getName());
				dataResouces.addAll(resoucesHashMap.get(allCategory.get(i).getId()));
			}
		}
	}

	/**
	 * Categories must load before prices because resetDataResouces needs allCategory. setList runs
	 * only on result 0, and on that path the loading view is left for the price callback to hide.
	 */
	private void GetHairCategory() {
		context.showLoadingView(true);
		RemoteService.getInstance().GetHairCategory(context,
				new RequestCallback() {

					@Override
					public void onSuccess(Object result) {
						IdNameChildResult idNameChildResult = (IdNameChildResult) result;

						if (idNameChildResult.getResult() == 0) {
							allCategory = idNameChildResult.getData();
							setList();
						} else {
							Constant.makeToast(context,
									idNameChildResult.getMessage());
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

	protected void setList() {
		// A barber id of 0 means no price request is sent.
		if(userID!=0){
			   listLoading = true;
			   RemoteService.getInstance().GetPriceList(context,
						new RequestCallback() {
	
							@Override
							public void onSuccess(Object result) {
								WorkListResult bean=(WorkListResult) result;
								// A page-1 load clears the map so a refresh replaces earlier
								// pages, while later pages add to the existing category lists.
								if (pageIndex == 1) {
								  resoucesHashMap.clear();
								}
								if(bean.getData()!=null&&bean.getData().size()>0){
								  resetDataResouces(bean.getData());
								} else if (pageIndex == 1) {
								  dataResouces.clear();
								}
								// The adapter is built once per onRequestData cycle over
								// dataResouces; after that only notifyDataSetChanged is called.
								if (adapter == null) {
									adapter= new FriceListAdapter(
												context, dataResouces, userID);
									listView.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								context.showLoadingView(false);
								listLoading = false;
								pullListRefresMiss();
							}
	
							@Override
							public void onFail(Exception e) {
								// Undoes the increment made by pull-up, so the next pull-up asks
								// for the same page again. Page 1 is never lowered.
								if (pageIndex > 1) {
									pageIndex--;
								}
								context.showLoadingView(false);
								listLoading = false;
								pullListRefresMiss();
							}
						}, userID,pageIndex);
		}
	}

	/**
	 * Both header and footer are completed, whichever one started the load.
	 */
	protected void pullListRefresMiss() {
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

		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex = 1;
					setList();
				}
			}
		});
		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// The page number is raised before the request; onFail steps it back.
					pageIndex++;
					setList();
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// Filled by PriceListContainerActivity from its intent extra.
		userID=bundle.getInt("Key_barber_id");
	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.fragment_pulllistc,null);
		title = (TextView) v.findViewById(R.id.title);
		leftImage = (ImageView) v.findViewById(R.id.leftImg);
		pullList = (PullToRefreshViewC) v.findViewById(R.id.pulllist);
		listView = (ListView) v.findViewById(R.id.list);
		empty_view = v.findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		// Listeners are attached here, right after the views they use are found.
		onInitEvent();
		return v;
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		title.setText(getString(R.string.price_list));
		context.showLoadingView(true);
		// A new dataResouces list is created below, so the adapter is dropped and rebuilt over the
		// new list on the next successful load.
		adapter = null;
		pageIndex = 1;
		dataResouces=new ArrayList<WorkBean>();
		resoucesHashMap=new HashMap<Integer, List<WorkBean>>();
		GetHairCategory();
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRelease() {
	}
}
