/*
 * Shows the points mall, with the user's current points and a paged grid of commodities. Each load
 * first fetches the points. Only after that request succeeds does it fetch the commodity page for
 * pageIndex, so a failed points request also skips the grid. The listLoading flag stays set across
 * both requests and blocks overlapping pulls. Tapping the points figure or its label opens the
 * points screen once the data has loaded.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.adapter.client.IntegralCommdityGridAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.IntegralBean;
import cn.cyvolin.beans.IntegralCommodityDetail;
import cn.cyvolin.beans.IntegralCommodityList;
import cn.cyvolin.beans.IntegralDataBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/** 积分商城 */
public class IntegralMailActivity extends BaseActivity {

	private ImageView leftImg;
	private TextView title, record;
	private PullToRefreshViewC pulllist;
	private GridView gridView;
	private IntegralCommdityGridAdapter adapter;
	private LinearLayout empty_view;
	private TextView integra, integra_title;
	private List<IntegralCommodityDetail> list;
	private int pageIndex;
	private Boolean listLoading = false;
	private IntegralDataBean integralData;

	@Override
	protected void onInitVariable() {
		list = new ArrayList<IntegralCommodityDetail>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_commodity_show);
		pulllist = (PullToRefreshViewC) findViewById(R.id.pulllist);
		gridView = (GridView) findViewById(R.id.gridView);
		empty_view = (LinearLayout) findViewById(R.id.empty_view);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		record = (TextView) findViewById(R.id.record);
		integra = (TextView) findViewById(R.id.integra);
		integra_title = (TextView) findViewById(R.id.integra_title);
		// clickListener is a field initializer, so it is already assigned when this method runs,
		// even though it is declared further down.
		integra_title.setOnClickListener(clickListener);
		integra.setOnClickListener(clickListener);
		adapter = new IntegralCommdityGridAdapter(list, this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回
				finish();
			}
		});
		record.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 兑换记录
				startActivity(IntegralExchangeLogActivity.class);
			}
		});
		pulllist
				.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							pageIndex = 1;
							// The backing list is emptied before page 1 is requested, so refreshed
							// items are not appended after old ones.
							list.clear();
							setList();
						}
					}
				});
		pulllist
				.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							pageIndex++;
							setList();
						}
					}
				});
	}

	/**
	 * 显示我的积分
	 */
	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 积分尚未加载
			if (integralData == null) {
				// Ignored until a points response with result 0 has supplied data.
				return;
			}
			Intent i = new Intent();
			i.putExtra("My_integral_Explain",
					integralData.getExplain());
			i.putExtra("My_integral",
					integralData.getIntegral().getIntegral());
			startActivity(MyIntegralActivity.class, i);
		}
	};

	@Override
	protected void onRequestData() {
		title.setText(R.string.my_integral_mall);
		pageIndex = 1;
		setList();
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onLoadData() {

	}

	/** 设置积分和商品列表 */
	private void setList() {
		listLoading = true;
		showLoadingView(true);
		// The points request carries no page number; only the commodity request below uses
		// pageIndex.
		RemoteService.getInstance().GetIntegral(IntegralMailActivity.this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object baseBean) {
						IntegralBean bean = (IntegralBean) baseBean;
						if (bean.getResult() == 0) {
							//取积分
							integralData = bean.getData();
							if (integralData != null) {
								integra.setText(String
										.valueOf(integralData
												.getIntegral()
												.getIntegral()));
							}
						}
						// The commodity page is requested even when the points result is non-zero,
						// so the grid can load without a points figure.
						getCommodityList();
						showLoadingView(false);
						// The pull indicators are reset before the commodity page arrives;
						// getCommodityList stops them again and clears the flag when it returns.
						pullListRefresMiss();
					}

					@Override
					public void onFail(Exception e) {
						// A failed points request undoes a pull-up increment, since no commodity
						// page was fetched: page 3 drops to 2.
						if (pageIndex > 1) {
							pageIndex--;
						}
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				});
	}

	/** 获取商品列表 */
	private void getCommodityList() {
		showLoadingView(false);
		RemoteService.getInstance().GetIntegralCommodityList(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object baseBean) {
						IntegralCommodityList bean = (IntegralCommodityList) baseBean;
						if (bean.getResult() == 0) {
							// As in the exchange log, getCount is treated as the total page count;
							// a request past it resets pageIndex to that count and appends
							// nothing.
							if (bean.getCount() >= pageIndex) {
								adapter.AddData(bean.getData());
							} else {
								pageIndex = bean.getCount();
							}
						}
						// The flag is cleared only here or on failure, so pulls stay blocked for
						// the whole points-then-commodities chain.
						listLoading = false;
						pullListRefresMiss();
					}

					@Override
					public void onFail(Exception e) {
						if (pageIndex > 1) {
							pageIndex--;
						}
						listLoading = false;
						pullListRefresMiss();
					}
				}, pageIndex);
	}

	protected void pullListRefresMiss() {
		pulllist.onFooterRefreshComplete();
		pulllist.onHeaderRefreshComplete();
	}
}
