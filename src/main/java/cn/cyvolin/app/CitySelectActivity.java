/*
 * Shows a city list whose header holds the located city, plus a search box that swaps the list for
 * a filtered result list. onRequestData loads hot cities and all cities from DBManager into
 * CityListAdapter, then asks RemoteService for the current location, which the same DBManager
 * resolves to an AreaBean. Non-empty typed text is filtered through the list adapter. The isEnter
 * flag, set by the Enter and Back keys and flipped by the focus and search-button handlers,
 * decides when the full list comes back. Tapping the located city stores it in
 * Constant.currentCity and opens JobListActivity.
 */
package cn.cyvolin.app;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CityListAdapter;
import cn.cyvolin.adapter.CitySearchAdapter;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.beans.LocationBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.DBManager;
import cn.cyvolin.widget.AlertDlg;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.Locale;

public class CitySelectActivity extends BaseActivity {
	private ListView cityList;
	private Button btnSearch;
	private EditText citySearch;
	private ListView searchList;
	private TextView nowCity;
	private LinearLayout searchBody;
	private TextView noInfoText;
	/**
	 * Read by the focus-loss handler and the search button; each one flips it when it restores the
	 * full list, and the Enter and Back keys set it to true.
	 */
	private boolean isEnter = false;
	private LocationBean location;
	private ArrayList<AreaBean> hotCityList;
	private AreaBean locationCity;
	private CityListAdapter adapter;
	private ArrayList<AreaBean> cityArrayList;
	private View cityListHead;
	private AlertDlg dlg;

	@Override
	protected void onInitEvent() {
		// 获取焦点
		citySearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				// Gaining focus hides the full list and shows the search area. Losing focus
				// restores the list only while isEnter is false, and hides the keyboard in either
				// case.
				if (isFocus) {
					btnSearch.setVisibility(View.VISIBLE);
					searchBody.setVisibility(View.VISIBLE);
					cityList.setVisibility(View.GONE);
				} else {
					if (!isEnter) {
						isEnter = !isEnter;
						btnSearch.setVisibility(View.GONE);
						searchBody.setVisibility(View.GONE);
						cityList.setVisibility(View.VISIBLE);
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(citySearch.getWindowToken(), 0); // 强制隐藏键盘
				}

			}
		});

		// 回车和返回键
		citySearch.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					citySearch.clearFocus();
					isEnter = true;
				} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
					isEnter = true;
				}
				// Returning false lets the key event go on to normal handling, so Back and Enter
				// still do their usual work after the flag is set.
				return false;
			}
		});

		citySearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i2,
										  int i3) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i2,
									  int i3) {
				// Empty text skips the search, so clearing the box leaves the last result adapter
				// in place.
				if (!citySearch.getText().toString().equals("")) {
					shifBySearch(citySearch.getText().toString());
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		// 搜索按钮
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isEnter) {
					isEnter = !isEnter;
					btnSearch.setVisibility(View.GONE);
					searchBody.setVisibility(View.GONE);
					cityList.setVisibility(View.VISIBLE);
				}
				citySearch.clearFocus();
				// Clearing the text fires onTextChanged with empty text, which runs no search. The
				// result list is then shown and the no-result text hidden, ready for the next
				// query.
				citySearch.setText("");
				searchList.setVisibility(View.VISIBLE);
				noInfoText.setVisibility(View.GONE);
			}
		});
		nowCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Taps do nothing until a location has been resolved to an area known to the
				// database.
				if (locationCity != null) {
					Constant.currentCity = locationCity;
					startActivity(JobListActivity.class);
					finish();
				}
			}
		});
	}

	/**
	 * 根据输入筛选城市并显示搜索结果
	 *
	 * @param inputInfo 输入的搜索内容
	 */
	private void shifBySearch(String inputInfo) {
		// The adapter is null until onRequestData has run. Input is upper-cased with a fixed
		// locale before matching, so "bj" becomes "BJ" and "xi" "XI" under any device locale.
		if (adapter != null) {
			ArrayList<AreaBean> result = adapter
					.getSearchResult(inputInfo.toUpperCase(Locale.US));
			CitySearchAdapter searchAdapter = new CitySearchAdapter(
					CitySelectActivity.this, result);
			searchList.setAdapter(searchAdapter);
		}
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_city_select);
		// 搜索相关设置
		cityList = (ListView) findViewById(R.id.city_list);
		// Inflated with no parent and added as a list header, so now_city is looked up in this
		// header, not in the activity layout.
		cityListHead = getLayoutInflater().inflate(R.layout.citylist_head, null);
		btnSearch = (Button) findViewById(R.id.city_search_btn);
		citySearch = (EditText) findViewById(R.id.city_search);
		searchList = (ListView) findViewById(R.id.search_list);
		nowCity = (TextView) cityListHead.findViewById(R.id.now_city);
		cityList.setSelector(R.color.transparent);
		cityList.addHeaderView(cityListHead);
		cityList.setBackgroundColor(getResources().getColor(R.color.transparent));
		cityList.setDividerHeight(0);

		searchBody = (LinearLayout) findViewById(R.id.search_body);
		noInfoText = (TextView) findViewById(R.id.no_info_tv);
		noInfoText.setText(R.string.no_info);
		noInfoText.setTextColor(getResources().getColor(R.color.font_black));
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRequestData() {

		showLoadingView(true);
		final DBManager dm = new DBManager(this);
		hotCityList = dm.getHotCity();
		cityArrayList = dm.getCitys();
		// nowCity is handed to the list adapter as well as being filled by the location callback
		// below.
		adapter = new CityListAdapter(this, cityArrayList, hotCityList, nowCity);
		cityList.setAdapter(adapter);
		RemoteService.getInstance().GetCurrentLocation(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object object) {
						location = (LocationBean) object;
						// locationCity is assigned from the level-3 ID before the result code is
						// checked, while the header text changes only when the result is 0.
						locationCity = dm.getAreaByID(location
								.getLocationLevel3ID());
						if (location != null && location.getResult() == 0) {
							nowCity.setText(location.getLocationName());
						}
						// The loading view shown at the start is hidden in both callbacks; the
						// database reads above finish before the request is sent.
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						showLoadingView(false);
					}
				});
	}
}
