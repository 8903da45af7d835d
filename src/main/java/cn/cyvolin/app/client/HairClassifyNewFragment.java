/*
 * Shows a paged, filterable list of bargain items with a city header, a rotating banner and three
 * drop-down filters: hair category, area or business area, and sort type. RemoteServiceData is the
 * single list loader. It sends the shared filter fields (HairClassifyId, areaId, type, keyword,
 * lat, lng and the global city code) with pageIndex, and appends each returned page to
 * commodityAdapter. onRequestData starts location, and the location callback triggers the first
 * list load, while district, category and banner data load alongside it. Every filter change
 * resets pageIndex to 1 and clears the adapter before reloading. Pull-to-refresh does the same for
 * the header and advances one page for the footer.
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
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.NewsTrandsAdapter;
import cn.cyvolin.adapter.ViewPagerDefaultAdapter;
import cn.cyvolin.adapter.client.CommodityListAdapter;
import cn.cyvolin.adapter.client.RankLeftTextAdapter;
import cn.cyvolin.adapter.client.RankRightTextAdapter;
import cn.cyvolin.adapter.client.TextCAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.BannerListBean;
import cn.cyvolin.beans.BannerListResult;
import cn.cyvolin.beans.BargainItemBean;
import cn.cyvolin.beans.BargainListBean;
import cn.cyvolin.beans.CategoryBean;
import cn.cyvolin.beans.DistrictBeans;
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

/* 预约 */
@SuppressLint("ResourceAsColor")
public class HairClassifyNewFragment extends BaseFragment implements
		InterfaceSelected
{

	/**
	 * Set while a list request is in flight; the pull-to-refresh listeners check it so a header or
	 * footer pull cannot start a second request before the first returns.
	 */
	private Boolean listLoading = false; // 是否正在刷新的状态  
	
	private CommodityListAdapter commodityAdapter;
	/**
	 * One-based page number sent to GetBargainList; reset to 1 on every filter change and
	 * incremented by a footer pull.
	 */
	private int pageIndex;

	/* 用于页头的View */
	View v;
	private TextView leftText;
	private TextView midText;
	private ImageView rightImg;

	private TextView firstSelect; // 第一个选择的
	private TextView secondSelect; // 第二个选择的
	private TextView thirdSelect; // 第三个选择的
	private GridView hairClassList; // 发型分类
	private View floatView; // 全部商圈或区域选择的。
	private ListView typeList;
	private ListView leftAreaListView; // 区域
	private ListView rightAreaListView;// 商圈

	private RankLeftTextAdapter leftAdapter; // 区域
	private List<CategoryBean> allCategories; // 所有分类
	/**
	 * Filled in GetAllCategoriesAndTypeList; the id of the chosen entry is copied into type and
	 * sent as the sort filter.
	 */
	private List<CategoryBean> allTypes; // 所有类型只有三种：0：距离最近 1：好评率最高 2：接单最多

	/* 下方ViewPager来显示列表 */
	private ViewPager viewPagerList;
	/* 筛选条件 */
	private int HairClassifyId; // 发型ID
	/**
	 * Stays 0 until onSelected receives an area or business-area id from one of the area adapters.
	 */
	private int areaId = 0; // 筛选条件
	private int type; // 筛选条件
	/**
	 * Never reassigned in this class, so every list request sends an empty keyword.
	 */
	private String keyword = ""; // 筛选条件
	/* 定位 */
	private double lat;
	private double lng;
	private LocationInterface locationInterface;
	/* 下拉刷新 */
	private PullToRefreshViewC pulllistView;
	private ListView listView;
	private ArrayList<BargainItemBean> list;

	/*
	 * 用于轮播Banner，每隔4秒切换一次
	 */
	private final Handler handler = new Handler();

	private StepPagerStrip strip;
	private ViewPager viewPager;
	private List<DistrictBeans> districtBeans;// 区域
	private NewsTrandsAdapter bannerAdapter;

	/**
	 * Tracks the banner page currently shown; pagerChangeListener updates it and the runnable
	 * reads it to pick the next page.
	 */
	private int index = 0;
	private final long timeDelay = 4000;
	/**
	 * Advances the banner by one page and reposts itself every timeDelay ms; with 3 banners and
	 * index 2, it jumps back to page 0. It is posted only from createBanner after bannerAdapter is
	 * set, and onRelease removes it.
	 */
	private final Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			if (index == (bannerAdapter.getCount() - 1))
			{
				// 以下是循环滑动的重点
				// 当滑动到了最后一个页面的时候返回到第一个
				viewPager.setCurrentItem(0);
			} else
			{
				viewPager.setCurrentItem(index + 1);
			}
			handler.postDelayed(runnable, timeDelay);
		}
	};
	
	/**
	 * Ends both the header and the footer refresh animations, because the caller does not track
	 * which pull started the request.
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullListView) {

		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	/**
	 * listLoading is set before the call and cleared in both callbacks, so the pull guards stay
	 * blocked only while a request is in flight.
	 */
	private void RemoteServiceData()
	{
		context.showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetBargainList(context,
				new RequestCallback()
				{

					@Override
					public void onSuccess(Object result)
					{
						BargainListBean bargainListBean = (BargainListBean) result;
						if (bargainListBean.getResult() == 0)
						{
							// A page is appended only when the reported count is at least the
							// requested page. Otherwise pageIndex is pulled back to the count:
							// with count 3 and pageIndex 4, nothing is added, pageIndex becomes 3,
							// and the next footer pull asks for page 4 again.
							if (bargainListBean.getCount() >= pageIndex)
							{
								commodityAdapter.AddData(bargainListBean
										.getData());
							} else
							{
								pageIndex = bargainListBean.getCount();
							}
						}
						context.showLoadingView(false);
						listLoading = false;

						PullListRefresMiss(pulllistView);

					}

					@Override
					public void onFail(Exception e)
					{
						// Steps back from a failed page so the next footer pull requests the same
						// page again; page 1 is never decremented below 1.
						if (pageIndex > 1)
						{
							pageIndex--;
						}
						context.showLoadingView(false);
						listLoading = false;
						PullListRefresMiss(pulllistView);
					}
				}, pageIndex, areaId, keyword, lat, lng, HairClassifyId,
				Constant.KEY_LOCATION_CITYCODE, 0, type);
	}

	@Override
	protected void onInitVariable()
	{
		list = new ArrayList<BargainItemBean>();
		Constant.navIndex = 1;
		// Without arguments HairClassifyId stays 0; with them, GetAllCategoriesAndTypeList later
		// matches the id to a category name for the first header.
		if (bundle != null)
		{
			HairClassifyId = bundle.getInt("HairClassify_id");
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		v = inflater.inflate(R.layout.fragment_hair_classify_new, null);

		leftText = (TextView) v.findViewById(R.id.leftText);
		midText = (TextView) v.findViewById(R.id.midText);
		rightImg = (ImageView) v.findViewById(R.id.rightText);
		firstSelect = (TextView) v.findViewById(R.id.firstSelect);
		secondSelect = (TextView) v.findViewById(R.id.secondSelect);
		thirdSelect = (TextView) v.findViewById(R.id.thirdSelect);
		hairClassList = (GridView) v.findViewById(R.id.hairClassList);
		floatView = v.findViewById(R.id.floatView);
		typeList = (ListView) v.findViewById(R.id.typeList);

		// The area and business-area lists live inside floatView, so they are looked up there
		// rather than in the root view.
		leftAreaListView = (ListView) floatView.findViewById(R.id.leftList);
		rightAreaListView = (ListView) floatView.findViewById(R.id.rightList);

		viewPager = (ViewPager) v.findViewById(R.id.viewPagerBanner);
		strip = (StepPagerStrip) v.findViewById(R.id.stripBarBanner);
		strip.setDrawCircle(true);
		strip.setPrevPaintColor(R.color.white);
		strip.setSelectedPaintColor(R.color.text_color_red);
		strip.setBorderPaintColor(R.color.text_color_red);

		viewPagerList = (ViewPager) v.findViewById(R.id.viewPager);
		/* 初始化下拉加载更多的ListView */
		// 初始化第一个界面的
		View view_first = View.inflate(context,
				R.layout.view_pulllistview_firstc, null);
		pulllistView = (PullToRefreshViewC) view_first
				.findViewById(R.id.pulllist);
		listView = (ListView) view_first.findViewById(R.id.listView);
		View empty_view_first = view_first.findViewById(R.id.empty_view);
		// The ListView shows this view instead of rows whenever commodityAdapter reports no items.
		listView.setEmptyView(empty_view_first);
		// -----------------------------------------------------------
		ArrayList<View> list_view = new ArrayList<View>();
		list_view.add(view_first);

		// -----------------------------------------------------------
		ViewPagerDefaultAdapter adapter = new ViewPagerDefaultAdapter(list_view);
		viewPagerList.setAdapter(adapter);
		// -----------------------------------------------------------
		commodityAdapter = new CommodityListAdapter(context, list);
		listView.setAdapter(commodityAdapter);

		// Called only after every view above is found, because the listeners it installs use those
		// fields.
		onInitEvent();
		return v;
	}

	protected void onInitEvent()
	{
		viewPager.setOnPageChangeListener(pagerChangeListener);

		firstSelect.setOnClickListener(titleClickListener);
		secondSelect.setOnClickListener(titleClickListener);
		thirdSelect.setOnClickListener(titleClickListener);

		leftText.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putExtra("key_city_name", leftText.getText().toString());
				context.startActivity(CitySelectActivity.class, intent);
			}
		});

		rightImg.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				context.startActivity(
						SearchBargainMainActivity.class, intent);
			}
		});
		pulllistView.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener()
		{

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view)
			{
				if (!listLoading)
				{
					// Header pull restarts from page 1 and empties the backing list before
					// loading.
					pageIndex = 1;
					list.clear();
					RemoteServiceData();
				}
			}
		});
		pulllistView.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener()
		{

			@Override
			public void onFooterRefresh(PullToRefreshViewC view)
			{
				if (!listLoading)
				{
					pageIndex++;
					RemoteServiceData();
				}
			}
		});
		hairClassList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Grid positions index allCategories directly because the same list backs the
				// grid's TextCAdapter; the panel closes and the list reloads from page 1.
				HairClassifyId = allCategories.get(position).getId();
				firstSelect.setText(allCategories.get(position).getName());
				hairClassList.setVisibility(View.GONE);
				pageIndex = 1;
				commodityAdapter.clearData();
				RemoteServiceData();
			}
		});

		typeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Same position mapping as the category grid: allTypes backs typeList, so the
				// entry's id (0, 1 or 2) becomes type.
				type = allTypes.get(position).getId();
				thirdSelect.setText(allTypes.get(position).getName());
				typeList.setVisibility(View.GONE);
				pageIndex = 1;
				commodityAdapter.clearData();
				RemoteServiceData();
			}
		});
	}

	/**
	 * 页卡切换监听
	 */
	private final ViewPager.OnPageChangeListener pagerChangeListener = new ViewPager.OnPageChangeListener()
	{

		@Override
		public void onPageSelected(int position)
		{
			index = position;
			strip.setCurrentPage(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	};

	private View.OnClickListener titleClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Each header turns itself red with the pressed arrow, resets the other two, hides
			// their panels and toggles its own. As a result, at most one of hairClassList,
			// floatView and typeList is visible at a time.
			int ViewId = v.getId();
			if (ViewId == R.id.firstSelect)
			{
				firstSelect.setTextColor(getResources().getColor(
						R.color.text_color_red));
				secondSelect.setTextColor(getResources().getColor(
						R.color.text_color_back));
				thirdSelect.setTextColor(getResources().getColor(
						R.color.text_color_back));
				Constant.setTextRightImage(R.drawable.drop_down_pressed_red,
						firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal_back,
						secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal_back,
						thirdSelect);
				floatView.setVisibility(View.GONE);
				typeList.setVisibility(View.GONE);
				if (hairClassList.getVisibility() == View.VISIBLE)
				{
					hairClassList.setVisibility(View.GONE);
				} else
				{
					hairClassList.setVisibility(View.VISIBLE);
				}
			} else if (ViewId == R.id.secondSelect)
			{
				firstSelect.setTextColor(getResources().getColor(
						R.color.text_color_back));
				secondSelect.setTextColor(getResources().getColor(
						R.color.text_color_red));
				thirdSelect.setTextColor(getResources().getColor(
						R.color.text_color_back));
				Constant.setTextRightImage(R.drawable.drop_down_normal_back,
						firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_pressed_red,
						secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal_back,
						thirdSelect);
				hairClassList.setVisibility(View.GONE);
				typeList.setVisibility(View.GONE);
				if (floatView.getVisibility() == View.VISIBLE)
				{
					floatView.setVisibility(View.GONE);
				} else
				{
					floatView.setVisibility(View.VISIBLE);
				}
			} else if (ViewId == R.id.thirdSelect)
			{
				firstSelect.setTextColor(getResources().getColor(
						R.color.text_color_back));
				secondSelect.setTextColor(getResources().getColor(
						R.color.text_color_back));
				thirdSelect.setTextColor(getResources().getColor(
						R.color.text_color_red));
				Constant.setTextRightImage(R.drawable.drop_down_normal_back,
						firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal_back,
						secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_pressed_red,
						thirdSelect);
				hairClassList.setVisibility(View.GONE);
				floatView.setVisibility(View.GONE);
				if (typeList.getVisibility() == View.GONE)
				{
					typeList.setVisibility(View.VISIBLE);
				} else
				{
					typeList.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * 获取指定id的分类信息
	 */
	public CategoryBean getCaegory(int id)
	{
		// Linear search over allCategories; returns the first entry with a matching id, or null
		// when the list is missing or has no match.
		if (allCategories != null)
		{
			for (CategoryBean value : allCategories)
			{
				if (value.getId() == id)
				{
					return value;
				}
			}
		}
		return null;
	}

	/**
	 * 获取发型分类和类型(距离最近，好评率最高，接单最多)
	 */
	@SuppressWarnings("unchecked")
	private void GetAllCategoriesAndTypeList()
	{
		// Categories come from the application-wide store under "key_all_hairclass". If that entry
		// is absent or empty, the grid gets no adapter, so no category can be picked.
		allCategories = (List<CategoryBean>) FrameApplication.getInstance()
				.get("key_all_hairclass");
		if (allCategories != null && allCategories.size() != 0)
		{
			hairClassList
					.setAdapter(new TextCAdapter(allCategories, context));
			// When the id passed in the fragment arguments matches a category, the first header
			// shows its name and the second header shows the all-areas label.
			CategoryBean caegory = getCaegory(HairClassifyId);
			if (caegory != null)
			{
				HairClassifyId = caegory.getId();
				firstSelect.setText(caegory.getName());
				secondSelect.setText("全部商圈");
			}
		}
		/* 获取类型(距离最近，好评率最高，接单最多) */
		allTypes = new ArrayList<CategoryBean>();
		CategoryBean typeNearest = new CategoryBean();
		typeNearest.setName("距离最近");
		typeNearest.setId(0);
		allTypes.add(typeNearest);
		CategoryBean typeRate = new CategoryBean();
		typeRate.setName("好评率最高");
		typeRate.setId(1);
		allTypes.add(typeRate);
		CategoryBean typeSum = new CategoryBean();
		typeSum.setName("接单最多");
		typeSum.setId(2);
		allTypes.add(typeSum);
		typeList.setAdapter(new TextCAdapter(allTypes, context));
	}

	/* 获取商圈和区域的 */
	private void GetDistrictAndBArea()
	{
		RemoteService.getInstance().GetBsnAreaByCode(context,
				new RequestCallback()
				{

					@Override
					public void onSuccess(Object result)
					{
						MainBusinessResult bsnAreaResult = (MainBusinessResult) result;
						if (bsnAreaResult.getResult() == 0)
						{
							if (bsnAreaResult.getData() != null
									&& !bsnAreaResult.getData().isEmpty())
							{
								// The first district is preselected. Its adapter receives
								// rightAreaListView and this fragment as the click interface, so
								// choosing a district or business area ends in onSelected.
								districtBeans = bsnAreaResult.getData();
								districtBeans.get(0).setIsSelect(true);
								leftAdapter = new RankLeftTextAdapter(
										districtBeans, context,
										rightAreaListView, null,
										R.color.text_color_red);
								leftAreaListView.setAdapter(leftAdapter);
								leftAdapter
										.setClickInterface(HairClassifyNewFragment.this);
								/* 商圈的数据具体根据区域显示的。 */
								if (districtBeans.get(0) != null
										&& districtBeans.get(0)
												.getBusinessAreas() != null)
								{
									// The right list is filled from the first district's business
									// areas only when that district has at least one, and the
									// first of them is preselected.
									if (districtBeans.get(0).getBusinessAreas().size() > 0)
									{
										districtBeans.get(0)
												.getBusinessAreas().get(0)
												.setIsSelect(true);
										RankRightTextAdapter rightAdapter = new RankRightTextAdapter(
												districtBeans.get(0).getBusinessAreas(),
												context);
										rightAdapter
												.setClickInterface(HairClassifyNewFragment.this);
										rightAreaListView
												.setAdapter(rightAdapter);
									}
								}
							}
						} else
						{
							// A non-zero result shows the server's message; a transport failure
							// shows the generic fail string instead.
							Constant.makeToast(context,
									bsnAreaResult.getMessage());
						}
					}

					@Override
					public void onFail(Exception e)
					{
						Constant.makeToast(context,
								getString(R.string.fail_message));
					}
				}, Constant.KEY_LOCATION_CITYCODE);
	}

	/**
	 * 获取预约发型的Banner地址
	 */
	private void GetbannerView()
	{
		RemoteService.getInstance().GetSeachBanner(context,
				new RequestCallback()
				{
					@Override
					public void onSuccess(Object result)
					{
						// Only a zero result builds the banner. Failures are ignored, so the
						// banner pager keeps its layout state.
						BannerListResult bannerList = (BannerListResult) result;
						if (bannerList.getResult() == 0)
						{
							createBanner(bannerList.getData());
						} else
						{
							Constant.makeToast(context,
									bannerList.getMessage());
						}
					}

					@Override
					public void onFail(Exception e)
					{
					}
				}, Constant.KEY_LOCATION_CITYCODE);
	}

	/**
	 * 获取当前的城市
	 */
	private void GetCurrentCity()
	{
		context.showLoadingView(true);
		// The location arrives as (lng, lat) and is passed in that order. On success, the header
		// text and the global city code and name are updated together.
		RemoteService.getInstance().GetCurrentCity(context,
				new RequestCallback()
				{

					@Override
					public void onSuccess(Object result)
					{
						IdNameResult idNameResult = (IdNameResult) result;
						if (idNameResult.getResult() == 0)
						{
							leftText.setText(idNameResult.getData().getName());
							Constant.KEY_LOCATION_CITYCODE = idNameResult.getData().getId();
							Constant.KEY_LOCATION_CITYCODE_NAME = idNameResult.getData().getName();
						}
					}

					@Override
					public void onFail(Exception e)
					{
					}
				}, lng, lat);
	}

	/**
	 * A null or empty list hides the banner pager. Otherwise the adapter is replaced, the strip
	 * gets one dot per page and index restarts at 0.
	 */
	private void createBanner(List<BannerListBean> bannerBeans)
	{
		if (null != bannerBeans
				&& bannerBeans.size() > 0)
		{
			viewPager.setVisibility(View.VISIBLE);
			bannerAdapter = new NewsTrandsAdapter(getContext(), bannerBeans);
			if (viewPager != null)
			{
				viewPager.setAdapter(bannerAdapter);
				strip.setPageCount(bannerAdapter.getCount());
				index = 0;
				// Auto-scrolling starts only with two or more banners. Removing any pending
				// runnable first keeps a repeated createBanner call from running two timers at
				// once.
				if (bannerAdapter.getCount() > 1)
				{
					handler.removeCallbacks(runnable);
					handler.postDelayed(runnable, timeDelay);
				}
			}
		} else
		{
			viewPager.setVisibility(View.GONE);
		}
	}

	/**
	 * The district and banner requests at the end are sent immediately with whatever city code is
	 * stored at that moment. The list itself waits for the location callback.
	 */
	@Override
	protected void onRequestData()
	{
		/*-----------------初始化头---------------------*/
		midText.setText(getString(R.string.appointment));

		// Filters start at page 1 with sort type 0; HairClassifyId keeps the value from
		// onInitVariable.
		pageIndex = 1;
		/*----------------初始化筛选条件--------------------*/
		type = 0;
		context.showLoadingView(true);
		locationInterface = new LocationInterface()
		{

			@Override
			public void location(double lng, double lat)
			{
				// Double.MIN_VALUE marks a failed fix. In that case a dialog is shown and the list
				// still loads, using the lat and lng already held, which are 0 before any fix.
				if (lng != Double.MIN_VALUE)
				{
					HairClassifyNewFragment.this.lng = lng;
					HairClassifyNewFragment.this.lat = lat;
					// Updates Constant.KEY_LOCATION_CITYCODE, which later list, district and
					// banner requests send; a city already known (located or picked) is kept.
					if (Constant.KEY_LOCATION_CITYCODE == 0) GetCurrentCity();
					// Location stops after the first good fix. The adapter is then cleared so this
					// load replaces, rather than appends to, any rows already shown.
					FrameApplication.getInstance().stopLocation();
					pageIndex = 1;
					commodityAdapter.clearData();
					RemoteServiceData();
				} else
				{
					Constant.showLocationDialogC(context);
					RemoteServiceData();
				}
			}
		};
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();
		GetDistrictAndBArea();
		GetAllCategoriesAndTypeList();
		GetbannerView();
	}

	@Override
	protected void onLoadData()
	{
		// Copies the globally stored city name into the header, for example the name set by
		// GetCurrentCity.
		leftText.setText(Constant.KEY_LOCATION_CITYCODE_NAME);
	}

	@Override
	protected void onUnLoadData()
	{
	}

	@Override
	protected void onRelease()
	{
		// Stops the banner timer so the runnable no longer touches viewPager after the fragment is
		// released.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Called by the area adapters with the chosen id and name. The id becomes areaId, floatView
	 * closes, and the list reloads from page 1.
	 */
	@Override
	public void onSelected(int ID, String AreaName)
	{
		areaId = ID;
		secondSelect.setText(AreaName);
		floatView.setVisibility(View.GONE);
		// 重置状态
		pageIndex = 1;
		commodityAdapter.clearData();
		RemoteServiceData();
	}
}
