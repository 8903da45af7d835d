/*
 * Searches bargain listings by keyword near the device's location and pages through results with
 * pull-to-refresh. onInitVariable starts location and stores lat/lng when the callback arrives.
 * Enter or the search text runs startSearch, which saves the keyword to a comma-separated history
 * preference, resets paging and calls RemoteServiceData. Footer and header pulls reuse searchStr
 * to load the next page or reload page 1. listLoading blocks new pulls while a request is in
 * flight, and onUnLoadData stops location updates.
 */
package cn.cyvolin.app.client;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.StringAdapter;
import cn.cyvolin.adapter.client.SearchBargainListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.SearchBargainBean;
import cn.cyvolin.beans.SearchBargainDetail;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class SearchBargainMainActivity extends BaseActivity {

	/**
	 * 搜索列表
	 */
	private ListView commodityList;

	/**
	 * 搜索列表适配器
	 */
	private SearchBargainListAdapter adapter;

	/**
	 * 搜索列表数据
	 */
	private ArrayList<SearchBargainDetail> data;

	/**
	 * 返回
	 */
	private ImageView leftImg;

	/**
	 * 搜索发型
	 */
	private EditText ed;

	/**
	 * 搜索
	 */
	private TextView rightText;

	/**
	 * Shows the saved search history, while commodityList shows the results; the two are swapped
	 * by toggling visibility.
	 */
	private ListView listView;

	// 上下拉动
	private PullToRefreshViewC pullList;

	/**
	 * Pages are 1-based. The footer pull increments the page before requesting, and a failed
	 * request rolls it back.
	 */
	private int pageIndex = 1;

	/**
	 * listview 是否正在加载
	 */
	private Boolean listLoading = false;

	private LocationInterface locationInterface;

	/**
	 * Both stay 0 until the location callback fires, so a search before then sends 0,0.
	 */
	private double lng;
	private double lat;

	/**
	 * Last searched keyword, reused by both pull-to-refresh listeners.
	 */
	private String searchStr;

	private final View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event) {
			boolean state = false;

			// Keys other than Enter return false, so ordinary typing reaches the EditText.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				String keyword = ed.getText().toString().trim();
				// The search starts on key-down only; key-up is consumed as well.
				state = event.getAction() != KeyEvent.ACTION_DOWN
						|| startSearch(view, keyword);
			}
			return state;
		}
	};

	/**
	 * Always returns true, so the Enter key is consumed even for an empty keyword. In that case
	 * the keyboard is hidden and searchStr becomes "", but no request is made.
	 */
	public boolean startSearch(View view, String keyword) {
		this.searchStr = keyword;
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
		if (keyword != null && !keyword.equals("")) {
				// save record
				String histoyStr = FrameApplication
						.getInstance()
						.getPrefsManager()
						.getString(
								"search_Bargain_HairClass_history");
				// History is a single comma-joined string. With "a,b" stored, keyword "c" saves
				// "a,b,c" and keyword "b" leaves it unchanged.
				if (histoyStr != null && !"".equals(histoyStr)) {
					boolean isHistory = false;
					String[] data = histoyStr.split(",");
					if (data != null) {
						for (String string : data) {
							if (keyword.equals(string)) {
								isHistory = true;
								break;
							}
						}
						if (!isHistory) {
							FrameApplication
									.getInstance()
									.getPrefsManager()
									.putString(
											"search_Bargain_HairClass_history",
											histoyStr + "," + keyword);
						}
					}
				} else {
					FrameApplication
							.getInstance()
							.getPrefsManager()
							.putString(
									"search_Bargain_HairClass_history",
									keyword);
				}
				// Clears the old results and resets to page 1 before the first request, so results
				// from another keyword are not mixed in.
				adapter.dataClear();
				pageIndex = 1;
				RemoteServiceData(keyword);
		}
		return true;
	}
	
	private void RemoteServiceData(final String keyword){
		// Set before the request and cleared in both callbacks; while it is true, pull gestures
		// start no further request.
		listLoading = true;
		showLoadingView(true);
		RemoteService.getInstance().GetBargainMainSearch(
				SearchBargainMainActivity.this, new RequestCallback() {
					@Override
					public void onSuccess(Object result) {
						SearchBargainBean bean = (SearchBargainBean) result;
						if (bean.getResult() == 0) {
							// Rewrites the box with the searched keyword only on a successful
							// result.
							ed.setText(keyword);
							pullList.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							// Rows are appended only while getCount() is at least the requested
							// page. With a count of 3 and page 4, nothing is added and pageIndex
							// drops back to 3, so the next footer pull asks for 4 again.
							if(bean.getCount()>=pageIndex){
								adapter.AddData(bean.getData());
							}else{
								pageIndex=bean.getCount();
							}
							adapter.notifyDataSetChanged();
						} else {
							Constant.makeToast(
									SearchBargainMainActivity.this,
									bean.getMessage());
						}
						showLoadingView(false);
						listLoading = false;
						// Ends both header and footer animations, whichever gesture started the
						// request.
						pullListRefresMiss();
					}

					@Override
					public void onFail(Exception error) {
						// Rolls back the increment from a footer pull so a retry asks for the same
						// page; page 1 never goes below 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				}, keyword, lat, lng, pageIndex);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {

		setContentView(R.layout.act_usermain_cearch);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		ed = (EditText) findViewById(R.id.searchEdit);
		rightText = (TextView) findViewById(R.id.searchImg);
		listView = (ListView) findViewById(R.id.history);
		ed.setOnKeyListener(onKeyListener);
		commodityList = (ListView) findViewById(R.id.commodityList);
		pullList = (PullToRefreshViewC) findViewById(R.id.pulllist);

		adapter = new SearchBargainListAdapter(this, data);
		commodityList.setAdapter(adapter);

	}

	@Override
	protected void onLoadData() {
	
	}

	@Override
	protected void onRequestData() {
		
	}

	@Override
	protected void onInitVariable() {
		showLoadingView(true);
		data = new ArrayList<SearchBargainDetail>();

		locationInterface = new LocationInterface() {

			@Override
			public void location(double lon, double lat) {
				lng = lon;
				SearchBargainMainActivity.this.lat = lat;
				// Double.MIN_VALUE marks a failed fix: a location dialog appears and location
				// keeps running, while any other value stops location. The loading view is hidden
				// in both cases.
				if (lon == Double.MIN_VALUE) {
					Constant.showLocationDialogC(SearchBargainMainActivity.this);
				} else {
					FrameApplication.getInstance().stopLocation();
				}
				showLoadingView(false);
			}
		};
		// The listener is registered before startLocation so the first fix is not missed;
		// onUnLoadData removes it again.
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();

	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String keyword = ed.getText().toString().trim();
				// Unlike the Enter path, which ignores an empty keyword silently, this button
				// warns the user.
				if (keyword.length() == 0) {
					Constant.makeToast(
							SearchBargainMainActivity.this,
							getString(R.string.search_keyword_none));
				} else {
					// Hides history and shows the result list before searching, since startSearch
					// itself does not change visibility.
					listView.setVisibility(View.GONE);
					adapter.dataClear();
					pullList.setVisibility(View.VISIBLE);
					startSearch(view, keyword);
				}
			}
		});

		ed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setVisibility(View.VISIBLE);
			}
		});

		ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// Each time the box gains focus, the history list is rebuilt from the preference.
				// The adapter also gets the preference key.
				if (hasFocus) {
					String histoyStr = FrameApplication
							.getInstance()
							.getPrefsManager()
							.getString(
									"search_Bargain_HairClass_history");
					// With no stored history, the list keeps whatever adapter it had.
					if (histoyStr != null) {
						String[] data = histoyStr.split(",");
						if (data != null) {
							StringAdapter listAdapter = new StringAdapter(
									SearchBargainMainActivity.this, data,
									"search_Bargain_HairClass_history");
							listView.setAdapter(listAdapter);
						}
					}
				}
			}
		});

		pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					// Advances the page before requesting; RemoteServiceData's failure path undoes
					// this.
					pageIndex++;
					RemoteServiceData(searchStr);
				}
			}
		});

		pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageIndex = 1;
					// Clears the data list and restarts at page 1 for the same searchStr.
					data.clear();
					RemoteServiceData(searchStr);
				}
			}
		});

	}

	private void pullListRefresMiss() {
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}

	@Override
	protected void onUnLoadData() {
		FrameApplication.getInstance().stopLocation();
		// Clearing the listener means later location callbacks no longer reach this activity.
		FrameApplication.getInstance().setLocationInterface(null);
	}


}
