/*
 * Lists the user's orders fetched by GetOrderList and narrows them to the view chosen by the
 * order_type intent extra: all orders, orders awaiting payment or orders awaiting receipt.
 * onInitVariable picks the title from that type and onInitView links the list to its empty view.
 * The request callback then filters the returned list and sets a new adapter.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.OrderListAdapter;
import cn.cyvolin.beans.OrderListBean;
import cn.cyvolin.beans.OrderListBeans;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * <订单页面>
 */
public class OrderListActivity extends BaseActivity {

    private ListView listView;
    private View emptyView;
    /**
     * Stays empty for type 0 or any unknown type, which leaves the title blank.
     */
    private String titleText = "";
    // 1表示 订单列表 2表示 待支付订单 3 表示待收货订单列表
    private int orderListType = 0;
    /**
     * Sent as the page of the request; this class never assigns it, so the request always asks for
     * page 0.
     */
    private int pageIndex;
    
    @Override
    protected void onTitleBarViewCreated(View titleBarView) {
        TextView title =(TextView) titleBarView.findViewById(R.id.title);
        title.setText(titleText);
    }

    @Override
    protected void onInitEvent() {
        
    }

    @Override
    protected void onInitVariable() {
        orderListType=getIntent().getIntExtra("order_type", 0);
        switch (orderListType) {
	        case 0:
	        	break;
	        case 1:
	        	titleText=getString(R.string.order_list_str);
	        	break;
	        case 2:
	        	titleText=getString(R.string.order_not_pay);
	        	break;
	        case 3:
	        	titleText=getString(R.string.order_not_received);
	        	break;
		}
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_order_list);
        listView =(ListView) findViewById(R.id.listView);
        emptyView=findViewById(R.id.emptyView);
        // With an empty view set, the ListView shows emptyView while it has no adapter or an empty
        // one.
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void onLoadData() {
        
    }

    @Override
    protected void onRequestData() {
        showLoadingView(true);
        RemoteService.getInstance().GetOrderList(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object response) {
				OrderListBeans r =(OrderListBeans) response;
				// Type 0, or any value outside 1 to 3, matches no case, so no adapter is set and
				// the empty view stays visible.
				switch (orderListType) {
				case 1:
					OrderListAdapter adapter =new OrderListAdapter(OrderListActivity.this, r.getOrderList());
					listView.setAdapter(adapter);
					break;
				case 2://代支付状态
					 List<OrderListBean> listData =r.getOrderList();
					 ArrayList<OrderListBean> data =new ArrayList<OrderListBean>();
					 if(listData!=null){
						 for (OrderListBean bean : listData) {
							 // Awaiting payment means status 10 or 11 with a payment status other
							 // than 1; status 11 with payment 0 is kept, and status 10 with
							 // payment 1 is dropped.
							 if((bean.getOrderStatus()==10||bean.getOrderStatus()==11)&& bean.getPaymentStatus()!=1){
								 data.add(bean);
							 }
						}
						 OrderListAdapter adapter2 =new OrderListAdapter(OrderListActivity.this, data);
						 listView.setAdapter(adapter2);
					 }
				 break;
				case 3://代收货列表
					List<OrderListBean> listData2 =r.getOrderList();
					ArrayList<OrderListBean> data2 =new ArrayList<OrderListBean>();
					// A null list sets no adapter, which also leaves the empty view showing; the
					// same holds for type 2.
					if (listData2!=null) {
						for (OrderListBean bean : listData2) {
							 // Awaiting receipt means order status 30 together with delivery
							 // status 2.
							 if(bean.getOrderStatus()==30&& bean.getDeliveryStatus()==2){
								 data2.add(bean);
							 }
						}
						OrderListAdapter adapter3 =new OrderListAdapter(OrderListActivity.this, data2);
						listView.setAdapter(adapter3);
					}
					 break;
				}
				showLoadingView(false);
			}
			
			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		}, pageIndex);
    }

    @Override
    protected void onUnLoadData() {
        
    }

}
