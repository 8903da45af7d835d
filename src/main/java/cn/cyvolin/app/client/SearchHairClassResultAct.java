/*
 * Shows a searchable, filterable and paged list of either hairdressers or shops, fetched from
 * RemoteService. onInitView binds the views, and onInitEvent and onRequestData both use those
 * fields, so they need it to have run first. onRequestData fills the two-entry search-type list,
 * starts location, and loads the area and category filters. The location callback then makes the
 * first list request. Every later search, filter, area or search-type change sets pageIndexFirst
 * to 1, clears the adapters and calls RemoteServiceData; the callback then replaces the list or
 * appends a page, and clears listLoading.
 */
package cn.cyvolin.app.client;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.HairClassifyPersonAdapter;
import cn.cyvolin.adapter.client.HairClassifyShopAdapter;
import cn.cyvolin.adapter.client.RankLeftTextAdapter;
import cn.cyvolin.adapter.client.RankRightTextAdapter;
import cn.cyvolin.adapter.client.TextCAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CategoryBean;
import cn.cyvolin.beans.DistrictBeans;
import cn.cyvolin.beans.GetWorkListResult;
import cn.cyvolin.beans.MainBusinessResult;
import cn.cyvolin.interfaces.InterfaceSelected;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;
import cn.cyvolin.view.PullToRefreshViewC.OnFooterRefreshListener;
import cn.cyvolin.view.PullToRefreshViewC.OnHeaderRefreshListener;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;
import com.v210.utils.LogWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements InterfaceSelected so that the area list adapters built in GetDistrictAndBArea can
 * report a chosen area back through onSelected.
 */
@SuppressLint("ResourceAsColor")
public class SearchHairClassResultAct extends BaseActivity implements InterfaceSelected {

	private EditText titleEdit;
	private ImageView search;
	/**
	 * hairClassList and typeList are the drop-down panels for the first and third header tabs. The
	 * two area lists sit inside floatView, which the second tab opens.
	 */
	private ListView hairClassList, typeList, leftAreaListView, rightAreaListView;

	private List<CategoryBean> allCategories, allTypes;
	private TextView firstSelect, secondSelect, thirdSelect, searchTypeText;
	/**
	 * The page number sent with every list request. It is set to 1 on each reset, raised by one on
	 * a footer pull, and lowered again when a paged request fails.
	 */
	private int pageIndexFirst;

	/**
	 * type holds the sort id chosen in typeList (0, 1 or 2) and starts at 0. HairClassifyId holds
	 * the chosen category id and stays 0 until a category is tapped.
	 */
	private int type, HairClassifyId;

	private View floatView;

	private List<DistrictBeans> districtBeans;

	private PullToRefreshViewC pulllistView;

	private ListView listView;
	/**
	 * Only the adapter that matches ViewIsPerson is filled. Setting both to null forces the next
	 * successful response to build a new list instead of appending.
	 */
	private HairClassifyPersonAdapter adapterHairClassPerson;
	private HairClassifyShopAdapter adapterHairClassShop;
	
	/**
	 * Set in RemoteServiceData and cleared in both callbacks, so header and footer pulls cannot
	 * start a second request while one is running.
	 */
	private Boolean listLoading = false;

	private LocationInterface locationInterface;
	/**
	 * Both stay 0.0 until a location fix arrives, so any request made earlier, or after a failed
	 * fix, sends 0.0 for each.
	 */
	private double lng, lat;

	private RankLeftTextAdapter leftAdapter;

	private ListView searchTypeSelect;

	private ImageView leftImg;

	private String searchStr;

	private List<String> listSpinner;

	private ArrayAdapter<String> spinnerAdapter;

	/**
	 * Each header tab turns itself pink with the pressed arrow and resets the other two. It hides
	 * the other two panels and toggles its own, so at most one drop-down is open at a time.
	 */
	private OnClickListener titleClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.firstSelect:
				firstSelect.setTextColor(getResources().getColor(R.color.pink));
				secondSelect.setTextColor(getResources().getColor(R.color.text_black));
				thirdSelect.setTextColor(getResources().getColor(R.color.text_black));

