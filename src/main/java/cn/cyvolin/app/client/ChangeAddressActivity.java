/*
 * Edits an existing delivery address. The address id and the current name, address and phone
 * arrive as intent extras and prefill the form. On submit the three fields are checked in order,
 * and the update is sent with the unchanged id. On success the address list opens and this screen
 * closes.
 */
package cn.cyvolin.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvolin.app.R;
import cn.cyvolin.beans.BaseBeans;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

public class ChangeAddressActivity extends BaseActivity {
	private ImageView leftImg;
	private TextView title;
	private EditText name;
	private EditText address;
	private EditText phone;
	private Button ok;
	/**
	 * Identifies which address the server updates. It is never shown or edited, and is null when
	 * the "My_address_id" extra is absent.
	 */
	private String id;
	private String Eaddress;
	private String Ename;
	private String Ephone;

	/**
	 * Validation stops at the first field that Constant.strIsNull rejects, in the order name,
	 * address, phone, so only one prompt shows per tap.
	 */
	private void submit() {

		String eName =name.getText().toString();
		String eAddress = address.getText().toString();
		String ePhone = phone.getText().toString();

		if (Constant.strIsNull(eName)) {
			Constant.makeToast(this, "请输入收货人姓名");
			return;
		}
		else if (Constant.strIsNull(eAddress)) {
			Constant.makeToast(this, "请输入收货地址");
			return;
		}
		else if (Constant.strIsNull(ePhone)) {
			Constant.makeToast(this, "请输入您的电话");
			return;
		}
		else {
			// The values are passed to the service in the order address, name, phone, id.
			RemoteService.getInstance().GetUpdataNewAddress(this, new RequestCallback() {
				private BaseBeans bean;
				@Override
				public void onSuccess(Object o) {
					bean = (BaseBeans)o;
					if(bean.getResult()==0){
						Constant.makeToast(ChangeAddressActivity.this,"修改地址成功");
						// On success the address list opens, for the item it was opened to
						// exchange, and this screen closes. A non-zero result keeps the form open
						// with the server message.
						startActivity(AddressManageActivity.class, new Intent().putExtra("information_commodity_id",
								getIntent().getStringExtra("information_commodity_id")));
						finish();
					}else{
						Constant.makeToast(ChangeAddressActivity.this, "修改地址失败" + bean.getMessage());
					}
				}
				@Override
				public void onFail(Exception e) {
					// On a network failure the form stays open with the user's edits intact, so
					// submit can be tapped again.
					Constant.makeToast(ChangeAddressActivity.this,getString(R.string.net_result_error));
				}
			},eAddress,eName,ePhone,id);
		}
	}
	@Override
	protected void onInitEvent() {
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

	@Override
	protected void onInitVariable() {
		// onInitView copies these values into the form, so they must be read before it runs. Any
		// missing extra leaves its field empty.
		Intent i = getIntent();
		id = i.getStringExtra("My_address_id");
		Eaddress = i.getStringExtra("My_address_address");
		Ename =i.getStringExtra("My_address_name");
		Ephone = i.getStringExtra("My_address_phone");
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_add_new_address_c);

		title = (TextView) findViewById(R.id.title);
		leftImg = (ImageView) findViewById(R.id.leftImg);
		name = (EditText) findViewById(R.id.name);
		address = (EditText) findViewById(R.id.address);
		phone = (EditText) findViewById(R.id.phone);
		ok = (Button) findViewById(R.id.regBtn);

		title.setText("修改地址");
		ok.setText("提交");

		name.setText(Ename);
		address.setText(Eaddress);
		phone.setText(Ephone);
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {

	}

	@Override
	protected void onUnLoadData() {

	}
}
