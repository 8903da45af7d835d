/*
 * Shows a pull-to-refresh list of the vouchers that apply to one work, fetched from RemoteService
 * with the work id, and returns the user's choice to the caller through setResult. onInitView
 * builds the views and a header row holding the rule link, onInitVariable reads the work and
 * voucher ids from the intent, onInitEvent wires the clicks and refresh gestures, and
 * onRequestData starts the first load. The listLoading flag is shared by every path that calls
 * setList, so only one request runs at a time.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.MyAvailablePrivilegeAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.PrivilegeNewBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.UrlJump;
import cn.cyvolin.view.PullToRefreshViewC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/**
 * AvailableVouchersActiviy
 * <p>
 * A simple {@link BaseActivity} subclass.
 */
public class AvailableVouchersActiviy extends BaseActivity {

    private PullToRefreshViewC pullList;
    /**
     * Set true before each request and back to false on both success and failure, so the refresh
     * listeners skip gestures while a load is running.
     */
    private Boolean listLoading = false;
    private ListView listView;
    private View empty_view;
    private MyAvailablePrivilegeAdapter adapter;
    /**
     * Holds the most recent response, replaced on each successful load.
     */
    PrivilegeNewBean result;
    private ImageView leftImage;
    private TextView rightText;
    private View headView;
    private TextView rule;
    private TextView title;
    private int worksId;
    /**
     * Passed to the adapter together with the loaded data. Bundle.getInt gives 0 when the extra is
     * absent.
     */
    private int voucherId;

    /**
     * The code the caller receives through setResult when the user picks the clear-selection
     * action.
     */
    public static final int RESULTCODE = 1001;

    /**
     * Each call builds a new adapter from the whole response, so any refresh replaces the list
     * rather than appending to it.
     */
    protected void setList() {
        showLoadingView(true);
        listLoading = true;
        RemoteService.getInstance().GetApplicativeVouchers(this, new RequestCallback() {

            @Override
            public void onSuccess(Object data) {
                listLoading = false;
                result = (PrivilegeNewBean) data;
                // A result of 0 means success. Any other value keeps the old list and shows the
                // server's message instead.
                if (result.getResult() == 0) {
                    adapter = new MyAvailablePrivilegeAdapter(AvailableVouchersActiviy.this, result.getData(), voucherId);
                    listView.setAdapter(adapter);
                } else {
                    Constant.makeToast(AvailableVouchersActiviy.this, result.getMessage());
                }
                // Both outcomes hide the loading view and close the refresh indicators, so the
                // screen never stays stuck in a loading state.
                showLoadingView(false);
                pullListRefresMiss();
            }

            @Override
            public void onFail(Exception e) {
                listLoading = false;
                pullListRefresMiss();
                showLoadingView(false);
                Constant.makeToast(AvailableVouchersActiviy.this, getResources().getString(R.string.fail_message));
            }
        }, worksId);
    }


    /**
     * Closes both the header and the footer indicators, because either gesture may have started
     * the request.
     */
    private void pullListRefresMiss() {
        pullList.onHeaderRefreshComplete();
        pullList.onFooterRefreshComplete();
    }

    protected void onRelease() {
    }

    @Override
    protected void onInitEvent() {

        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullList.setOnHeaderRefreshListener(new PullToRefreshViewC.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshViewC view) {
                if (!listLoading) {
                    adapter = null;
                    setList();
                }
            }
        });

        pullList.setOnFooterRefreshListener(new PullToRefreshViewC.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshViewC view) {
                // The footer gesture sends the same request with no page value, so it reloads the
                // full list.
                if (!listLoading) {
                    setList();
                }

            }
        });
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlJump.jumpTo(AvailableVouchersActiviy.this, "http://act.example/Rule");
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends voucher id 0 and a fixed name under RESULTCODE, telling the caller that no
                // voucher is chosen.
                Intent intent = new Intent();
                // 优惠券编号
                intent.putExtra("VOUCHERS_ID", 0);
                // 优惠券名称
                intent.putExtra("VOUCHERS_NAME", "不使用优惠券");
                // 设置result
                setResult(RESULTCODE, intent);
                finish();
            }
        });
    }

    @Override
    protected void onInitVariable() {
        // 作品编号
        worksId = this.getIntent().getExtras().getInt("KEY_Works_ID");
        // 优惠券编号
        voucherId = this.getIntent().getExtras().getInt("VOUCHERS_ID");
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onRequestData() {
        title.setText("我的优惠");
        rightText.setText("清除选择");
        setList();
    }

    @Override
    protected void onUnLoadData() {
    }


    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_pulllistc);
        title = (TextView) findViewById(R.id.title);
        leftImage = (ImageView) findViewById(R.id.leftImg);
        rightText = (TextView) findViewById(R.id.rightText);
        pullList = (PullToRefreshViewC) findViewById(R.id.pulllist);
        listView = (ListView) findViewById(R.id.list);
        empty_view = findViewById(R.id.empty_view);
        listView.setEmptyView(empty_view);
        headView = View.inflate(this, R.layout.view_privilege_header, null);
        rule = (TextView) headView.findViewById(R.id.rule);
        // The header is added here, before setList attaches any adapter. On older Android
        // versions, a header added after setAdapter is rejected.
        listView.addHeaderView(headView);
    }
}
