/*
 * Shows the commodities of an order in a ListView. The list arrives as a parcelable ArrayList
 * extra under "key_order_comments" and is read in onInitVariable. onRequestData binds it to an
 * OrderCommentsAdapter and relies on onInitView having already found the ListView.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.OrderCommentsAdapter;
import cn.cyvolin.beans.CommodityDetailListBean;

import com.v210.frame.BaseActivity;

import java.util.ArrayList;

public class OrderCommentsActivity extends BaseActivity {

	private ListView orderComments;
	private ArrayList<CommodityDetailListBean> dataList;
	
	@Override
	protected void onTitleBarViewCreated(View titleBar) {
		((TextView) titleBar.findViewById(R.id.title)).setText(R.string.comment_str);
	}

	@Override
	protected void onInitEvent() {
		
	}

	@Override
	protected void onInitVariable() {
		// This is null when the launching intent carries no such extra, and onRequestData then
		// leaves the list without an adapter.
		dataList = getIntent().getParcelableArrayListExtra("key_order_comments");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_order_comments);
		orderComments = (ListView) findViewById(R.id.orderComments);
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		if(dataList != null) {
			OrderCommentsAdapter adapter = new OrderCommentsAdapter(this, dataList);
			orderComments.setAdapter(adapter);
		}
	}

	@Override
	protected void onUnLoadData() {
		
	}

}
