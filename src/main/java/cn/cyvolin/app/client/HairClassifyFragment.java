/*
 * Shows a paginated list of hairdressers or salons for the current city, with filter tabs, a
 * pull-to-refresh list and an auto-advancing banner above it. onRequestData starts location and,
 * in parallel, loads the districts and business areas, the category and sort lists, and the
 * banner. The location callback triggers the first list load. Every filter change (category grid,
 * sort list, area pick via onSelected, person/shop toggle) resets the page to 1 and calls
 * RemoteServiceData. That method sends one of two list requests sharing the same page, sort,
 * category, area and coordinate fields.
 */
package cn.cyvolin.app.client;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.HairClassifyPersonAdapter;
import cn.cyvolin.adapter.client.HairClassifyShopAdapter;
import cn.cyvolin.adapter.client.RankLeftTextAdapter;
import cn.cyvolin.adapter.client.RankRightTextAdapter;
import cn.cyvolin.adapter.client.TextCAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.BannerListBean;
import cn.cyvolin.beans.BannerListResult;
import cn.cyvolin.beans.BusinessAreaBean;
import cn.cyvolin.beans.CategoryBean;
import cn.cyvolin.beans.DistrictBeans;
import cn.cyvolin.beans.GetWorkListResult;
import cn.cyvolin.beans.IdNameResult;
import cn.cyvolin.beans.MainBusinessResult;
import cn.cyvolin.interfaces.InterfaceSelected;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;
import cn.cyvolin.widget.StepPagerStrip;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class HairClassifyFragment extends BaseFragment implements InterfaceSelected {
	private TextView leftText,midText,rightText,firstSelect,secondSelect,thirdSelect;
	private LinearLayout searchLy;
	View rootView;
	private View floatView;
	private ViewPager viewPager,viewPagerList;
	/**
	 * Set true by RemoteServiceData and cleared in every list callback; only the pull-to-refresh
	 * listeners check it, so filter changes can still start a request while one is in flight.
	 */
	private Boolean listLoading = false;
	/**
	 * pageIndexFirst is 1-based and is sent with each list request; type holds the sort id (0, 1
	 * or 2) taken from allTypes.
	 */
	private int pageIndexFirst, type;// 列表页码、排序类型
	/**
	 * True means the hairdresser list is shown; rightText flips it and its label then names the
	 * other mode.
	 */
	private Boolean ViewIsPerson = true;
	private final Handler handler = new Handler();
	/**
	 * Mirrors the banner page currently shown; onPageSelected updates it and the runnable reads it
	 * to pick the next page.
	 */
	private int index = 0;
	private ListView listView;// 发型师/店铺列表
	private PullToRefreshViewC pulllistView;
	private GridView hairClassList;
	private ListView typeList;
	private StepPagerStrip strip;
	private NewsTrandsAdapter bannerAdapter;
	private final long timeDelay = 4000;

	private RankLeftTextAdapter leftAdapter;
	private ListView leftAreaListView,rightAreaListView;// 地区ListView.
	private List<DistrictBeans> districtBeans;// 所有城市行政区域地区数据
	private int HairClassifyId;// 发型分类ID .
	private List<CategoryBean> allCategories;// 所有发型分类.
	private List<CategoryBean> allTypes;// 所有排序类型分类.
	/**
	 * Both stay 0.0 until a location fix arrives, and list requests send whatever they hold at
	 * that moment.
	 */
	private double lng, lat;// 经纬度初次定位成功后存在这里.
	private LocationInterface locationInterface;
	private HairClassifyShopAdapter adapterShop;
	private HairClassifyPersonAdapter adapterPerson;

	/**
	 * Advances the banner one page, wrapping after the last one: with 3 pages, index 2 goes to 0.
	 * It then reposts itself, so it loops until onRelease removes it. createBanner posts it only
	 * after bannerAdapter is set.
	 */
	private final Runnable runnable = new Runnable() {
		public void run() {
			if (index == bannerAdapter.getCount() - 1) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(index + 1);
			}
			handler.postDelayed(runnable, timeDelay);
		}
	};
	
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Keeping index in step with manual swipes makes the auto-advance continue from the
			// page the user left.
			index = position;
			strip.setCurrentPage(position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		
		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};
	
	@Override
	protected void onInitVariable() {
		Constant.navIndex = 1;
		// Without arguments HairClassifyId stays 0 and is sent as such in list requests.
		if (bundle != null) {
			HairClassifyId = bundle.getInt("HairClassify_id");
		}
	}
	
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_hari_classify, null);
		leftText = (TextView) rootView.findViewById(R.id.leftText);
		midText = (TextView) rootView.findViewById(R.id.midText);
		rightText = (TextView) rootView.findViewById(R.id.rightText);
		firstSelect = (TextView) rootView.findViewById(R.id.firstSelect);
		secondSelect = (TextView) rootView.findViewById(R.id.secondSelect);
		thirdSelect = (TextView) rootView.findViewById(R.id.thirdSelect);
		hairClassList = (GridView) rootView.findViewById(R.id.hairClassList);
		floatView = rootView.findViewById(R.id.floatView);
		typeList = (ListView) rootView.findViewById(R.id.typeList);
		leftAreaListView = (ListView) floatView.findViewById(R.id.leftList);
		rightAreaListView = (ListView) floatView.findViewById(R.id.rightList);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPagerBanner);
		strip = (StepPagerStrip) rootView.findViewById(R.id.stripBarBanner);
		strip.setDrawCircle(true);
		strip.setPrevPaintColor(R.color.white);
		strip.setSelectedPaintColor(R.color.text_color_red);
		strip.setBorderPaintColor(R.color.text_color_red);
		searchLy = (LinearLayout) rootView.findViewById(R.id.searchLy);
		viewPagerList = (ViewPager) rootView.findViewById(R.id.viewPager);
		// The list page is inflated separately and becomes the only page of viewPagerList.
		View view0 = View.inflate(context, R.layout.view_pulllistview_firstc, null);
		pulllistView = (PullToRefreshViewC) view0.findViewById(R.id.pulllist);
		listView = (ListView) view0.findViewById(R.id.listView);
		View empty_view_first = view0.findViewById(R.id.empty_view);
		// The empty view shows whenever the current list adapter reports no rows.
		listView.setEmptyView(empty_view_first);// 当没有数据时设置要显示的View.
		// 为ViewPager添加组件
		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(view0);
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(listViews);
		viewPagerList.setAdapter(adapter);
		// Listeners are wired only after every view above has been found, since they reference
		// those fields.
		onInitEvent();
		return rootView;
	}

	protected void onInitEvent() {
		viewPager.setOnPageChangeListener(pagerChangeListener);
		firstSelect.setOnClickListener(titleClickListener);
		secondSelect.setOnClickListener(titleClickListener);
		thirdSelect.setOnClickListener(titleClickListener);
		leftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Passes the city label currently shown, so the picker knows the current city.
				intent.putExtra("key_city_name", leftText.getText().toString());
				context.startActivity(CitySelectActivity.class, intent);
			}
		});
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constant.isNetWorkCreateView(context,viewPagerList, (ImageView) context.findViewById(R.id.retry),
						(TextView) context.findViewById(R.id.loadingText));
				// Resetting to page 1 alone is enough to make the next success callback build a
				// fresh adapter for the new mode, whatever the old adapter held.
				ViewIsPerson = !ViewIsPerson;
				if (ViewIsPerson) {
					rightText.setText("店铺");
					pageIndexFirst = 1;
					adapterShop = null;
				} else {
					rightText.setText("理发师");
					pageIndexFirst = 1;
					adapterPerson = null;
				}
				RemoteServiceData();
			}
		});
		searchLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				context.startActivity(SearchHairClassActivity.class, intent);
			}
		});
		
		pulllistView.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {//下拉刷新
			
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				// A header pull during a running request is ignored, so two responses cannot both
				// rebuild the list.
				if (!listLoading) {
					pageIndexFirst = 1;
					RemoteServiceData();
				}
			}
		});
		
		pulllistView.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {//上拉加载下一页
			
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// The page is advanced before the request; onFail rolls it back if the load
					// does not succeed.
					pageIndexFirst += 1;
					RemoteServiceData();
				}
			}
		});
		
		hairClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes allCategories, which is the same list given to the
				// grid's TextCAdapter.
				HairClassifyId = allCategories.get(position).getId();// 分类ID.
				firstSelect.setText(allCategories.get(position).getName());
				hairClassList.setVisibility(View.GONE);
				// Clearing the page and both adapters makes the reply replace the list rather than
				// append to it.
				pageIndexFirst = 1;
				adapterPerson = null;
				adapterShop = null;
				RemoteServiceData();
			}
		});
		
		typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The sort id comes from the locally built allTypes list, so it is 0, 1 or 2.
				type = allTypes.get(position).getId();
				thirdSelect.setText(allTypes.get(position).getName());
				typeList.setVisibility(ListView.GONE);
				pageIndexFirst = 1;
				adapterPerson = null;
				adapterShop = null;
				RemoteServiceData();
			}
		});
	}

	@Override
	protected void onRequestData() {
		midText.setText(getString(R.string.appointment));// 预约（店铺、发型师共用）
		// The page and sort are reset before anything loads, so the first list request asks for
		// page 1 sorted by id 0.
		pageIndexFirst = 1;
		type = 0;
		context.showLoadingView(true);
		locationInterface = new LocationInterface() {
			@Override
			public void location(double longitude, double latitude) {
				// Double.MIN_VALUE marks a failed fix. On success, the city lookup and the list
				// load start together, and location stops after the first fix. On failure, a
				// dialog is shown and the list still loads with the coordinates held so far.
				if (longitude != Double.MIN_VALUE) {
					lng = longitude;
					lat = latitude;
					GetCurrentCity();
					FrameApplication.getInstance().stopLocation();// 拿到数据后即停止定位.
					RemoteServiceData();// 用户重新定位成功（或获取到值）后，重新调用接口可以获取到发型师的距离参数.
				} else {
					Constant.showLocationDialogC(context);
					RemoteServiceData();
				}
			}
		};
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();// 启动定位服务.
		
		// Uses the city code held at this moment, which may be the one from before the current
		// location fix.
		GetDistrictAndBArea();// 获取当前城市行政区域下所有的商圈.
		
		GetAllCategoriesAndTypeList();// 获取所有发型分类:分类，排序类型.

		GetbannerView();
	}

	@Override
	protected void onLoadData() {
		// Shows the city name last stored in Constant, which GetCurrentCity overwrites after a
		// fix.
		leftText.setText(Constant.KEY_LOCATION_CITYCODE_NAME);
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onRelease() {
		// Stops the banner loop; otherwise the self-reposting runnable would keep running after
		// release.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Each tab turns itself pink with the pressed arrow and resets the other two. It hides the
	 * other two panels and toggles its own, so only one drop-down is ever open.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.firstSelect) {
				firstSelect.setTextColor(getResources().getColor(R.color.pink));
				secondSelect.setTextColor(getResources().getColor(R.color.text_black));
				thirdSelect.setTextColor(getResources().getColor(R.color.text_black));
				Constant.setTextRightImage(R.drawable.drop_down_pressed, firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal, secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal, thirdSelect);
				floatView.setVisibility(View.GONE);
				typeList.setVisibility(View.GONE);
				if (hairClassList.getVisibility() == View.VISIBLE) {
					hairClassList.setVisibility(View.GONE);
				} else {
					hairClassList.setVisibility(View.VISIBLE);// 发型分类.
				}
			} else if (id == R.id.secondSelect) {
				firstSelect.setTextColor(getResources().getColor(R.color.text_black));
				secondSelect.setTextColor(getResources().getColor(R.color.pink));
				thirdSelect.setTextColor(getResources().getColor(R.color.text_black));
				Constant.setTextRightImage(R.drawable.drop_down_normal, firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_pressed, secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal, thirdSelect);
				hairClassList.setVisibility(View.GONE);
				typeList.setVisibility(View.GONE);
				if (floatView.getVisibility() == View.VISIBLE) {
					floatView.setVisibility(View.GONE);
				} else {
					floatView.setVisibility(View.VISIBLE);// 显示商圈.
				}
			} else if (id == R.id.thirdSelect) {
				firstSelect.setTextColor(getResources().getColor(R.color.text_black));
				secondSelect.setTextColor(getResources().getColor(R.color.text_black));
				thirdSelect.setTextColor(getResources().getColor(R.color.pink));
				Constant.setTextRightImage(R.drawable.drop_down_normal, firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal, secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_pressed, thirdSelect);
				hairClassList.setVisibility(View.GONE);
				floatView.setVisibility(View.GONE);
				if (typeList.getVisibility() == View.GONE) {
					typeList.setVisibility(View.VISIBLE);// 排序类型:距离最近、好评率最高、接单最多.
				} else {
					typeList.setVisibility(View.GONE);
				}
			}
		}
	};

	private void GetAllCategoriesAndTypeList() {
		// Reads the category list cached on the application under this key. If it is missing or
		// empty, the grid gets no adapter and so offers nothing to tap.
		allCategories = (List<CategoryBean>) FrameApplication.getInstance().get("key_all_hairclass");
		if(allCategories != null && allCategories.size() != 0){
			hairClassList.setAdapter(new TextCAdapter(allCategories, context));//allCategories就是发型分类集合
		}
		// The sort options are built locally; their ids are the values sent as type in list
		// requests.
		allTypes = new ArrayList<CategoryBean>();
		CategoryBean cat = new CategoryBean();
		cat.setName("距离最近");
		cat.setId(0);
		allTypes.add(cat);
		CategoryBean cat1 = new CategoryBean();
		cat1.setName("好评率最高");
		cat1.setId(1);
		allTypes.add(cat1);
		CategoryBean cat2 = new CategoryBean();
		cat2.setName("接单最多");
		cat2.setId(2);
		allTypes.add(cat2);
		typeList.setAdapter(new TextCAdapter(allTypes, context));
	}

	/**
	 * Marks the first district as selected and, if it has any, its first business area too. This
	 * gives the two-pane picker an initial highlighted state.
	 */
	private void GetDistrictAndBArea() {// 获取当前城市商圈.并且显示第一个行政区域的所有商圈.
		RemoteService.getInstance().GetBsnAreaByCode(context, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				MainBusinessResult result = (MainBusinessResult) obj;
				// A result code of 0 is treated as success here and in the other callbacks; any
				// other code shows the server's message.
				if (result.getResult() == 0) {
					if(result.getData() != null && !result.getData().isEmpty()){
						districtBeans = result.getData();
						districtBeans.get(0).setIsSelect(true);
						leftAdapter = new RankLeftTextAdapter(districtBeans, context,rightAreaListView, null, R.color.pink);//districtBeans就是左侧的一级地区
						leftAreaListView.setAdapter(leftAdapter);//leftAdapter就是左侧一级地区的适配器
						// Registering the fragment as click interface routes area picks to
						// onSelected.
						leftAdapter.setClickInterface(HairClassifyFragment.this);
						if (districtBeans.get(0)!=null&&districtBeans.get(0).getBusinessAreas() != null
							&& districtBeans.get(0).getBusinessAreas().size() > 0) {
							districtBeans.get(0).getBusinessAreas().get(0).setIsSelect(true);
							RankRightTextAdapter rightAdapter = new RankRightTextAdapter(districtBeans.get(0).getBusinessAreas(), context);
							rightAdapter.setClickInterface(HairClassifyFragment.this);
							rightAreaListView.setAdapter(rightAdapter);//rightAdapter就是右侧商圈数据的适配器.
						}
					}
				} else {
					Constant.makeToast(context, result.getMessage());
				}
			}

			@Override
			public void onFail(Exception ex) {
				Constant.makeToast(context, getString(R.string.fail_message));
			}
		}, Constant.KEY_LOCATION_CITYCODE);
	}
	/**
	 * Shows the loading view, raises listLoading and sends the request matching the current mode;
	 * the callbacks undo both.
	 */
	private void RemoteServiceData(){
		context.showLoadingView(true);
		listLoading = true;
		if (ViewIsPerson) {
			GetHairdresserListFirst();
		} else {
			getHariSalonListFirst();
		}
	}
	/**
	 * Stays 0 until onSelected stores a business-area id.
	 */
	private int areaid = 0;// 商圈ID .
	private void GetHairdresserListFirst() {// 分页
		RemoteService.getInstance().GetHairdresserList(context, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				GetWorkListResult result = (GetWorkListResult) obj;
				if (result.getResult() == 0) {
					// A null adapter or page 1 means page 1 of a new query. It replaces the list
					// and refreshes the category and area labels; later pages are appended instead.
					if (adapterPerson == null || pageIndexFirst == 1) {
						adapterPerson = new HairClassifyPersonAdapter(result.getData(), context, HairClassifyId);
						listView.setAdapter(adapterPerson);
						firstSelect.setText(result.getTitle());
						secondSelect.setText(result.getAreaName());
					} else {
						adapterPerson.AddData(result.getData());
					}
				} else {
					Constant.makeToast(context, result.getMessage());
				}
				context.showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pulllistView);
			}

			@Override
			public void onFail(Exception ex) {
				context.showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pulllistView);
				// Undoes the footer pull's increment so the next pull retries the same page. For
				// example, a failed page 3 leaves the page at 2, and the next pull asks for 3
				// again; page 1 is never lowered.
				if (pageIndexFirst > 1) {
					pageIndexFirst -= 1;
				}
				Constant.makeToast(context, context.getResources().getString(R.string.fail_message));
			}
		}, type, HairClassifyId, lat, lng, pageIndexFirst, Constant.KEY_LOCATION_CITYCODE, areaid, "");
	}

	private void getHariSalonListFirst() {// 店铺列表
		RemoteService.getInstance().GetHariSalonList(context, new RequestCallback() {
			@Override
			public void onSuccess(Object obj) {
				GetWorkListResult result = (GetWorkListResult) obj;
				if (result.getResult() == 0) {
					// Same rule as the hairdresser list: a null adapter or page 1 starts a fresh
					// list, otherwise the page is appended.
					if (adapterShop == null || pageIndexFirst == 1) {
						adapterShop = new HairClassifyShopAdapter(result.getData(), context);
						listView.setAdapter(adapterShop);
						firstSelect.setText(result.getTitle());
						secondSelect.setText(result.getAreaName());
					} else {
						adapterShop.AddData(result.getData());
					}
				} else {
					Constant.makeToast(context, result.getMessage());
				}
				context.showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pulllistView);
			}

			@Override
			public void onFail(Exception ex) {
				context.showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pulllistView);
				// Same rollback as the hairdresser list, keeping the page number in step with what
				// is actually loaded.
				if (pageIndexFirst > 1) {
					pageIndexFirst -= 1;
				}
				Constant.makeToast(context, getString(R.string.fail_message));
			}
		}, type, HairClassifyId, lat, lng, pageIndexFirst, Constant.KEY_LOCATION_CITYCODE, areaid, "");
	}
	
	/**
	 * Builds the banner and resets index to the first page. The loop starts only with two or more
	 * pages, and earlier callbacks are removed first, so repeated calls never run two loops. A
	 * null or empty list hides the banner.
	 */
	private void createBanner(List<BannerListBean> data) {
		if (data != null && data.size() > 0) {
			viewPager.setVisibility(View.VISIBLE);
			bannerAdapter = new NewsTrandsAdapter(getContext(), data);
			if (viewPager != null) {
				viewPager.setAdapter(bannerAdapter);
				strip.setPageCount(bannerAdapter.getCount());
				index = 0;
				if (bannerAdapter.getCount() > 1) {
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, timeDelay);
				}
			}
		} else {
			viewPager.setVisibility(View.GONE);
		}
	}
	
	/**
	 * On success it updates the city label and the global city code and name, which later area,
	 * banner and list requests read. On failure nothing changes.
	 */
	private void GetCurrentCity(){
		context.showLoadingView(true);
		RemoteService.getInstance().GetCurrentCity(context, new RequestCallback() {
			
			@Override
			public void onSuccess(Object obj) {
				IdNameResult result = (IdNameResult) obj;
				if (result.getResult() == 0) {
					leftText.setText(result.getData().getName());
					Constant.KEY_LOCATION_CITYCODE = result.getData().getId();
					Constant.KEY_LOCATION_CITYCODE_NAME = result.getData().getName();
				}
			}
			
			@Override
			public void onFail(Exception ex) {
				
			}
		},lng,lat);
	}
	
	/**
	 * The banner request uses the city code held when it is sent; a failed request leaves the
	 * banner as it was.
	 */
	private void GetbannerView(){
		RemoteService.getInstance().GetSeachBanner(context, new RequestCallback() {
			
			@Override
			public void onSuccess(Object obj) {
				BannerListResult result = (BannerListResult) obj;
				if(result.getResult() == 0){
					createBanner(result.getData());
				}else{
					Constant.makeToast(context, result.getMessage());
				}
			}
			
			@Override
			public void onFail(Exception ex) {
				
			}
		}, Constant.KEY_LOCATION_CITYCODE);
	}
	
	/**
	 * Both header and footer animations are ended, since the callbacks do not know which pull
	 * started the request.
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullListView) {
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	@Override
	public void onSelected(int ID, String AreaName) {// 接口回调 选择商圈.
		areaid = ID;
		secondSelect.setText(AreaName);
		floatView.setVisibility(View.GONE);
		pageIndexFirst = 1;
		adapterPerson = null;
		adapterShop = null;
		RemoteServiceData();
	}
}
