/*
 * Lists the user's points exchanges page by page, using header and footer pulls. Every load goes
 * through setList, which sets a loading flag that both pull listeners check, so only one request
 * runs at a time. Successful pages are appended to the adapter. When nothing has been loaded, a
 * no-records layout replaces the list, and goMall opens the mall.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.IntegralExchangeAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.IntegralExchangeDetail;
import cn.cyvolin.beans.IntegralExchangeLogBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/** 兑换记录 */
public class IntegralExchangeLogActivity extends BaseActivity {

	private TextView title;
	private ImageView leftImg;
	private LinearLayout notIntegral, yesIntegral;
	private PullToRefreshViewC pullList;
	private ListView listView;
	private ArrayList<IntegralExchangeDetail> data;
	private IntegralExchangeLogBean bean;
	private IntegralExchangeAdapter adapter;
	private View empty_view;
	/**
	 * One-based page number sent with each request; the callbacks move it back on failure or past
	 * the last page.
	 */
	private int pageIndex;
	private Button goMall;
	private boolean listLoading = false;

	@Override
	protected void onInitVariable() {
		data = new ArrayList<IntegralExchangeDetail>();
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_integral_exchange_log);
		notIntegral = (LinearLayout) findViewById(R.id.is_integral_exchange_n);
		yesIntegral = (LinearLayout) findViewById(R.id.is_integral_exchange_y);
		goMall = (Button) findViewById(R.id.go_integralMall);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		pullList = (PullToRefreshViewC) findViewById(R.id.pulllist);
		listView = (ListView) findViewById(R.id.list);
		empty_view = findViewById(R.id.empty_view);
		listView.setEmptyView(empty_view);
		adapter = new IntegralExchangeAdapter(this, data);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onInitEvent() {
		goMall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(IntegralMailActivity.class);
				finish();
			}
		});
		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//往回
				finish();
			}
		});
		pullList
				.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// Refresh restarts from page 1 and empties the adapter first, so the
							// first page is not appended after old rows.
							pageIndex = 1;
							adapter.dataClear();
							setList();
						}
					}
				});
		pullList
				.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshViewC view) {
						if (!listLoading) {
							// The page is advanced before the request; the callbacks undo this if
							// the request fails or the page is beyond the total.
							pageIndex++;
							setList();
						}
					}
				});
	}

	@Override
	protected void onRequestData() {
		title.setText("兑换记录");
		pageIndex = 1;
		setList();
	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onLoadData() {

	}

	/** 设置列表 */
	private void setList() {
		listLoading = true;
		showLoadingView(true);
		RemoteService.getInstance().GetIntegralExchangeLog(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object baseBean) {
						bean = (IntegralExchangeLogBean) baseBean;
						if (bean.getResult() == 0) {
							// A null or empty page shows the no-records layout and hides the list
							// only when no rows are already shown.
							if (bean.getData() == null
									|| bean.getData().size() <= 0) {
								//没有记录
								if (adapter.getCount() <= 0) {
									notIntegral.setVisibility(View.VISIBLE);
									yesIntegral.setVisibility(View.GONE);
								}
							} else {
								// getCount is compared with the page number, so it acts as the
								// total page count: with a count of 3, pages 1 to 3 are appended.
								if (bean.getCount() >= pageIndex) {
									//有记录
									notIntegral.setVisibility(View.GONE);
									yesIntegral.setVisibility(View.VISIBLE);
									data = bean
											.getData();
									adapter.AddData(data);
								} else {
									//没有新数据加载
									pageIndex = bean.getCount();
								}
							}
						}
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}

					@Override
					public void onFail(Exception e) {
						// Undoes the increment of a failed pull-up, e.g. page 3 falls back to 2 so
						// the next pull retries 3; page 1 is never lowered.
						if (pageIndex > 1) {
							pageIndex--;
						}
						showLoadingView(false);
						listLoading = false;
						pullListRefresMiss();
					}
				}, pageIndex);
	}

	/** 停止刷新动画 */
	private void pullListRefresMiss() {
		// Both indicators are stopped because the callbacks do not track which pull started the
		// load.
		pullList.onHeaderRefreshComplete();
		pullList.onFooterRefreshComplete();
	}
}
