/*
 * Shows the vouchers that apply to the work ID from the KEY_WORKID extra and returns the one the
 * user taps to the calling screen. onInitVariable reads the ID, onInitView sets up the list and
 * its empty view, and onRequestData starts RemoteServiceDataFirst. The success callback of that
 * request stores the returned list in data and hands it to the adapter. The item-click handler
 * reads from that same field, so a tap before the first successful response does nothing. A tap
 * after it finishes the activity with result code 1001 and the chosen PrivilegeNewDetail under
 * RESULT_DATA.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.MyPrivilegeListAdapterNew;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.PrivilegeNewBean;
import cn.cyvolin.beans.PrivilegeNewDetail;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class SelectVoucherActivity extends BaseActivity {
    private TextView title;
    private ImageView leftImg;
    private MyPrivilegeListAdapterNew adapterFirst;
    /**
     * Compared with the server's count before new data is accepted; it starts at 0 and is only
     * reassigned when the count is smaller than it.
     */
    private int pageIndexFirst = 0;
    private View empty_view;
    /**
     * Defaults to 0 when the starting Intent has no KEY_WORKID extra; it is passed unchanged as
     * the last argument of GetApplicativeVouchers.
     */
    private int workID;
    /**
     * Latest list from the server; the click handler indexes into it by row position, so it has to
     * match what the adapter shows.
     */
    private ArrayList<PrivilegeNewDetail> data;
    private ListView listView;

    @Override
    protected void onInitEvent() {
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener dereferences listView, so this must run after onInitView has assigned it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards taps that come before the first successful load, while data is still
                // null.
                if (data != null) {
                    PrivilegeNewDetail bean = data.get(position);
                    Intent it = new Intent();
                    it.putExtra("RESULT_DATA", bean);
                    // Result code 1001 and the RESULT_DATA key are what the calling screen has to
                    // check for when it receives the result.
                    setResult(1001, it);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onInitVariable() {
        workID = getIntent().getIntExtra("KEY_WORKID", 0);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_select_voucher);
        title = (TextView) this.findViewById(R.id.title);
        leftImg = (ImageView) this.findViewById(R.id.leftImg);
        empty_view = this.findViewById(R.id.empty_view);
        title.setText("选择优惠券");
        listView = (ListView) this.findViewById(R.id.listView);
        listView.setEmptyView(empty_view);
    }

    @Override
    protected void onLoadData() {
    }

    private void RemoteServiceDataFirst() {
        showLoadingView(true);
        RemoteService.getInstance().GetApplicativeVouchers(this, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                PrivilegeNewBean beanResult = (PrivilegeNewBean) o;
                if (beanResult.getResult() == 0) {
                    // With pageIndexFirst at 0, any count of 0 or more passes; for example, a
                    // count of 7 stores the list, and only a negative count would take the else
                    // branch.
                    if (beanResult.getCount() >= pageIndexFirst) {
                        data = beanResult.getData();
                        // The first response creates the adapter and attaches it; later responses
                        // go through AddData on the existing adapter instead of replacing it.
                        if (adapterFirst == null) {
                            adapterFirst = new MyPrivilegeListAdapterNew(SelectVoucherActivity.this, beanResult.getData());
                            listView.setAdapter(adapterFirst);
                        } else {
                            adapterFirst.AddData(beanResult.getData());
                        }
                    } else {
                        pageIndexFirst = beanResult.getCount();
                    }
                    showLoadingView(false);
                } else {
                    // A non-zero result shows the server's message; the loading view is hidden on
                    // every path, onFail included.
                    Constant.makeToast(SelectVoucherActivity.this, beanResult.getMessage());
                    showLoadingView(false);
                }
            }

            @Override
            public void onFail(Exception e) {
                Constant.makeToast(SelectVoucherActivity.this, getString(R.string.fail_message));
                showLoadingView(false);
            }
        }, workID);
    }

    @Override
    protected void onRequestData() {
        RemoteServiceDataFirst();
    }

    @Override
    protected void onUnLoadData() {
    }
}
