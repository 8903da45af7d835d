/*
 * Lists the user's saved delivery addresses fetched from RemoteService.GetOrderDeliveryList, with
 * an empty view standing in when there are no rows. Tapping an entry passes its
 * OrderDeliveryInfoBean to AddressActivity under the key "OrderDeliveryInfoBean" for editing or
 * deleting. The add button opens AddAddressActivity. The "check_visable" intent extra decides
 * whether the list adapter shows check boxes.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.AddressListAdapter;
import cn.cyvolin.beans.OrderDeliveryInfoBean;
import cn.cyvolin.beans.OrderDeliveryListBeans;
import cn.cyvolin.service.RemoteService;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class AddressManageActivity extends BaseActivity {

	private ListView addressList;
	private View emptyView;
	private Button addAddress;
	private AddressListAdapter adapter;
	/**
	 * Defaults to true. onInitVariable replaces it with the intent extra, which is true too when
	 * absent.
	 */
	private boolean visable = true;

	@Override
	protected void onInitVariable() {
		visable = getIntent().getBooleanExtra("check_visable", true);
		
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_address_manage);
		addressList = (ListView) findViewById(R.id.addressList);
		emptyView = findViewById(R.id.empty_view);
		// AdapterView shows this view while the adapter is null or empty, so it also appears after
		// a failed load.
		addressList.setEmptyView(emptyView);
		addAddress = (Button) findViewById(R.id.addAddress);
	}

	@Override
	protected void onInitEvent() {
		addressList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The listener is registered before any adapter exists, but the list has
						// no rows until onSuccess sets one. So adapter is non-null whenever this
						// runs.
						OrderDeliveryInfoBean obj = (OrderDeliveryInfoBean) adapter
								.getItem(position);
						Intent intent = new Intent();
						intent.putExtra("OrderDeliveryInfoBean", obj);
						startActivity(AddressActivity.class, intent);
					}
				});

		addAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(AddAddressActivity.class);
			}
		});
	}

	@Override
	protected void onLoadData() {
		// The loading view stays up until either callback hides it.
		showLoadingView(true);
		RemoteService.getInstance().GetOrderDeliveryList(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object result) {
						OrderDeliveryListBeans obj = (OrderDeliveryListBeans) result;
						// Each load builds a new adapter from the returned list and replaces the
						// previous one.
						adapter = new AddressListAdapter(
								AddressManageActivity.this,
								obj.getOrderDeliveryList());
						adapter.setCheckBoxVisable(visable);
						addressList.setAdapter(adapter);

						showLoadingView(false);
					}

					@Override
					public void onFail(Exception e) {
						showLoadingView(false);
					}
				});
	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView) headerView.findViewById(R.id.title))
				.setText(R.string.address);
	}

	@Override
	protected void onUnLoadData() {

	}

}
