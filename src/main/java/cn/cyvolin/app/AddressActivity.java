/*
 * Edits or deletes one saved delivery address. The launching intent's OrderDeliveryInfoBean fills
 * the form, and its province, city and area IDs are turned into AreaBean records from the local
 * DBManager. The three AreaBean fields form a chain: city choices are the children of the chosen
 * province, and area choices are the children of the chosen city. Opening a higher-level picker
 * clears the levels below it, so stale lower levels cannot survive. The title bar's edit text
 * sends the form to UpdateOrderDelivery, and the delete view calls DelOrderDelivery. Both use
 * orderDeliveryID and close the screen on result 0.
 */
package cn.cyvolin.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvolin.adapter.AreaSelectAdapter;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.beans.OrderDeliveryBean;
import cn.cyvolin.beans.OrderDeliveryInfoBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.DBManager;
import cn.cyvolin.widget.AreaSelectDlg;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class AddressActivity extends BaseActivity {
	/**
	 * Tapping a text row moves focus to its EditText, so a tap anywhere on the row starts editing.
	 * The three location rows open pickers instead.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.addressView:
				address.requestFocus();
				break;
			case R.id.phoneView:
				phone.requestFocus();
				break;
			case R.id.receiverView:
				receiver.requestFocus();
				break;
			case R.id.postcodeView:
				postcode.requestFocus();
				break;
			case R.id.areaView:
				selectArea();
				break;
			case R.id.provinceView:
				selectProvince();
				break;
			case R.id.cityView:
				selectCity();
				break;
			default:
				break;
			}
		}
	};

	private View addressView;
	private View phoneView;
	private View receiverView;
	private View postCodeView;
	private View areaView;
	private View provinceView;
	private View cityView;

	private TextView province;
	private TextView city;
	private TextView area;
	private EditText address;
	private EditText phone;
	private EditText receiver;
	private EditText postcode;
	private View deleteView;

	private DBManager dbManager;
	private AreaBean areaBean;
	private AreaBean provinceAreaBean;
	private AreaBean cityAreaBean;
	/**
	 * One dialog field is shared by all three pickers, and each open replaces it. Each picker has
	 * its own adapter field, so its dismiss listener reads the choice from the list it showed.
	 */
	private AreaSelectDlg dlg;

	private AreaSelectAdapter areaAdapter;
	private AreaSelectAdapter provinceAdapter;
	private AreaSelectAdapter cityAdapter;

	/**
	 * These default to 0 when the intent carries no bean, and onInitVariable treats 0 as no level
	 * known.
	 */
	private int provinceID;
	private int cityID;
	private int areaID;

	private String userNameString;
	private String phoneNumString;
	private String postCodeString;
	private String addressString;

	/**
	 * Identifies the server record for both update and delete, and stays 0 if the intent lacks the
	 * bean.
	 */
	private int orderDeliveryID;

	@Override
	protected void onInitVariable() {
		OrderDeliveryInfoBean obj = (OrderDeliveryInfoBean) getIntent()
				.getSerializableExtra("OrderDeliveryInfoBean");
		if (obj != null) {
			// Level 2 is the province, level 3 the city and level 4 the area. The IDs arrive as
			// strings, and parseInt throws NumberFormatException on any non-numeric value, for
			// example an empty one.
			provinceID = Integer.parseInt(obj.getLocationLevel2ID());
			cityID = Integer.parseInt(obj.getLocationLevel3ID());
			areaID = Integer.parseInt(obj.getLocationLevel4ID());
			userNameString = obj.getConsignee();
			phoneNumString = obj.getMobile();
			postCodeString = obj.getPostcode();
			addressString = obj.getShippingAddress();
			orderDeliveryID = obj.getOrderDeliveryID();
		}

		// The database helper is created here because every picker and every label lookup below
		// depends on it.
		dbManager = new DBManager(this);
		// A lookup is skipped when an ID is 0, leaving that bean null.
		if (provinceID != 0) {
			provinceAreaBean = dbManager.getAreaByID(provinceID);
		}
		if (cityID != 0) {
			cityAreaBean = dbManager.getAreaByID(cityID);
		}
		if (areaID != 0) {
			areaBean = dbManager.getAreaByID(areaID);
		}
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_address);
		addressView = findViewById(R.id.addressView);
		phoneView = findViewById(R.id.phoneView);
		receiverView = findViewById(R.id.receiverView);
		postCodeView = findViewById(R.id.postcodeView);
		deleteView = findViewById(R.id.deleteView);
		areaView = findViewById(R.id.areaView);
		receiver = (EditText) findViewById(R.id.receiver);
		phone = (EditText) findViewById(R.id.phone);
		postcode = (EditText) findViewById(R.id.postcode);
		area = (TextView) findViewById(R.id.area);
		address = (EditText) findViewById(R.id.address);
		provinceView = findViewById(R.id.provinceView);
		cityView = findViewById(R.id.cityView);
		province = (TextView) findViewById(R.id.province);
		city = (TextView) findViewById(R.id.city);
	}

	@Override
	protected void onInitEvent() {
		addressView.setOnClickListener(itemClickListener);
		phoneView.setOnClickListener(itemClickListener);
		receiverView.setOnClickListener(itemClickListener);
		postCodeView.setOnClickListener(itemClickListener);
		areaView.setOnClickListener(itemClickListener);
		provinceView.setOnClickListener(itemClickListener);
		cityView.setOnClickListener(itemClickListener);

		// Delete needs no form check; it sends only orderDeliveryID and casts the reply to
		// ResultBean.
		deleteView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RemoteService.getInstance().DelOrderDelivery(
						AddressActivity.this, new RequestCallback() {

							@Override
							public void onSuccess(Object result) {
								ResultBean bean = (ResultBean) result;
								// A result of 0 counts as success. Any other result leaves the screen
								// open with no message; a failure shows the error.
								if (bean.getResult() == 0) {
									Constant.makeToast(AddressActivity.this,
											getString(R.string.del_address_success));
									finish();
								}
							}

							@Override
							public void onFail(Exception e) {
								Constant.makeToast(AddressActivity.this, getString(R.string.net_error));
							}
						}, orderDeliveryID);
			}
		});

		// This depends on onInitVariable having filled the strings and dbManager, and on
		// onInitView having found the views.
		receiver.setText(userNameString);
		phone.setText(phoneNumString);
		postcode.setText(postCodeString);
		address.setText(addressString);
		// Each level is read again from the database by its stored ID, and the bean field is reset
		// before its name is shown.
		provinceAreaBean = dbManager.getAreaByID(provinceID);
		province.setText(provinceAreaBean.getName());

		cityAreaBean = dbManager.getAreaByID(cityID);
		city.setText(cityAreaBean.getName());

		areaBean = dbManager.getAreaByID(areaID);
		area.setText(areaBean.getName());
	}

	@Override
	protected void onLoadData() {
	}

	@Override
	protected void onRequestData() {
	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		((TextView) headerView.findViewById(R.id.title))
				.setText(R.string.address);

		TextView right = (TextView) headerView.findViewById(R.id.rightText);
		right.setText(R.string.str_edit);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The edit action reads the current text fields rather than the strings taken from
				// the intent, so typed changes are what gets sent.
				String receiverName = receiver.getText().toString();
				String phoneNumber = phone.getText().toString();
				String postcodeNum = postcode.getText().toString();
				String addressStr = address.getText().toString();
				// The update is sent only when all four text fields pass Constant.strIsNull and
				// all three levels are chosen. Otherwise the tap does nothing and shows no
				// message.
				if (!Constant.strIsNull(receiverName)
						&& !Constant.strIsNull(phoneNumber)
						&& !Constant.strIsNull(postcodeNum)
						&& !Constant.strIsNull(addressStr)
						&& provinceAreaBean != null && cityAreaBean != null
						&& areaBean != null) {

					String receiveAddress = addressStr;
					// province, city and area IDs joined by commas
					String locationIDs = String.valueOf(provinceAreaBean
							.getID()) + "," + String.valueOf(cityAreaBean.getID()) + "," + String.valueOf(areaBean.getID());
					RemoteService.getInstance().UpdateOrderDelivery(
							AddressActivity.this, new RequestCallback() {

								@Override
								public void onSuccess(Object result) {
									OrderDeliveryBean bean = (OrderDeliveryBean) result;
									// The screen closes only on result 0. Failures show the error.
									if (bean.getResult() == 0) {
										Constant.makeToast(AddressActivity.this, getString(R.string.update_adderss_success));
										finish();
									}
								}

								@Override
								public void onFail(Exception e) {
									Constant.makeToast(AddressActivity.this, getString(R.string.net_error));
								}
							}, orderDeliveryID, receiverName, phoneNumber,
							receiveAddress, postcodeNum, locationIDs);
				}
			}
		});
	}

	private void selectProvince() {
		// Level 2 is the province tier, the same level read from getLocationLevel2ID.
		ArrayList<AreaBean> data = dbManager.getAreaLevel(2);
		dlg = new AreaSelectDlg(this, getString(R.string.province));
		provinceAdapter = new AreaSelectAdapter(dlg, data);
		dlg.setAdapter(provinceAdapter);
		dlg.show();
		// Clearing happens as soon as the dialog opens. If it is dismissed without a pick, city
		// and area stay empty and the edit action stays inert until both are chosen again.
		cityAreaBean = null;
		city.setText("");
		areaBean = null;
		area.setText("");
		// The listener is set after show() but still runs on the later dismiss, and it reads the
		// choice from the adapter that was passed to this dialog.
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// A dismissal with no pick keeps the previous province. The label changes only on
				// a pick.
				AreaBean selected = provinceAdapter.getSelectAreaBean();
				if (selected != null) {
					provinceAreaBean = selected;
					province.setText(provinceAreaBean.getName());
				}
			}
		});

	}

	private void selectArea() {
		// The area picker lists children of the chosen city, so with no city the tap does nothing.
		if (cityAreaBean != null) {
			ArrayList<AreaBean> data = dbManager
					.getChildAreaByID(cityAreaBean.getID());
			dlg = new AreaSelectDlg(this, getString(R.string.area_info));
			areaAdapter = new AreaSelectAdapter(dlg, data);
			dlg.setAdapter(areaAdapter);
			dlg.show();
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					AreaBean selected = areaAdapter.getSelectAreaBean();
					if (selected != null) {
						areaBean = selected;
						area.setText(areaBean.getName());
					}
				}
			});
		}
	}

	private void selectCity() {
		if (provinceAreaBean != null) {
			ArrayList<AreaBean> data = dbManager
					.getChildAreaByID(provinceAreaBean.getID());
			dlg = new AreaSelectDlg(this, getString(R.string.city_info));
			cityAdapter = new AreaSelectAdapter(dlg, data);
			dlg.setAdapter(cityAdapter);
			dlg.show();
			// The old area may not belong to the new city, so it is cleared on open, even if no
			// city is then picked.
			areaBean = null;
			area.setText("");
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					AreaBean selected = cityAdapter.getSelectAreaBean();
					if (selected != null) {
						cityAreaBean = selected;
						city.setText(cityAreaBean.getName());
					}
				}
			});
		}
	}

	@Override
	protected void onUnLoadData() {

	}
}
