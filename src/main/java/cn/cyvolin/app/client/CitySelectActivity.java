/*
 * Shows the list of cities from the server, requested with the device position. onInitVariable
 * shows the loading view, registers a location callback and starts location. The callback stores
 * the coordinates, or shows a location dialog when longitude equals Double.MIN_VALUE, then loads
 * the list and stops location. A successful response feeds the hot and full city lists into a
 * CityListAdapter. Focusing the search box swaps the city list for the search panel; losing focus
 * swaps them back. onUnLoadData stops location and clears the callback.
 */
package cn.cyvolin.app.client;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.CityListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.CityListBean;
import cn.cyvolin.beans.GetCityListResult;
import cn.cyvolin.beans.IdNameBean;
import cn.cyvolin.beans.LocationBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.frame.LocationInterface;
import com.v210.net.RequestCallback;

import java.util.List;

public class CitySelectActivity extends BaseActivity {
	

	private TextView title;
	private ListView cityList;//显示主要城市列表ListView
	private ImageView leftImage;//左侧返回按钮
	private CityListAdapter adapter;
	private Button btnSearch;//搜索按钮
	private EditText citySearch;//搜索框
	private LinearLayout searchBody;//搜索展现体
	private ListView searchList;//搜索结果列表
	private TextView noInfoText;//空提示
	private List<IdNameBean> hotCityList;//热门城市
	private List<CityListBean> cityArrayList;//城市列表

	/**
	 * Both start at 0 and are only set when a position arrives; GetCityList sends whatever is
	 * stored, so a failed fix sends the earlier values.
	 */
	private double longitude,latitude;
	
	private LocationBean location;
	private LocationInterface locationInterface;
	/**
	 * Name passed in the "key_city_name" extra, replaced by an empty string when absent.
	 */
	String cityString ;
	private TextView nowCity;

	/**
	 * Cleared on gaining focus and flipped on losing it, so each loss of focus restores the city
	 * list once.
	 */
	private boolean isEnter = false;
	@Override
	protected void onInitEvent() {

		leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CitySelectActivity.this.finish();
			}
		});
		
		citySearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows the search button and results panel and hides the main list.
				if(hasFocus){
					isEnter=false;
					btnSearch.setVisibility(View.VISIBLE);
					searchBody.setVisibility(View.VISIBLE);
					cityList.setVisibility(View.GONE);
				}else{
					// isEnter is reset each time the search box gains focus, so every loss of focus
					// restores the city list and hides the keyboard.
					if(!isEnter){
						isEnter=!isEnter;
						btnSearch.setVisibility(View.GONE);
						searchBody.setVisibility(View.GONE);
						cityList.setVisibility(View.VISIBLE);
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(citySearch.getWindowToken(), 0); 
				}
			}
		});
		
		
	}

	/**
	 * 获取城市列表
	 */
	private void GetCityList() {
		RemoteService.getInstance().GetCityList(this,new RequestCallback() {

			@Override
			public void onSuccess(Object object) {
				GetCityListResult getCityListResult = (GetCityListResult) object;
				if(getCityListResult.getResult() == 0){
					// Both lists come from the same response, and a new adapter is built for each
					// successful response.
					hotCityList = getCityListResult.getData().getHotCityList();
					cityArrayList = getCityListResult.getData().getCityList();
					adapter=new CityListAdapter(CitySelectActivity.this, cityArrayList, hotCityList,nowCity);
					cityList.setAdapter(adapter);
					
				}else{
					Constant.makeToast(CitySelectActivity.this, getCityListResult.getMessage());
				}
				// Hidden on every path, success or failure, matching the showLoadingView(true) in
				// onInitVariable.
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(CitySelectActivity.this, getResources().getString(R.string.fail_message));
				showLoadingView(false);
			}
		}, latitude,longitude);
	}
	
	@Override
	protected void onInitVariable() {
		cityString = getIntent().getStringExtra("key_city_name");
		if(cityString==null){
			cityString="";
		}
		showLoadingView(true);
		
	
		
		locationInterface = new LocationInterface() {
			
			@Override
			public void location(double longitude, double latitude) {
				// Double.MIN_VALUE marks "no position"; in that case the location dialog is shown,
				// but the list is still requested with the stored coordinates.
				if(longitude!=Double.MIN_VALUE){
				CitySelectActivity.this.longitude=longitude;
					CitySelectActivity.this.latitude=latitude;
					GetCityList();
					// Location is stopped after the first report in both branches.
					FrameApplication.getInstance().stopLocation();
				}else{
		
					Constant.showLocationDialogC(CitySelectActivity.this);
					GetCityList();
					FrameApplication.getInstance().stopLocation();
				}
			}
		};
		
		FrameApplication.getInstance().setLocationInterface(locationInterface);
		FrameApplication.getInstance().startLocation();
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
		title.setText("城市列表");				
	}

	@Override
	protected void onUnLoadData() {
		// Stopping location and clearing the callback means no later report can reach this
		// activity after it unloads.
		FrameApplication.getInstance().stopLocation();
		FrameApplication.getInstance().setLocationInterface(null);
	}

	protected void onRelease() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.city_select_fragment);
		title = (TextView) findViewById(R.id.title);
		leftImage = (ImageView) findViewById(R.id.leftImg);
		cityList = (ListView) findViewById(R.id.city_list);
		btnSearch = (Button) findViewById(R.id.city_search_btn);
		citySearch = (EditText) findViewById(R.id.city_search);
		searchList = (ListView) findViewById(R.id.search_list);
		// A transparent selector and background with zero divider height give the rows no press
		// highlight or separator lines.
		cityList.setSelector(R.color.transparent);
		cityList.setBackgroundColor(getResources().getColor(R.color.transparent));
		cityList.setDividerHeight(0);
		searchBody = (LinearLayout) findViewById(R.id.search_body);
		noInfoText = (TextView) findViewById(R.id.no_info_tv);
		noInfoText.setText(R.string.no_info);
		noInfoText.setTextColor(getResources().getColor(R.color.font_black));
	}

}
