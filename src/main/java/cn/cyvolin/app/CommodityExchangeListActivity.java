/*
 * Shows the list of commodities that can be bought with coins. onInitView binds the ListView, and
 * onRequestData fetches the list through RemoteService. On success the returned commodity list is
 * wrapped in a CommodityExchangeListAdapter and set on the view. Both success and failure hide the
 * loading view.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CommodityExchangeListAdapter;
import cn.cyvolin.beans.ExchangeCommodityListBean;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/**
 * 钱币兑换商品列表
 *
 */
public class CommodityExchangeListActivity extends BaseActivity {
    private ListView listView;
    private ExchangeCommodityListBean exchangeCommodityListBean;
    private CommodityExchangeListAdapter adapter;

    @Override
    protected void onInitEvent() {

    }

    @Override
    protected void onTitleBarViewCreated(View headerView) {
        ((TextView) headerView.findViewById(R.id.title)).setText(R.string.exchange_product_list);
        ImageView right_btn = (ImageView) headerView.findViewById(R.id.rightImg);
        right_btn.setVisibility(View.GONE);
    }

    @Override
    protected void onInitVariable() {

    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_commodity_exchange);
        listView = (ListView) findViewById(R.id.list_secect);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onUnLoadData() {

    }

    @Override
    protected void onRequestData() {
        RemoteService.getInstance().ExchangeCommodityList(CommodityExchangeListActivity.this, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                exchangeCommodityListBean = (ExchangeCommodityListBean) data;
                // Each successful response builds a new adapter that replaces any previous one.
                adapter = new CommodityExchangeListAdapter(exchangeCommodityListBean.getCommodityList(), CommodityExchangeListActivity.this);
                listView.setAdapter(adapter);
                showLoadingView(false);
            }

            @Override
            public void onFail(Exception e) {
                showLoadingView(false);
            }
        });
    }
}
