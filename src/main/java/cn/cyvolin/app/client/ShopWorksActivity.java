/*
 * Shows a shop's works in a grid that pages through a remote request. Pulling down restarts from
 * page 1, and pulling up asks for the next page. The adapter is created once in onInitView, each
 * accepted page is handed to its AddData, and activity_n is the empty-state panel that an empty
 * first page reveals. lat, lng and shopID come from the launching intent, and listLoading keeps a
 * pull from starting a second request while one is running.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.client.ShopWorksAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.ShopWorksBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/**
 * 店内作品列表
 */
public class ShopWorksActivity extends BaseActivity {

	private ImageView leftImg;
	private TextView title;

	private GridView gridView;
	private ShopWorksAdapter adapter;

	private int type;
	private double lat,lng;
	private String shopID;
	private int pageindex;
	private int commodityType;

	private LinearLayout activity_n;
	private Boolean listLoading = false;

	private PullToRefreshViewC pulllist;

	private ArrayList<String> data;


	@Override
	protected void onInitEvent() {

		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 下拉刷新
		pulllist.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageindex = 1;
					data.clear();
					adapter.clearData();
					getShopWorks();
				}
			}
		});

		// 上拉加载
		pulllist.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshViewC view) {
				if (!listLoading) {
					pageindex++;
					getShopWorks();
				}
			}
		});

	}

	protected void pullListRefresMiss() {
		pulllist.onFooterRefreshComplete();
		pulllist.onHeaderRefreshComplete();
	}

	@Override
	protected void onInitVariable() {
		// Missing extras give 0 for the coordinates and null for shopID, and these are sent
		// unchanged with each request.
		lat = getIntent().getDoubleExtra("shop_lat", 0);
		lng = getIntent().getDoubleExtra("shop_lng", 0);
		shopID = getIntent().getStringExtra("shop_ID");
		data = new ArrayList<String>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_shop_show);

		pulllist = (PullToRefreshViewC) findViewById(R.id.pulllist);
		gridView = (GridView) findViewById(R.id.shop_show);
		title=(TextView) findViewById(R.id.title);
		leftImg=(ImageView)findViewById(R.id.leftImg);

		activity_n = (LinearLayout) findViewById(R.id.activity_n);

		adapter = new ShopWorksAdapter(this, data);
		gridView.setAdapter(adapter);

		title.setText("店内作品");

	}

	@Override
	protected void onLoadData() {

	}

	private void getShopWorks() {
		showLoadingView(true);
		listLoading = true;
		
		RemoteService.getInstance().GetBargainShopDetailWorks(ShopWorksActivity.this, new RequestCallback() {
			@Override
			public void onSuccess(Object object) {
				ShopWorksBean bean = (ShopWorksBean) object;
				if (bean.getResult() == 0) {

					// After this, data points at the reply's list (or a new empty list), not the
					// list given to the adapter in onInitView.
					data = bean.getData() != null ? bean.getData() : new ArrayList<String>();

					// A non-empty reply hides the empty panel and shows the grid before the page
					// check.
					if (bean.getData() != null && bean.getData().size() > 0) {
						activity_n.setVisibility(View.GONE);
						pulllist.setVisibility(View.VISIBLE);
						// A page number above the reply's count is not added, and the index is
						// pulled back to the count. Example: count 2 with pageindex 3 drops the
						// page and sets pageindex to 2, so the next pull asks for page 3 again.
						if (bean.getCount() >= pageindex) {
							adapter.AddData(data);
						} else {
							pageindex = bean.getCount();
						}
					} else if (pageindex == 1) {
						// Shown on an empty first page, and pulllist is not
						// hidden here.
						activity_n.setVisibility(View.VISIBLE);
					}

				}
				showLoadingView(false);
				listLoading = false;
				pullListRefresMiss();
			}

			@Override
			public void onFail(Exception e) {
				// Undoes the footer increment, so the next pull requests the same page again.
				if (pageindex > 1) {
					pageindex--;
				}
				showLoadingView(false);
				listLoading = false;
				pullListRefresMiss();
			}
		}, 3, shopID, pageindex,lat,lng,1,1);
	}

	@Override
	protected void onRequestData() {
		// The first load always starts at page 1, with an empty grid.
		pageindex = 1;
		getShopWorks();
	}

	@Override
	protected void onUnLoadData() {

	}

}
