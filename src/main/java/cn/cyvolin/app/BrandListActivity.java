/*
 * Shows the brand list. onInitView binds the ListView, and onLoadData requests BrandList from
 * RemoteService. When the result is 0, the returned list is wrapped in a BrandListAdapter and set
 * on the view. The loading view is hidden on success and on failure; any other result leaves the
 * list empty with no message.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.BrandListAdapter;
import cn.cyvolin.beans.BrandListBeans;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class BrandListActivity extends BaseActivity{
	private ListView brandListView;
	/**
	 * Sets the title bar text to the brand_list string.
	 */
	protected void onTitleBarViewCreated(View view) {
		TextView textView=(TextView) view.findViewById(R.id.title);
		textView.setText(R.string.brand_list);
	}
	@Override
	protected void onInitEvent() {
	}

	@Override
	protected void onInitVariable() {	
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_brand_list);
		brandListView=(ListView) findViewById(R.id.brand_list);
	}

	@Override
	protected void onLoadData() {
		showLoadingView(true);
		RemoteService.getInstance().BrandList(this, new RequestCallback() {
			public void onSuccess(Object result) {
				BrandListBeans listBeans=(BrandListBeans) result;
				if(listBeans.getResult()==0){
					BrandListAdapter adapter=new BrandListAdapter(BrandListActivity.this, listBeans.getBrandList());
					brandListView.setAdapter(adapter);
				}
				showLoadingView(false);
			}
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		});
		
		
	}

	@Override
	protected void onRequestData() {
	}

	@Override
	protected void onUnLoadData() {		
	}
}
