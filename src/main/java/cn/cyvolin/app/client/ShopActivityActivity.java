/*
 * Lists one shop's in-store activities. onInitVariable reads the shop ID and coordinates from the
 * starting Intent, onInitView attaches an adapter over an empty list, and onRequestData asks
 * GetBargainShopDetailActivity for page pageIndex of that shop's activities. A non-empty result is
 * appended to the adapter and the list is made visible, while an empty one shows the activity_n
 * placeholder instead.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.ShopActivityListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.ShopActivityBean;
import cn.cyvolin.beans.ShopActivityDetail;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class ShopActivityActivity extends BaseActivity {
    private TextView title;
    private ImageView leftImg;
    private ListView listview;
    private ShopActivityListAdapter adapter;
    private LinearLayout activity_n;

    private ArrayList<ShopActivityDetail> data;
    private int pageIndex = 1;
    private String shopID;
    private double lat;
    private double lng;

    @Override
    protected void onInitEvent() {
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onInitVariable() {
        // The coordinates default to 0 when the extras are missing, and they are sent with the
        // request as given.
        lat=getIntent().getDoubleExtra("shop_lat",0);
        lng=getIntent().getDoubleExtra("shop_lng",0);
        shopID=getIntent().getStringExtra("shop_ID");
        // This list must exist before onInitView builds the adapter from it.
        data = new ArrayList<ShopActivityDetail>();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shop_move);
        listview = (ListView) this.findViewById(R.id.listView);
        title = (TextView) this.findViewById(R.id.title);
        leftImg = (ImageView) this.findViewById(R.id.leftImg);
        activity_n = (LinearLayout) this.findViewById(R.id.activity_n);
        title.setText("店内活动");
        // The adapter also receives shopID, so onInitVariable has to have run before this line.
        adapter = new ShopActivityListAdapter(this, data,shopID);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onRequestData() {
        showLoadingView(true);
        RemoteService.getInstance().GetBargainShopDetailActivity(this, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                ShopActivityBean bean = (ShopActivityBean) o;
                if (bean.getResult() == 0) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        listview.setVisibility(View.VISIBLE);
                        // The field is repointed to the response list, and that list is appended
                        // through AddData on the existing adapter.
                        data = bean.getData();
                        adapter.AddData(data);
                    } else {
                       // Only the placeholder is shown here; the list keeps the visibility its
                       // layout gave it.
                       activity_n.setVisibility(View.VISIBLE);
                    }
                }
                showLoadingView(false);
            }

            @Override
            public void onFail(Exception e) {
                showLoadingView(false);
            }
        },2,shopID,pageIndex,lat,lng,1,1);
    }

    @Override
    protected void onUnLoadData() {
    }
}
