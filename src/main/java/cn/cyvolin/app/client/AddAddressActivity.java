/*
 * Collects a recipient name, an address and a phone number and submits them as a new mailing
 * address. submit checks the three fields and stops at the first empty one with a toast. Only when
 * all three are filled does it call GetUpdataNewAddress. A result code of 0 shows a success toast
 * and closes the screen. Any other code shows the server message, and a failed request shows a
 * generic network error; in both cases the screen stays open with the input kept.
 */
package cn.cyvolin.app.client;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

/** 新增地址界面 */
public class AddAddressActivity extends BaseActivity {

	private TextView address;
	private TextView name;
	private TextView phone;
	private Button ok;
	/**
	 * Holds the response of the last submit; it is written only in the success callback.
	 */
	private BaseBeans bean;

	private ImageView leftImg;
	private TextView title;

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_add_new_address_c);

		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);

		name = (TextView) findViewById(R.id.name);
		address = (TextView) findViewById(R.id.address);
		phone = (TextView) findViewById(R.id.phone);
		ok = (Button) findViewById(R.id.regBtn);

		title.setText("新增地址");
	}

	@Override
	protected void onInitEvent() {
		name.setOnClickListener(listener);
		address.setOnClickListener(listener);
		phone.setOnClickListener(listener);
		
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	/**
	 * Shared by the three input fields: a tap moves focus to the tapped field, chosen by view ID,
	 * and a view with no matching case is ignored.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.phone:
				phone.requestFocus();
				break;
			case R.id.address:
				address.requestFocus();
				break;
			case R.id.name:
				name.requestFocus();
				break;
			}

		}
	};

	private void submit() {
		String eName = name.getText().toString();
		String eAddress = address.getText().toString();
		String ePhone = phone.getText().toString();
		// The check order decides which prompt is shown: with both name and phone empty, only the
		// name prompt appears.
		if (Constant.strIsNull(eName)) {
			Constant.makeToast(this, "请输入收货人姓名");
			return;
		} else if (Constant.strIsNull(eAddress)) {
			Constant.makeToast(this, "请输入收货地址");
			return;
		} else if (Constant.strIsNull(ePhone)) {
			Constant.makeToast(this, "请输入您的电话");
			return;
		}
		// Arguments go in the order address, name, phone, then null, which differs from the order
		// the fields are read above.
		RemoteService.getInstance().GetUpdataNewAddress(this,
				new RequestCallback() {

					@Override
					public void onSuccess(Object result) {
						bean = (BaseBeans) result;
						if (bean.getResult() == 0) {
							Constant.makeToast(
									AddAddressActivity.this,
									AddAddressActivity.this
											.getString(R.string.add_address_success));
							finish();
						} else {
							// The server's message is appended directly after the generic
							// request-error text.
							Constant.makeToast(
									AddAddressActivity.this,
									AddAddressActivity.this
											.getString(R.string.net_request_error)
											+ bean.getMessage());
						}
					}

					@Override
					public void onFail(Exception error) {
						// The screen is not closed on failure, so the user can tap submit again
						// without retyping.
						Constant.makeToast(
								AddAddressActivity.this,
								AddAddressActivity.this
										.getString(R.string.net_result_error));
					}
				}, eAddress, eName, ePhone, null);
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRequestData() {
	}

}