				Constant.setTextRightImage(R.drawable.drop_down_pressed, firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal, secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal, thirdSelect);

				floatView.setVisibility(View.GONE);
				typeList.setVisibility(View.GONE);
				if (hairClassList.getVisibility() == View.VISIBLE)
					hairClassList.setVisibility(View.GONE);
				else
					hairClassList.setVisibility(View.VISIBLE);
				break;
			case R.id.secondSelect:
				firstSelect.setTextColor(getResources().getColor(R.color.text_black));
				secondSelect.setTextColor(getResources().getColor(R.color.pink));
				thirdSelect.setTextColor(getResources().getColor(R.color.text_black));

				Constant.setTextRightImage(R.drawable.drop_down_normal, firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_pressed, secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal, thirdSelect);

				hairClassList.setVisibility(View.GONE);
				typeList.setVisibility(View.GONE);
				if (floatView.getVisibility() == View.VISIBLE)
					floatView.setVisibility(View.GONE);
				else
					floatView.setVisibility(View.VISIBLE);
				break;
			case R.id.thirdSelect:
				firstSelect.setTextColor(getResources().getColor(R.color.text_black));
				secondSelect.setTextColor(getResources().getColor(R.color.text_black));
				thirdSelect.setTextColor(getResources().getColor(R.color.pink));

				Constant.setTextRightImage(R.drawable.drop_down_normal, firstSelect);
				Constant.setTextRightImage(R.drawable.drop_down_normal, secondSelect);
				Constant.setTextRightImage(R.drawable.drop_down_pressed, thirdSelect);

