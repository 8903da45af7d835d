/*
 * Lists the user's saved mailing addresses and opens AddAddressActivity from the bottom button.
 * onLoadData calls reomoteServiceData, which clears the adapter, shows the loading view and calls
 * GetMyAddress. When the result code is 0, the returned list is added to the adapter. The ListView
 * shows its empty view whenever the adapter has no rows. The commodity ID from the intent is given
 * to the adapter when it is created.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.client.GetAddressListAdapter;
import cn.cyvolin.app.R;
import cn.cyvolin.beans.GetAddressBean;
import cn.cyvolin.beans.GetAddressDetail;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlgC;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

/** 管理地址界面 */
public class AddressManageActivity extends BaseActivity {
	private ListView addressList;
	private GetAddressListAdapter adapter;
	private View emptyView;
	/**
	 * Starts as the empty list handed to the adapter and is later replaced by each successful
	 * response's list.
	 */
	private ArrayList<GetAddressDetail> data;
	private AlertDlgC dig;
	private TextView title;
	private ImageView leftImg;
	/**
	 * Null when the launching intent has no "information_commodity_id" extra.
	 */
	private String commodity_ID;
	private Button regBtn;
	private GetAddressBean bean;

	@Override
	protected void onInitVariable() {
		data = new ArrayList<GetAddressDetail>();
		commodity_ID = getIntent().getStringExtra("information_commodity_id");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_address_manage_c);
		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		addressList = (ListView) findViewById(R.id.addressList);
		emptyView = findViewById(R.id.empty_view);
		// Shown in place of the list whenever the adapter is empty, including before the first
		// response and after a failed request.
		addressList.setEmptyView(emptyView);
		regBtn = (Button) findViewById(R.id.regBtn);
		title.setText("邮寄地址");
		adapter = new GetAddressListAdapter(this, data, commodity_ID);
		addressList.setAdapter(adapter);
	}

	@Override
	protected void onInitEvent() {
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		regBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(AddAddressActivity.class);
			}
		});
	}

	@Override
	protected void onLoadData() {
		reomoteServiceData();
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRequestData() {

	}

	/**
	 * 请求服务器数据
	 */
	private void reomoteServiceData() {
		data = null;
		bean = null;
		adapter.clearData();
		showLoadingView(true);
		RemoteService.getInstance().GetMyAddress(this, new RequestCallback() {
			@Override
			public void onSuccess(Object data) {
				bean = (GetAddressBean) data;
				// On a non-zero result code the list stays empty and the loading view is hidden,
				// with no toast.
				if (bean.getResult() == 0) {
					AddressManageActivity.this.data = bean.getData();
					adapter.AddAll(AddressManageActivity.this.data);
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
				// bean is cleared before each request, so a failure of this request shows the
				// generic network error, not an earlier response's message.
				Constant.makeToast(AddressManageActivity.this, bean != null
						? bean.getMessage()
						: getString(R.string.net_result_error));
			}
		});
	}
}
