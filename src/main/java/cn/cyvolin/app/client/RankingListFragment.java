/*
 * Displays three ranking lists (nearby, business area, and this week or this month), and the three
 * title tabs switch between them. onInitVariable starts location. The callback for the first
 * usable fix loads the district and business-area picker and page 1 of the nearby list. Each list
 * has its own page index, its own adapter and its own pull container. One shared listLoading flag
 * makes a pull on any list be dismissed while any request is running. Picking an area in the
 * picker arrives through onSelected, which sets areaid and loads that area's list from page 1.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.RankLeftTextAdapter;
import cn.cyvolin.adapter.client.RankRightTextAdapter;
import cn.cyvolin.adapter.client.RankingListTextAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.DistrictBeans;
import cn.cyvolin.beans.GetNearListResult;
import cn.cyvolin.beans.MainBusinessResult;
import cn.cyvolin.interfaces.InterfaceSelected;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseFragment;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class RankingListFragment extends BaseFragment implements InterfaceSelected
{
	private View floatView;// 区域和商区列表view
	private View dataSelectView;// 周月排行view
	private TextView dataText;

	/**
	 * One pull container per tab; a title click leaves exactly one of these three VISIBLE.
	 */
	private PullToRefreshViewC nearPulllist;
	private PullToRefreshViewC CBDPulllist;
	private PullToRefreshViewC weekPulllist;
	/**
	 * Left holds the districts and right holds the business areas of a district; both are filled
	 * by GetDistrictAndBArea.
	 */
	private ListView leftListView;
	private ListView rightListView;
	private ListView nearList;
	private ListView CBDList;
	private ListView weekList;

	private TextView leftText;
	private TextView rightText;
	private TextView midText;
	private ImageView imgView;// 返回

	/**
	 * All three start at 1 in onInitVariable. A footer pull increments before requesting, and a
	 * failed request steps it back.
	 */
	private int pageIndexNear;// 附近列表页码
	private int pageIndexBusAre;// 商区列表页码
	private int pageIndexDate;// 周月列表页码

	/**
	 * Assigned only from a successful, non-empty district response; its first entry starts
	 * selected.
	 */
	private List<DistrictBeans> districtBeans;

	private List<String> districtList;
	private RankLeftTextAdapter leftAdapter;
	private RankingListTextAdapter adapterNear;
	private RankingListTextAdapter adapterBusArea;
	private RankingListTextAdapter adapterDate;

	private int BusAreaId;
	/**
	 * Zero means no business area has been picked yet; while it stays zero, GetBusAreaList sends
	 * no request.
	 */
	private int areaid = 0;// 地域
	private Boolean isFirstThird = true;// 第一次显示商区选择
	private Boolean isFirstDate = true;// 第一次加载周月排行
	/**
	 * Set true before each list request and false in both callbacks of that request. Because the
	 * flag is shared, a pull on the nearby list while the week list is loading is only cancelled.
	 */
	private Boolean listLoading = false;// 列表是否加载中，用于列表翻页或加载数据时，点另外个列表
	/**
	 * 1 is nearby, 2 is week/month and 3 is business area; it starts at 1, which matches the
	 * nearby tab.
	 */
	private int selectPosition = 1;// 选中的排行
	/**
	 * 1 pairs with the "本周排行" label and 2 with "本月排行" in the rightText click handler; the value is
	 * sent with every GetDateList request.
	 */
	private int dataType;// 列表类型 本周或本月

	/**
	 * Set from the location callback before GetNearList, which sends them with each nearby page.
	 */
	private double latitude;
	private double longitude;
	private String latString;
	private String longString;
	/**
	 * Kept as a field; it is registered with the application in onInitVariable and unregistered in
	 * onRelease.
	 */
	private LocationInterface locationInterface;

	@Override
	protected void onInitVariable()
	{
		// Every list starts from page 1, and the period starts as the week.
		pageIndexNear = 1;
		pageIndexBusAre = 1;
		pageIndexDate = 1;
		dataType = 1;
		// The loading view stays up until the first nearby request (after a location fix) calls
		// back, or the fix fails.
		context.showLoadingView(true);

		locationInterface = new LocationInterface()
		{
			@Override
			public void location(double longitude, double latitude)
			{
				// Double.MIN_VALUE means there is no fix. Only a real fix loads the district
				// picker and the nearby list; otherwise the location dialog is shown.
				if (longitude != Double.MIN_VALUE)
				{
					RankingListFragment.this.longitude = longitude;
					RankingListFragment.this.latitude = latitude;
					// 获取区域和商区列表
					GetDistrictAndBArea();
					// 附近列表
					GetNearList();
					// The coordinates stored just above are reused by every later nearby page and
					// refresh.
					FrameApplication.getInstance().stopLocation();
				} else
				{
					// With no fix, the loading view shown above is cleared here, because no
					// request will clear it.
					context.showLoadingView(false);
					Constant.showLocationDialogC(context);
				}

			}
		};
		// The listener is registered before location starts, so the first fix reaches the
		// callback.
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();

	}

	@Override
	protected View onInitView(LayoutInflater inflater, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_ranking_list, null);
		floatView = view.findViewById(R.id.floatView);
		dataSelectView = view.findViewById(R.id.dataView);
		dataText = (TextView) view.findViewById(R.id.text);

		nearPulllist = (PullToRefreshViewC) view.findViewById(R.id.nearPulllist);
		CBDPulllist = (PullToRefreshViewC) view.findViewById(R.id.CBDPulllist);
		weekPulllist = (PullToRefreshViewC) view.findViewById(R.id.weekPulllist);

		leftListView = (ListView) floatView.findViewById(R.id.leftList);
		rightListView = (ListView) floatView.findViewById(R.id.rightList);
		nearList = (ListView) view.findViewById(R.id.nearList);

		CBDList = (ListView) view.findViewById(R.id.CBDList);
		weekList = (ListView) view.findViewById(R.id.WeekList);

		leftText = (TextView) view.findViewById(R.id.leftText);
		rightText = (TextView) view.findViewById(R.id.rightText);
		midText = (TextView) view.findViewById(R.id.midText);

		imgView = (ImageView) view.findViewById(R.id.imageView1);

		View empty_view_first = view.findViewById(R.id.empty_view_first);
		// Each list shows its own placeholder whenever its adapter is missing or empty.
		nearList.setEmptyView(empty_view_first);
		View empty_view_second = view.findViewById(R.id.empty_view_second);
		CBDList.setEmptyView(empty_view_second);
		View empty_view_third = view.findViewById(R.id.empty_view_third);
		weekList.setEmptyView(empty_view_third);

		midText.setTag(false);
		rightText.setTag(false);

		leftText.setOnClickListener(titleClickListener);
		rightText.setOnClickListener(titleClickListener);
		midText.setOnClickListener(titleClickListener);
		imgView.setOnClickListener(titleClickListener);
		// Must run after the lookups above, because it attaches listeners to the three pull
		// containers.
		onInitEvent();
		return view;
	}

	/**
	 * Shows the tab's list, recolours the labels and arrow icons, and updates selectPosition.
	 * Clicking a tab that is already selected toggles instead: the period for rightText, the
	 * picker for midText.
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.leftText:// 附近排行
				nearPulllist.setVisibility(View.VISIBLE);
				CBDPulllist.setVisibility(View.GONE);
				weekPulllist.setVisibility(View.GONE);

				leftText.setTextColor(getResources().getColor(R.color.pink));
				midText.setTextColor(getResources().getColor(R.color.text_black));
				rightText.setTextColor(getResources().getColor(R.color.text_black));

				Constant.setTextRightImage(R.drawable.drop_down_normal, midText);
				Constant.setTextRightImage(R.drawable.drop_down_normal, rightText);
				floatView.setVisibility(View.GONE);
				dataSelectView.setVisibility(View.GONE);
				// No request is made here; the nearby list was loaded by the location fix and by
				// pulls.
				selectPosition = 1;
				break;
			case R.id.rightText:// 本周排行和本月排行切换
				nearPulllist.setVisibility(View.GONE);
				CBDPulllist.setVisibility(View.GONE);
				weekPulllist.setVisibility(View.VISIBLE);

				leftText.setTextColor(getResources().getColor(R.color.text_black));
				midText.setTextColor(getResources().getColor(R.color.text_black));
				rightText.setTextColor(getResources().getColor(R.color.pink));

				Constant.setTextRightImage(R.drawable.drop_down_normal, midText);
				Constant.setTextRightImage(R.drawable.drop_down_pressed, rightText);
				floatView.setVisibility(View.GONE);

				// Example: selectPosition is 2 and the label reads "本周排行". Then dataType becomes
				// 2, the label becomes "本月排行", and page 1 of the month list is loaded.
				if (selectPosition == 2)
				{
					// 已选中周月排行时再点击则切换

					if (rightText.getText().toString().equals("本周排行"))
					{
						// 切换为本月
						dataType = 2;
						rightText.setText("本月排行");
					} else
					{
						// 切换为本周
						dataType = 1;
						rightText.setText("本周排行");
					}
					// The new period's list replaces the old one from its first page.
					adapterDate = null;
					pageIndexDate = 1;
					GetDateList();

				} else
				{
					selectPosition = 2;
					// Only the first visit to this tab loads data; later visits show the list
					// already held by adapterDate.
					if (isFirstDate)
					{
						// 第一次加载周月列表
						GetDateList();
						isFirstDate = false;
					}
				}
				break;
			case R.id.midText:// 商区排行
				nearPulllist.setVisibility(View.GONE);
				CBDPulllist.setVisibility(View.VISIBLE);
				weekPulllist.setVisibility(View.GONE);

				leftText.setTextColor(getResources().getColor(R.color.text_black));
				midText.setTextColor(getResources().getColor(R.color.pink));
				rightText.setTextColor(getResources().getColor(R.color.text_black));

				Constant.setTextRightImage(R.drawable.drop_down_pressed, midText);
				Constant.setTextRightImage(R.drawable.drop_down_normal, rightText);
				dataSelectView.setVisibility(View.GONE);

				// A repeat click toggles the picker. The first visit opens it once; later visits
				// leave it as it is.
				if (selectPosition == 3)
				{
					if (floatView.getVisibility() == View.GONE)
					{
						floatView.setVisibility(View.VISIBLE);
					} else
					{
						floatView.setVisibility(View.GONE);
					}
				} else
				{
					selectPosition = 3;
					if (isFirstThird)
					{
						floatView.setVisibility(View.VISIBLE);
						isFirstThird = false;
					}
				}
				break;
			case R.id.imageView1:
				// 关闭
				context.finish();
				break;
			}
		}
	};

	private void onInitEvent()
	{
		// Header pulls reload page 1 and footer pulls load the next page. Each is refused while
		// any list request is running.
		nearPulllist.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener()
		{

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view)
			{
				// 刷新再重新请求第一页
				if (!listLoading)
				{
					// Page 1 makes the next successful response build a new adapter and replace
					// the list instead of appending to it.
					pageIndexNear = 1;
					GetNearList();
				} else
				{
					pullListRefresMiss(view);
				}

			}
		});
		nearPulllist.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener()
		{
			@Override
			public void onFooterRefresh(PullToRefreshViewC view)
			{
				if (!listLoading)
				{
					// Example: a footer pull at page 2 requests page 3; if that fails, onFail
					// steps back to 2, so the next pull asks for 3 again.
					pageIndexNear++;
					GetNearList();
				} else
				{
					pullListRefresMiss(view);
				}

			}
		});
		CBDPulllist.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener()
		{

			@Override
			public void onFooterRefresh(PullToRefreshViewC view)
			{
				// 加载商区列表下一页
				if (!listLoading)
				{
					// If no area is picked yet, GetBusAreaList puts this counter back to 1 instead
					// of requesting.
					pageIndexBusAre++;
					GetBusAreaList();
				} else
				{
					pullListRefresMiss(view);
				}

			}
		});
		CBDPulllist.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener()
		{

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view)
			{
				// 刷新再重新请求第一页
				if (!listLoading)
				{
					// Page 1 replaces the current business-area list rather than being appended.
					pageIndexBusAre = 1;
					GetBusAreaList();
				} else
				{
					pullListRefresMiss(view);
				}
			}
		});

		weekPulllist.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener()
		{

			@Override
			public void onFooterRefresh(PullToRefreshViewC view)
			{
				// 加载周月列表下一页
				if (!listLoading)
				{
					pageIndexDate++;
					GetDateList();
				} else
				{
					pullListRefresMiss(view);
				}

			}
		});
		weekPulllist.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener()
		{

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view)
			{
				// 刷新再重新请求第一页
				if (!listLoading)
				{
					// Page 1 replaces the current week/month list rather than being appended.
					pageIndexDate = 1;
					GetDateList();
				} else
				{
					pullListRefresMiss(view);
				}
			}
		});
	}

	/**
	 * Ends both the header and the footer animation, whichever one started, so a single helper
	 * serves refreshes, next pages and refused pulls.
	 */
	private void pullListRefresMiss(PullToRefreshViewC pullListView)
	{
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	/**
	 * The hooks below are empty; data loading starts from the location callback in onInitVariable.
	 */
	@Override
	protected void onRequestData()
	{
	}

	@Override
	protected void onLoadData()
	{
	}

	@Override
	protected void onUnLoadData()
	{
	}

	@Override
	protected void onRelease()
	{
		// Stopping location and clearing the listener means a fix arriving after release no longer
		// calls GetNearList on this fragment.
		FrameApplication.getInstance().stopLocation();
		FrameApplication.getInstance().setLocationInterface(null);
	}

	/**
	 * 获取区域和商区列表
	 */
	private void GetDistrictAndBArea()
	{
		// A result of 0 means success. This request uses neither the loading view nor listLoading,
		// so a failure only shows a toast.
		RemoteService.getInstance().GetBsnAreaByCode(context, new RequestCallback()
		{

			@Override
			public void onSuccess(Object result)
			{
				MainBusinessResult mainBusinessResult = (MainBusinessResult) result;
				if (mainBusinessResult.getResult() == 0)
				{
					districtList = new ArrayList<String>();
					// 返回数据获取成功
					if (mainBusinessResult.getData() != null && !mainBusinessResult.getData().isEmpty())
					{
						districtBeans = mainBusinessResult.getData();
						// Only a non-empty district list reaches here. The first district starts
						// selected.
						districtBeans.get(0).setIsSelect(true);
						// The right list view is handed to the left adapter together with this
						// fragment as the selection callback.
						leftAdapter = new RankLeftTextAdapter(districtBeans, context, rightListView, null,
								R.color.pink);
						leftListView.setAdapter(leftAdapter);
						leftAdapter.setClickInterface(RankingListFragment.this);

						// A first district with no business areas leaves the right list without an
						// adapter. areaid stays 0 either way until the user picks an area.
						if (districtBeans.get(0) != null
								&& districtBeans.get(0).getBusinessAreas() != null
								&& districtBeans.get(0).getBusinessAreas().size() > 0)
						{
							districtBeans.get(0).getBusinessAreas().get(0).setIsSelect(true);
							RankRightTextAdapter adapter = new RankRightTextAdapter(districtBeans.get(0)
									.getBusinessAreas(), context);
							adapter.setClickInterface(RankingListFragment.this);
							rightListView.setAdapter(adapter);
						}
					}
				} else
				{
					// 返回数据获取失败，提示返回消息
					Constant.makeToast(context, mainBusinessResult.getMessage());
				}
			}

			@Override
			public void onFail(Exception e)
			{
				Constant.makeToast(context, getString(R.string.fail_message));
			}
		}, Constant.KEY_LOCATION_CITYCODE);
	}

	/**
	 * 获取附近列表
	 */
	private void GetNearList()
	{
		// Every path through both callbacks clears the loading view and the flag and stops the
		// pull animation.
		context.showLoadingView(true);
		listLoading = true;

		RemoteService.getInstance().GetNearList(context, new RequestCallback()
		{

			@Override
			public void onSuccess(Object result)
			{
				GetNearListResult beanResult = (GetNearListResult) result;
				if (beanResult.getResult() == 0)
				{
					// A null adapter or page 1 means a first load or a refresh, so the list is
					// rebuilt; otherwise the page is appended.
					if (adapterNear == null || pageIndexNear == 1)
					{
						// A new adapter replaces the old list, so a refresh drops the pages loaded
						// earlier.
						adapterNear = new RankingListTextAdapter(beanResult.getData(), context);
						nearList.setAdapter(adapterNear);
					} else
					{
						// Later pages are added after the rows already shown.
						adapterNear.AddData(beanResult.getData());
					}
				} else
				{
					// 返回数据获取失败，提示返回消息
					Constant.makeToast(context, beanResult.getMessage());
				}
				context.showLoadingView(false);
				listLoading = false;
				pullListRefresMiss(nearPulllist);
			}

			@Override
			public void onFail(Exception e)
			{
				// Steps the page back so the failed page is asked for again; page 1 stays at 1.
				if (pageIndexNear > 1)
				{
					pageIndexNear--;
				}
				context.showLoadingView(false);
				listLoading = false;
				pullListRefresMiss(nearPulllist);
			}
		}, latitude, longitude, pageIndexNear);

	}

	/**
	 * 获取选择商区列表
	 */
	private void GetBusAreaList()
	{
		// Without a picked area, only the page reset and the pull animation stop happen below.
		if (areaid != 0)
		{
			context.showLoadingView(true);
			listLoading = true;

			RemoteService.getInstance().GetBusAreaList(context, new RequestCallback()
			{

				@Override
				public void onSuccess(Object result)
				{
					GetNearListResult beanResult = (GetNearListResult) result;
					if (beanResult.getResult() == 0)
					{
						// The same rebuild-or-append rule as the nearby list, keyed on
						// adapterBusArea and pageIndexBusAre.
						if (adapterBusArea == null || pageIndexBusAre == 1)
						{
							adapterBusArea = new RankingListTextAdapter(beanResult.getData(), context);
							CBDList.setAdapter(adapterBusArea);
						} else
						{
							adapterBusArea.AddData(beanResult.getData());
						}
					} else
					{
						Constant.makeToast(context, beanResult.getMessage());
					}
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss(CBDPulllist);
				}

				@Override
				public void onFail(Exception e)
				{
					if (pageIndexBusAre > 1)
					{
						pageIndexBusAre--;
					}
					context.showLoadingView(false);
					listLoading = false;
					pullListRefresMiss(CBDPulllist);
				}
			}, areaid, pageIndexBusAre);
		} else
		{
			pageIndexBusAre = 1;
			pullListRefresMiss(CBDPulllist);
		}

	}

	/**
	 * 获取本周或本月排行列表
	 */
	private void GetDateList()
	{
		// The request carries dataType, the current page and the city code.
		context.showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetDateList(context, new RequestCallback()
		{

			@Override
			public void onSuccess(Object result)
			{
				GetNearListResult beanResult = (GetNearListResult) result;
				if (beanResult.getResult() == 0)
				{
					// A period switch clears adapterDate and resets the page to 1 first, so its
					// response always rebuilds the list.
					if (adapterDate == null || pageIndexDate == 1)
					{
						adapterDate = new RankingListTextAdapter(beanResult.getData(), context);
						weekList.setAdapter(adapterDate);
					} else
					{
						adapterDate.AddData(beanResult.getData());
					}
				} else
				{
					Constant.makeToast(context, beanResult.getMessage());
				}
				context.showLoadingView(false);
				listLoading = false;
				pullListRefresMiss(weekPulllist);
			}

			@Override
			public void onFail(Exception e)
			{
				// Same rollback as the nearby list, so a failed next page is requested again.
				if (pageIndexDate > 1)
				{
					pageIndexDate--;
				}
				context.showLoadingView(false);
				listLoading = false;
				pullListRefresMiss(weekPulllist);
			}
		}, dataType, pageIndexDate, Constant.KEY_LOCATION_CITYCODE);
	}

	/**
	 * Called by the picker adapters this fragment registered itself with. ID becomes the area to
	 * rank, the picker closes, and the old adapter and page are dropped so the new area's list
	 * starts at page 1.
	 */
	@Override
	public void onSelected(int ID, String AreaName)
	{
		areaid = ID;
		floatView.setVisibility(View.GONE);
		adapterBusArea = null;
		pageIndexBusAre = 1;

		// 获取所选商区的排行列表
		GetBusAreaList();

	}

}
