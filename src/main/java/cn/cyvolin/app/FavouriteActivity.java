/*
 * Shows the user's favourite commodities, loaded once in onLoadData through
 * RemoteService.FavCommodityList into a new adapter. An empty view holds a button that opens the
 * shop and closes this screen.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.FavouriteListAdapter;
import cn.cyvolin.beans.FavouriteListBeans;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/**
 * 我的收藏
 */
public class FavouriteActivity extends BaseActivity {

	private View emptyView;
	private ListView favList;
	private Button btnToBuy;

	@Override
	protected void onTitleBarViewCreated(View headerView) {

		TextView title = (TextView) headerView.findViewById(R.id.title);
		title.setText(R.string.favourite_str);
	}

	@Override
	protected void onInitEvent() {
		btnToBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(CyvolinShopActivity.class);
				// Finishing here means going back from the shop does not return to this list.
				finish();
			}
		});
	}

	@Override
	protected void onInitVariable() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_favourite_list);
		favList = (ListView) findViewById(R.id.fav_list);
		emptyView = findViewById(R.id.empty_view);
		btnToBuy = (Button) emptyView.findViewById(R.id.toBuy);
		// The list shows the empty view, and with it the buy button, whenever it has no adapter or
		// no rows, including before the reply arrives.
		favList.setEmptyView(emptyView);
	}

	@Override
	protected void onLoadData() {
		showLoadingView(true);
		RemoteService.getInstance().FavCommodityList(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object o) {
						FavouriteListBeans resultBean = (FavouriteListBeans) o;
						FavouriteListAdapter adapter = new FavouriteListAdapter(
								FavouriteActivity.this,
								resultBean.getCommodityList());
						favList.setAdapter(adapter);
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						// The adapter is left as it was, so after a failed first load the empty
						// view stays visible.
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
