/*
 * Pages through the images of one hairstyle category in an XListView, using the category id passed
 * in the intent. RemoteServiceData requests page pageIndex; on success it either creates a new
 * adapter and sets it on the list, or appends to the current adapter. Pull-to-refresh clears the
 * adapter and restarts at page 1, so the next result replaces the list, while load-more advances
 * the page and appends. listLoading blocks a new request while one is in flight.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.beans.HairStyleResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.XListView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/**
 * 发形图列表界面
 */
public class WaterFallActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView listView;
	private cn.cyvolin.adapter.WaterFallAdapter adapter;
	private TextView title;
	private ImageView leftImg;
	
	private int id;
	private String titleString;
	/**
	 * Set to true when a request starts and to false in both callbacks; onRefresh and onLoadMore
	 * do nothing while it is true.
	 */
	private Boolean listLoading;
	private int pageIndex;

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		super.onTitleBarViewCreated(headerView);
		title = (TextView)headerView.findViewById(R.id.title);
		leftImg = (ImageView)headerView.findViewById(R.id.leftImg);
	}

	public void RemoteServiceData() {
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetHairStyleImageList(this, new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				HairStyleResult result = (HairStyleResult)data;
				if(result.getResult() == 0 ){
					// A null adapter means a first load or a refresh, so the page becomes a fresh
					// adapter instead of being appended.
					if(adapter == null){
						 adapter = new cn.cyvolin.adapter.WaterFallAdapter(WaterFallActivity.this, result.getData());
						 listView.setAdapter(adapter);
					 }else{
						 adapter.AddData(result.getData());
					 }
				}else{
					Constant.makeToast(WaterFallActivity.this, result.getMessage());
				}
				showLoadingView(false);
				listLoading = false;
				// Both callbacks stop the refresh and load-more indicators so the list gestures
				// can run again.
				PullListRefresMiss();
			}

			@Override
			public void onFail(Exception e) {
				// Page 1 is never lowered, so a failed refresh or first load stays at page 1.
				if(pageIndex > 1){
					pageIndex --;
				}
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss();
				Constant.makeToast(WaterFallActivity.this, getString(R.string.fail_message));
			}
		},id,pageIndex);
	}
	
	  protected void PullListRefresMiss() {
		listView.stopRefresh();
	    listView.stopLoadMore();
	  }

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onInitVariable() {
		// Defaults to 0 when the extra is absent; this id is sent with every page request.
		id = getIntent().getIntExtra("hair_style_id", 0);
		titleString = getIntent().getStringExtra("hair_style_Name");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_waterfall_b);
		listView = (XListView)findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		pageIndex = 1;
		if(title != null){
			title.setText(titleString);
		}
		RemoteServiceData();
	}

	@Override
	protected void onUnLoadData() {
		
	}

	@Override
	public void onRefresh() {
		if(!listLoading){
			// Dropping the adapter makes the next successful response build a new one, which
			// replaces the old rows.
			adapter = null;
			pageIndex = 1;
			RemoteServiceData();
		}
	}

	@Override
	public void onLoadMore() {
		if(!listLoading){
			// Raised before the request and restored in onFail when it fails.
			pageIndex ++;
			RemoteServiceData();
		}
	}
}