				hairClassList.setVisibility(View.GONE);
				floatView.setVisibility(View.GONE);
				if (typeList.getVisibility() == View.GONE)
					typeList.setVisibility(View.VISIBLE);
				else
					typeList.setVisibility(View.GONE);
				break;
			}
		}
	};

	/**
	 * Business-area id sent with each request; it stays 0 until onSelected stores a pick.
	 */
	private int areaid = 0;

	/**
	 * Chooses both the endpoint (hairdresser or salon) and the adapter that RemoteServiceData
	 * uses.
	 */
	private Boolean ViewIsPerson = true;

	@Override
	protected void onInitVariable() {
		searchStr = getIntent().getStringExtra("search_hairclass_context");
		// Defaults to true, the hairdresser search, when the intent has no such extra.
		ViewIsPerson = getIntent().getBooleanExtra("search_hairclass_type", true);
	}

	@Override
	protected void onInitEvent() {
		firstSelect.setOnClickListener(titleClickListener);
		secondSelect.setOnClickListener(titleClickListener);
		thirdSelect.setOnClickListener(titleClickListener);

		leftImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		search.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchStr = titleEdit.getText().toString().trim();
				// An empty keyword after trimming only shows a toast. The previous searchStr is
				// overwritten, but no request is sent.
				if (searchStr.length() == 0)
					Constant.makeToast(SearchHairClassResultAct.this, getString(R.string.search_keyword_none));
				else {
					pageIndexFirst = 1;
					adapterHairClassPerson = null;
					adapterHairClassShop = null;
					LogWriter.d("----------search-------------");
					RemoteServiceData();
				}
			}
		});

		searchTypeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (searchTypeSelect.getVisibility() == View.GONE)
					searchTypeSelect.setVisibility(View.VISIBLE);
				else
					searchTypeSelect.setVisibility(View.GONE);
			}
		});

		searchTypeSelect.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 selects hairdressers and any other position selects shops. The list
				// holds exactly the two entries built in onRequestData.
				if (position == 0) {
					ViewIsPerson = true;
					titleEdit.setHint("搜索美发师名称");
					searchTypeText.setText("美发师");
				}
				else {
					ViewIsPerson = false;
					titleEdit.setHint("搜索店铺名称");
					searchTypeText.setText("店铺");
				}
				
				searchTypeSelect.setVisibility(View.GONE);
				pageIndexFirst = 1;
				adapterHairClassPerson = null;
				adapterHairClassShop = null;
				LogWriter.d("----------spinnertype-------------");
				RemoteServiceData();
			}
		});

		pulllistView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// The adapters are kept here, but because pageIndexFirst is 1 the success
					// callback still replaces the list instead of appending.
					pageIndexFirst = 1;
					LogWriter.d("----------pulllistview header-------------");
					RemoteServiceData();
				}
			}
		});

		pulllistView.setOnFooterRefreshListener(new OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// For example, a pull on page 2 asks for page 3. If that request fails, onFail
					// lowers the number back to 2, so the next pull asks for page 3 again.
					pageIndexFirst = pageIndexFirst + 1;
					LogWriter.d("----------pulllist  footer-------------");
					RemoteServiceData();
				}
			}
		});

		hairClassList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes allCategories directly because hairClassList's adapter was
				// built from that same list.
				HairClassifyId = allCategories.get(position).getId();
				firstSelect.setText(allCategories.get(position).getName());
				hairClassList.setVisibility(View.GONE);
				pageIndexFirst = 1;
				adapterHairClassPerson = null;
				adapterHairClassShop = null;
				LogWriter.d("----------classlist item-------------");
				RemoteServiceData();
			}
		});

		typeList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ids come from the three entries built in GetAllCategoriesAndTypeList (0, 1
				// and 2) and are sent as the type parameter.
				type = allTypes.get(position).getId();
				thirdSelect.setText(allTypes.get(position).getName());
				typeList.setVisibility(View.GONE);
				pageIndexFirst = 1;
				adapterHairClassPerson = null;
				adapterHairClassShop = null;
				LogWriter.d("----------typelist item-------------");
				RemoteServiceData();
			}
		});

	}

	@Override
	protected void onRequestData() {
		pageIndexFirst = 1;
		type = 0;
		titleEdit.setText(searchStr);
		
		listSpinner = new ArrayList<String>();
		listSpinner.add("美发师");
		listSpinner.add("店铺");
		spinnerAdapter = new ArrayAdapter<String>(this, R.layout.item_text, R.id.text, listSpinner);
		searchTypeSelect.setAdapter(spinnerAdapter);
		
		// Only the shop case is relabelled here; the hairdresser case keeps the label and hint
		// from the layout.
		if(!ViewIsPerson) {
			searchTypeText.setText("店铺");
			titleEdit.setHint("搜索店铺名称");
		}

		// The loading view stays up until the location callback makes the first list request.
		showLoadingView(true);

		locationInterface = new LocationInterface() {

			@Override
			public void location(double longitude, double latitude) {
				// Double.MIN_VALUE is taken to mean there is no fix. Both branches still fetch the
				// list, so results load with or without location. On failure lat and lng keep
				// their earlier values.
				if (longitude != Double.MIN_VALUE) {
					lng = longitude;
					lat = latitude;
					FrameApplication.getInstance().stopLocation();
					RemoteServiceData();
				} else {
					Constant.showLocationDialogC(SearchHairClassResultAct.this);
					LogWriter.d("----------location false-------------");
					RemoteServiceData();
				}
			}
		};
		// The callback is registered before location starts so the first fix is not missed.
		// onUnLoadData removes it again.
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();

		// Both run alongside the location request and only fill the filter panels; neither starts
		// a list request.
		GetDistrictAndBArea();
		GetAllCategoriesAndTypeList();
	}

	/**
	 * 分类和类型赋值及显示
	 */
	@SuppressWarnings("unchecked")
	private void GetAllCategoriesAndTypeList() {
		// Categories come from an application-wide cache. If the key is missing or the list is
		// empty, hairClassList gets no adapter and the first tab opens an empty panel.
		allCategories = (List<CategoryBean>) FrameApplication.getInstance().get("key_all_hairclass");
		if (allCategories != null && allCategories.size() != 0) 
			hairClassList.setAdapter(new TextCAdapter(allCategories, this));

		// The sort options are built locally, and each option's id is the value sent as type.
		allTypes = new ArrayList<CategoryBean>();
		CategoryBean nearTypeBean = new CategoryBean();
		nearTypeBean.setName("距离最近");
		nearTypeBean.setId(0);
		allTypes.add(nearTypeBean);

		CategoryBean rateTypeBean = new CategoryBean();
		rateTypeBean.setName("好评率最高");
		rateTypeBean.setId(1);
		allTypes.add(rateTypeBean);

		CategoryBean orderTypeBean = new CategoryBean();
		orderTypeBean.setName("接单最多");
		orderTypeBean.setId(2);
		allTypes.add(orderTypeBean);
		typeList.setAdapter(new TextCAdapter(allTypes, this));
	}

	/**
	 * Loads the districts for the configured city code and marks the first district and its first
	 * business area as selected. The left adapter receives rightAreaListView so it can refill that
	 * list, and both adapters report picks through onSelected.
	 */
	private void GetDistrictAndBArea() {

		RemoteService.getInstance().GetBsnAreaByCode(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				MainBusinessResult businessResult = (MainBusinessResult) result;
				if (businessResult.getResult() == 0) {
					if (businessResult.getData() != null && businessResult.getData().size() > 0) {
						districtBeans = businessResult.getData();
						districtBeans.get(0).setIsSelect(true);
						leftAdapter = new RankLeftTextAdapter(districtBeans, SearchHairClassResultAct.this,
								rightAreaListView, null, R.color.pink);
						leftAreaListView.setAdapter(leftAdapter);
						leftAdapter.setClickInterface(SearchHairClassResultAct.this);
						// Guards against a first district with no business areas, in which case
						// the right list is left without an adapter.
						if (districtBeans.get(0) != null && districtBeans.get(0).getBusinessAreas() != null
								&& districtBeans.get(0).getBusinessAreas().size() > 0) {
							districtBeans.get(0).getBusinessAreas().get(0).setIsSelect(true);
							RankRightTextAdapter rightAreaAdapter = new RankRightTextAdapter(districtBeans.get(0)
									.getBusinessAreas(), SearchHairClassResultAct.this);
							rightAreaAdapter.setClickInterface(SearchHairClassResultAct.this);
							rightAreaListView.setAdapter(rightAreaAdapter);
						}
					}
				} else {
					Constant.makeToast(SearchHairClassResultAct.this, businessResult.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(SearchHairClassResultAct.this, getString(R.string.fail_message));
			}
		}, Constant.KEY_LOCATION_CITYCODE);
	}

	/**
	 * Callers must set pageIndexFirst first and, for a fresh list, clear the adapters. This method
	 * only shows loading, marks the busy flag and picks the endpoint.
	 */
	private void RemoteServiceData() {
		showLoadingView(true);
		listLoading = true;
		if (ViewIsPerson)
			GetHairdresserListFirst();
		else
			getHariSalonListFirst();
	}
	
	/**
	 * 请求美发师列表
	 */
	private void GetHairdresserListFirst() {
		RemoteService.getInstance().GetHairdresserList(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				GetWorkListResult getWorkListResult = (GetWorkListResult) result;
				if (getWorkListResult.getResult() == 0) {
					// A null adapter or page 1 means the list was reset (new search, filter, area,
					// search type or header pull), so this page replaces the list and the title is
					// set once. Otherwise it is a footer pull, and the page is appended.
					if (adapterHairClassPerson == null || pageIndexFirst == 1) {
						adapterHairClassPerson = new HairClassifyPersonAdapter(getWorkListResult.getData(),
								SearchHairClassResultAct.this, HairClassifyId);
						listView.setAdapter(adapterHairClassPerson);
						firstSelect.setText(getWorkListResult.getTitle());// 首次请求才添加title，之后不用再添加
					} else
						adapterHairClassPerson.AddData(getWorkListResult.getData());

					// The area name is refreshed on every successful page, including appended
					// ones, unlike the title.
					secondSelect.setText(getWorkListResult.getAreaName());
				} else
					Constant.makeToast(SearchHairClassResultAct.this, getWorkListResult.getMessage());

				showLoadingView(false);
				listLoading = false;
				LogWriter.d("---------- success-------------");
				PullListRefresMiss(pulllistView);
			}

			@Override
			public void onFail(Exception e) {
				// Rolls back only pages above 1, so a failed footer pull is retried on the next
				// pull and the number never drops below 1.
				if (pageIndexFirst > 1) {
					pageIndexFirst--;
				}
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pulllistView);
				LogWriter.d("---------- fail-------------");
				Constant.makeToast(SearchHairClassResultAct.this, getString(R.string.fail_message));
			}
		}, type, HairClassifyId, lat, lng, pageIndexFirst, Constant.KEY_LOCATION_CITYCODE, areaid, searchStr);
	}
	
	/**
	 * 请求店铺列表
	 */
	private void getHariSalonListFirst() {
		RemoteService.getInstance().GetHariSalonList(this, new RequestCallback() {

			@Override
			public void onSuccess(Object result) {
				GetWorkListResult getWorkListResult = (GetWorkListResult) result;
				if (getWorkListResult.getResult() == 0) {
					// Same replace-or-append rule as the hairdresser list, applied to the shop
					// adapter.
					if (adapterHairClassShop == null || pageIndexFirst == 1) {
						adapterHairClassShop = new HairClassifyShopAdapter(getWorkListResult.getData(), SearchHairClassResultAct.this);
						listView.setAdapter(adapterHairClassShop);
						firstSelect.setText(getWorkListResult.getTitle());// 首次请求才添加title，之后不用再添加
					} else
						adapterHairClassShop.AddData(getWorkListResult.getData());

					secondSelect.setText(getWorkListResult.getAreaName());
				} else
					Constant.makeToast(SearchHairClassResultAct.this, getWorkListResult.getMessage());

				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pulllistView);
			}

			@Override
			public void onFail(Exception e) {
				if (pageIndexFirst > 1) {
					pageIndexFirst--;
				}
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss(pulllistView);
				Constant.makeToast(SearchHairClassResultAct.this, getString(R.string.fail_message));
			}
		}, type, HairClassifyId, lat, lng, pageIndexFirst, Constant.KEY_LOCATION_CITYCODE, areaid, searchStr);
	}
	
	/**
	 * 停止刷新
	 * 
	 * @param pullListView
	 */
	protected void PullListRefresMiss(PullToRefreshViewC pullListView) {
		// Both are called because one request path serves header and footer pulls, and the code
		// does not track which one started it.
		pullListView.onFooterRefreshComplete();
		pullListView.onHeaderRefreshComplete();
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {
		// Stopping location and removing the callback keeps a late fix from calling back into this
		// activity and starting a request.
		FrameApplication.getInstance().stopLocation();
		FrameApplication.getInstance().setLocationInterface(null);
	}

	protected void onRelease() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_search_result_hairclass);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		titleEdit = (EditText) findViewById(R.id.searchEdit);
		search = (ImageView) findViewById(R.id.searchImg);

		firstSelect = (TextView) findViewById(R.id.firstSelect);
		secondSelect = (TextView) findViewById(R.id.secondSelect);
		thirdSelect = (TextView) findViewById(R.id.thirdSelect);
		searchTypeSelect = (ListView) findViewById(R.id.searchTypeSelect);
		searchTypeText = (TextView) findViewById(R.id.searchTypeText);
		
		hairClassList = (ListView) findViewById(R.id.hairClassList);
		floatView = findViewById(R.id.floatView);
		typeList = (ListView) findViewById(R.id.typeList);

		leftAreaListView = (ListView) findViewById(R.id.leftList);
		rightAreaListView = (ListView) findViewById(R.id.rightList);

		pulllistView = (PullToRefreshViewC) findViewById(R.id.pulllist);
		listView = (ListView) findViewById(R.id.listView);
		View empty_view_first = findViewById(R.id.empty_view);
		// The empty view replaces the list whenever the current adapter has no rows, including
		// after a search that returns nothing.
		listView.setEmptyView(empty_view_first);
	}

	@Override
	public void onSelected(int ID, String AreaName) {
		// Called by the area adapters. The area id and name replace the current ones, the list is
		// reset to page 1 with new adapters, and the area panel is closed before the new request.
		areaid = ID;
		secondSelect.setText(AreaName);
		pageIndexFirst = 1;
		adapterHairClassPerson = null;
		adapterHairClassShop = null;
		floatView.setVisibility(View.GONE);
		LogWriter.d("----------onSelect-------------");
		RemoteServiceData();
	}
}
