/*
 * Shows a barber's service items in two swipeable tabs, bargain (request type 1) on page 0 and
 * routine (request type 0) on page 1, each a paged pull-to-refresh list. Loading starts from a
 * location callback, which saves the coordinates, then requests the category names and the first
 * bargain page side by side; the routine tab is fetched the first time its page is shown empty.
 * Each response goes through resetDataResouces, which groups rows by category and rebuilds the
 * shared dataResouces list in place; the routine callback points that field at routineResouces
 * while it works and then puts the bargain list back. One listLoading flag covers both tabs, and
 * page numbers move before a request and step back after a failure.
 */
package cn.cyvolin.app.client;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.BarberProjcetAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.BargainBarberBean;
import cn.cyvolin.beans.IdNameChild;
import cn.cyvolin.beans.IdNameChildResult;
import cn.cyvolin.beans.ShopProjcetBean;
import cn.cyvolin.beans.ShopProjcetDetail;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BarberProjcetListActivity extends BaseActivity {

	private LocationInterface locationInterface;
	/**
	 * Last coordinates from the location callback, sent with every list request; they stay 0.0 if
	 * no fix arrives.
	 */
	private double lng;
	private double lat;

	private String barberID;
	private int type;
	/**
	 * Shared by both tabs: while any list request is in flight, pulls on either list are ignored.
	 */
	private boolean listLoading = false;
	/**
	 * One-based page numbers; page 1 makes a response replace that tab's list, and any higher page
	 * appends to it.
	 */
	private int pageIndex1 = 1;
	private int pageIndex2 = 1;
	/**
	 * The row list from the most recent response of either tab.
	 */
	private ArrayList<ShopProjcetDetail> data;
	private BargainBarberBean barberBean;
	private BarberProjcetAdapter adapter1;
	private BarberProjcetAdapter adapter2;
	private List<IdNameChild> allCategory = new ArrayList<IdNameChild>();
	/**
	 * Backing list of the routine adapter, refilled in place while dataResouces points at it.
	 */
	private List<ShopProjcetDetail> routineResouces;

	private TextView title;
	private ImageView leftImg;

	private ViewPager viewPager;
	private TextView bargain;
	private TextView routine;
	

	private PullToRefreshViewC pullListViewFirst;
	private PullToRefreshViewC pullListViewSecond;
	private ListView listViewFirst;
	private ListView listViewSecond;

	
	/**
	 * Backing list of the bargain adapter; resetDataResouces always writes into whatever list this
	 * field points to.
	 */
	private List<ShopProjcetDetail> dataResouces;
	/**
	 * Scratch map from category id to rows, cleared and rebuilt by each regrouping.
	 */
	private HashMap<Integer, List<ShopProjcetDetail>> resoucesHashMap;
	
	/**
	 * Groups items by category id and rebuilds dataResouces in place, so any adapter built on that
	 * list sees the result. Category headings need allCategory to be loaded already.
	 */
	private void resetDataResouces(List<ShopProjcetDetail> itemResouces){
		// Every known category gets an empty group first, so all of them are keys even if this
		// page has no rows for them.
		resoucesHashMap.clear();
		for (int i = 0; i < allCategory.size(); i++) {
			int id = allCategory.get(i).getId();
			if(resoucesHashMap.get(id) == null){
				List<ShopProjcetDetail> dataResouces = new ArrayList<ShopProjcetDetail>();
				resoucesHashMap.put(id, dataResouces);
			}
			
		}
		
		for (int i = 0; i < itemResouces.size(); i++) {
			ShopProjcetDetail shopItem = itemResouces.get(i);
			// A row whose category is not in allCategory still gets its own group, but that group
			// receives no heading below.
			if(resoucesHashMap.get(shopItem.getCategoryId()) == null){
				List<ShopProjcetDetail> dataResouces = new ArrayList<ShopProjcetDetail>();
				resoucesHashMap.put(shopItem.getCategoryId(), dataResouces);
			}
			List<ShopProjcetDetail> data = resoucesHashMap.get(shopItem.getCategoryId());
			data.add(shopItem);
		}
		
		
		Set<Integer> keys = resoucesHashMap.keySet();
		for (Integer i : keys) {
			List<ShopProjcetDetail> data = resoucesHashMap.get(i);
			// Only the first row of each non-empty group is given the category name as its
			// heading. Example: categories {3:"Cut"}, rows A(3), B(3), C(7) give groups 3:[A,B]
			// and 7:[C]; A gets "Cut", B and C get none.
			if(data != null && data.size() > 0){
				ShopProjcetDetail bean = data.get(0);
				for (int j = 0; j < allCategory.size(); j++) {
					IdNameChild cat = allCategory.get(j);
					if(i == cat.getId()){
						bean.setCategoryFirst(cat.getName());
						break;
					}
				}
			}
		}
		
		// Groups are appended in the map's key order, not the order rows arrived in, and empty
		// groups add nothing.
		dataResouces.clear();
		Set<Integer> k = resoucesHashMap.keySet();
		for (Integer i : k) {
			List<ShopProjcetDetail> data = resoucesHashMap.get(i);
			dataResouces.addAll(data);
		}
		
	}
	
	private void GetHairCategory() {
		showLoadingView(true);
		RemoteService.getInstance().GetHairCategory(this, new RequestCallback() {

			@Override
			public void onSuccess(Object o) {
				IdNameChildResult idNameChildResult = (IdNameChildResult)o;
				// Result 0 means success; the loading view is hidden here only on the error path,
				// and the list requests hide it on their own.
				if (idNameChildResult.getResult() == 0) {
					allCategory = idNameChildResult.getData();
				}else {
					Constant.makeToast(BarberProjcetListActivity.this,
							idNameChildResult.getMessage());
					showLoadingView(false);
				}
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(BarberProjcetListActivity.this, "服务器异常,请重试!");
				showLoadingView(false);
			}

		});
	}
	private void getBargain() {
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetBarberProjcetList(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				ShopProjcetBean bean = (ShopProjcetBean) o;
				data = bean.getData();
				if (bean.getResult() == 0) {
					// Later page: stale headings are cleared and the rows already shown are put
					// ahead of the new page, so regrouping covers every loaded row and marks only
					// the first row of each group.
					if (adapter1 != null && pageIndex1 != 1 && bean.getData() != null) {
						for (ShopProjcetDetail shopProjcetDetail : dataResouces) {
							shopProjcetDetail.setCategoryFirst(null);
						}
						bean.getData().addAll(0,dataResouces);
						resetDataResouces(bean.getData());
						adapter1.notifyDataSetChanged();
					} else if (adapter1 == null || pageIndex1 == 1) {
						if(bean.getData() != null && bean.getData().size() > 0){
							resetDataResouces(bean.getData());
						}
						// The routine tab swaps in its own list before regrouping, so a reset from
						// one tab leaves the other as it was.
						adapter1 = new BarberProjcetAdapter(BarberProjcetListActivity.this, dataResouces,barberBean);
						listViewFirst.setAdapter(adapter1);
					}
				}

				showLoadingView(false);
				listLoading = false;
				pullListRefresMissBargain();
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				listLoading = false;
				// Rolls back the increment made by the footer pull, so the next pull asks for the
				// same page again.
				if (pageIndex1 > 1) {
					pageIndex1--;
				}
				pullListRefresMissBargain();
			}

		// type 1: bargain items
		}, barberID, lat, lng, 1, pageIndex1);
	}
	private void getRoutine() {
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetBarberProjcetList(this, new RequestCallback() {
			@Override
			public void onSuccess(Object o) {
				ShopProjcetBean bean = (ShopProjcetBean) o;
				// The adapters and resetDataResouces both use the dataResouces field, so the
				// routine list is swapped in for this callback and the bargain list is restored at
				// the end.
				List<ShopProjcetDetail> bargainResouces = dataResouces;
				dataResouces = routineResouces;
				data = bean.getData();
				if (bean.getResult() == 0) {
					if (adapter2 != null && pageIndex2 != 1 && bean.getData() != null) {						
						// Same merge as the bargain tab: clear old headings, prepend loaded rows,
						// regroup, then notify adapter2, whose backing list is routineResouces.
						for (ShopProjcetDetail shopProjcetDetail : dataResouces) {
							shopProjcetDetail.setCategoryFirst(null);
						}
						bean.getData().addAll(0,dataResouces);
						resetDataResouces(bean.getData());
						adapter2.notifyDataSetChanged();
					} else if (adapter2 == null || pageIndex2 == 1) {
						if(bean.getData() != null && bean.getData().size() > 0){
							resetDataResouces(bean.getData());
						}
						// adapter2 keeps a reference to routineResouces, so later regroupings done
						// through the swap show up in it.
						adapter2 = new BarberProjcetAdapter(BarberProjcetListActivity.this, dataResouces,barberBean);
						listViewSecond.setAdapter(adapter2);
					}
				}

				// Runs whatever the result code was, so the bargain tab's list is always back in
				// dataResouces when this callback returns.
				dataResouces = bargainResouces;
				showLoadingView(false);
				listLoading = false;
				pullListRefresMissRoutine();
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				listLoading = false;
				if (pageIndex2 > 1) {
					pageIndex2--;
				}
				pullListRefresMissRoutine();
			}

		// type 0: routine items
		}, barberID, lat, lng, 0, pageIndex2);
	}
	/**
	 * Ends both the header and footer refresh animations, whichever pull started the load.
	 */
	protected void pullListRefresMissBargain() {
		pullListViewFirst.onFooterRefreshComplete();
		pullListViewFirst.onHeaderRefreshComplete();
	}
	protected void pullListRefresMissRoutine() {
		pullListViewSecond.onFooterRefreshComplete();
		pullListViewSecond.onHeaderRefreshComplete();
	}
	
	/**
	 * Red marks the selected tab title; positions other than 0 and 1 leave both colours unchanged.
	 */
	private void setPagerTextHightLight(int pos) {
		switch (pos) {
		case 0:
			bargain.setTextColor(getResources().getColor(R.color.text_color_red));
			routine.setTextColor(getResources().getColor(R.color.text_color_back));
			
			break;
		case 1:
			bargain.setTextColor(getResources().getColor(R.color.text_color_back));
			routine.setTextColor(getResources().getColor(R.color.text_color_red));
			
			break;

		default:
			break;
		}

	}

	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {

		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			setPagerTextHightLight(arg0);
			// Routine is fetched when page 1 is selected while the routine list has no adapter
			// or no rows.
			if (arg0 == 1 && (adapter2 == null || adapter2.getCount() == 0)) {
				getRoutine();
			}
		}
	};

	private View.OnClickListener titleClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.Bargain) {
				viewPager.setCurrentItem(0);
			} else if (id == R.id.Routine) {
				viewPager.setCurrentItem(1);
			}
		}
	};


	@Override
	protected void onInitEvent() {
		viewPager.setOnPageChangeListener(pagerChangeListener);
		
		routine.setOnClickListener(titleClickListener);
		bargain.setOnClickListener(titleClickListener);
		leftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		pullListViewFirst.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// Page 1 sends the next success down the first-page path, so the list is
					// replaced rather than appended to.
					pageIndex1 = 1;
					data.clear();
					getBargain();
				}
			}

		});

		pullListViewFirst.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// The page number advances before the request. A failed load rolls it
					// back.
					pageIndex1++;
					getBargain();
				}

			}
		});

		pullListViewSecond.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// As with the bargain tab, page 1 makes the response replace the routine list.
					pageIndex2 = 1;
					getRoutine();
				}
			}

		});

		pullListViewSecond.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// Advances before the request; onFail in getRoutine rolls it back.
					pageIndex2++;
					getRoutine();
				}

			}
		});
	}
	/**
	 * Lint asks for SparseArray because resoucesHashMap uses Integer keys; the warning is
	 * suppressed here.
	 */
	@SuppressLint("UseSparseArrays") 
	@Override
	protected void onInitVariable() {
		barberID = getIntent().getStringExtra("Key_barber_id");
		data = new ArrayList<ShopProjcetDetail>();
		dataResouces= new ArrayList<ShopProjcetDetail>();
		routineResouces = new ArrayList<ShopProjcetDetail>();
		resoucesHashMap= new HashMap<Integer, List<ShopProjcetDetail>>();
		// The barber bean is read from the app-wide store and then removed from it, and every
		// adapter this screen builds receives it.
		barberBean = (BargainBarberBean) FrameApplication.getInstance()
				.get("barber_bean");
		FrameApplication.getInstance().remove("barber_bean");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_shop_projcet);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		bargain = (TextView) findViewById(R.id.Bargain);
		routine = (TextView) findViewById(R.id.Routine);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// Each page comes from its own layout, and both reuse the same ids, so views are looked up
		// on each inflated page rather than on the activity.
		View view0 = View.inflate(this, R.layout.view_pulllistview_firstc, null);
		View view1 = View.inflate(this, R.layout.view_pulllistview_secondc, null);

		pullListViewFirst = (PullToRefreshViewC) view0.findViewById(R.id.pulllist);
		pullListViewSecond = (PullToRefreshViewC) view1.findViewById(R.id.pulllist);

		listViewFirst = (ListView) view0.findViewById(R.id.listView);
		listViewSecond = (ListView) view1.findViewById(R.id.listView);
		
		View empty_view_first  = view0.findViewById(R.id.empty_view);
		View empty_view_second = view1.findViewById(R.id.empty_view);
		

		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(view0);
		listViews.add(view1);

		ViewPagerDefaultAdapter defaultAdapter = new ViewPagerDefaultAdapter(listViews);
		viewPager.setAdapter(defaultAdapter);
		title.setText("项目列表");
		// Each list shows its empty view while its adapter has no rows.
		listViewFirst.setEmptyView(empty_view_first);
		listViewSecond.setEmptyView(empty_view_second);
		bargain.setTextColor(getResources().getColor(R.color.text_color_red));
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		showLoadingView(true);
		locationInterface = new LocationInterface() {
			@Override
			public void location(double longitude, double latitude) {
				// A longitude equal to Double.MIN_VALUE is taken as no fix: a dialog is shown, lat
				// and lng keep their earlier values, and loading goes on anyway.
				if (longitude != Double.MIN_VALUE) {
					lng = longitude;
					lat = latitude;
					// Location is stopped after the first callback, so categories and the first
					// bargain page are loaded once per start.
					FrameApplication.getInstance().stopLocation();
					pageIndex1 = 1;
					GetHairCategory();
					getBargain();
				}else{
					Constant.showLocationDialogC(BarberProjcetListActivity.this);
					FrameApplication.getInstance().stopLocation();
					pageIndex1 = 1;
					GetHairCategory();
					getBargain();
				}
			}
		};
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();
	}
	
	@Override
	protected void onUnLoadData() {
		// Clearing the callback as well stops later location results from reaching this activity.
		FrameApplication.getInstance().stopLocation();
		FrameApplication.getInstance().setLocationInterface(null);
	}

}
