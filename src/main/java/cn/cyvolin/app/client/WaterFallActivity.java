/*
 * Shows a paged list of images for one hair style, whose id and name come from the launching
 * intent. onRequestData loads page 1 through RemoteServiceData; pull-to-refresh drops the adapter
 * and reloads page 1, and load-more advances pageIndex and fetches the next page, which the
 * adapter appends. listLoading is true while a request is in flight, so refresh and load-more are
 * ignored until it finishes.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.WaterFallAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.HairStyleResult;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.view.XListView;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/**
 * 瀑布流
 * 
 */

public class WaterFallActivity extends BaseActivity implements XListView.IXListViewListener {

	private ImageView leftImg;// 左键
	private TextView title;// 标题

	private XListView listView;

	private int id;// 发型id
	private String titleString;// 标题

	/**
	 * True from the moment a request is sent until its callback runs.
	 */
	private Boolean listLoading;
	private int pageIndex;

	private WaterFallAdapter adapter;

	@Override
	protected void onInitVariable() {
		// Falls back to 0 when the extra is missing.
		id = getIntent().getIntExtra("hair_style_id", 0);
		titleString = getIntent().getStringExtra("hair_style_Name");
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onUnLoadData() {

	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_waterfall);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		title = (TextView) findViewById(R.id.title);
		listView = (XListView) findViewById(R.id.listView);

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WaterFallActivity.this.finish();
			}
		});
	}

	protected void onRelease() {

	}

	@Override
	protected void onRequestData() {
		pageIndex = 1;
		if (titleString != null) {
			title.setText(titleString);
		}

		RemoteServiceData();
	}

	private void RemoteServiceData() {
		showLoadingView(true);
		listLoading = true;
		RemoteService.getInstance().GetHairStyleImageList(this, new RequestCallback() {

			@Override
			public void onSuccess(Object entity) {

				HairStyleResult listResult = (HairStyleResult) entity;
				if (listResult.getResult() == 0) {
					// A null adapter means the first page or a refresh, so a new adapter replaces
					// the list; otherwise the page is appended to the existing one.
					if (adapter == null) {
						adapter = new WaterFallAdapter(WaterFallActivity.this, listResult.getData());
						listView.setAdapter(adapter);
					} else {
						adapter.AddData(listResult.getData());
					}
				} else {
					Constant.makeToast(WaterFallActivity.this, listResult.getMessage());
					// Rolls the page back so the next load-more asks for the same page again: a
					// failed page 3 sets pageIndex to 2, and the next load-more requests 3.
					if (pageIndex > 1) {
						pageIndex--;
					}
				}
				showLoadingView(false);
				listLoading = false;
				// Ends both the refresh and the load-more indicators, since either one may have
				// started this request.
				PullListRefresMiss();
			}

			@Override
			public void onFail(Exception ex) {
				if (pageIndex > 1) {
					pageIndex--;
				}
				showLoadingView(false);
				listLoading = false;
				PullListRefresMiss();
				Constant.makeToast(WaterFallActivity.this, getString(R.string.fail_message));
			}
		}, id, pageIndex);
	}

	protected void PullListRefresMiss() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		if (listLoading) {
			return;
		} else {
			// Clearing the adapter makes the next success build a fresh list instead of appending
			// to the old one.
			adapter = null;
			pageIndex = 1;
			RemoteServiceData();
		}
	}

	@Override
	public void onLoadMore() {
		if (listLoading) {
			return;
		} else {
			pageIndex++;
			RemoteServiceData();
		}
	}
}
