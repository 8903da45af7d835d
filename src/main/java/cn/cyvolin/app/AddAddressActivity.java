/*
 * Builds a form for a new delivery address: receiver, phone, postcode, street address and a
 * province, city and area chain picked from DBManager data in AreaSelectDlg dialogs. The Save text
 * in the title bar checks the fields in a fixed order and stops with a toast at the first problem.
 * It then sends AddOrderDelivery with the joined place names and comma-joined IDs and closes the
 * screen on success. Picking a province clears city and area, and picking a city clears area. The
 * city and area pickers open only after their parent level is set. One shared click listener
 * either focuses a row's input or opens a picker.
 */
package cn.cyvolin.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvolin.adapter.AreaSelectAdapter;
import cn.cyvolin.beans.AreaBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.DBManager;
import cn.cyvolin.widget.AreaSelectDlg;

import com.v210.frame.BaseActivity;
import com.v210.net.RequestCallback;

import java.util.ArrayList;

public class AddAddressActivity extends BaseActivity {

    private EditText receiver;
    private EditText phone;
    private EditText postcode;
    private EditText address;
    private TextView province;
    private TextView city;
    private TextView area;
    private View addressView;
    private View phoneView;
    private View receiverView;
    private View postCodeView;
    private View areaView;
    private View provinceView;
    private View cityView;

    /**
     * Created in onInitVariable; every picker reads its list of places through it.
     */
    private DBManager dbManager;

    /**
     * The chosen province, city and area. Each stays null until picked and is reset to null when a
     * higher level is re-picked, so save requires all three.
     */
    private AreaBean provinceAreaBean;
    private AreaBean cityAreaBean;
    private AreaBean areaBean;

    /**
     * Holds the most recently opened picker; each select method replaces it with a new dialog.
     */
    private AreaSelectDlg dlg;

    /**
     * Kept as fields so each dismiss listener can read the selection from the adapter of the
     * dialog it belongs to.
     */
    private AreaSelectAdapter provinceAdapter;
    private AreaSelectAdapter cityAdapter;
    private AreaSelectAdapter areaAdapter;

    @Override
    protected void onTitleBarViewCreated(View headerView) {
        TextView title = ((TextView) headerView.findViewById(R.id.title));
        title.setText(R.string.add_new_address);

        TextView rightText = (TextView) headerView.findViewById(R.id.rightText);
        rightText.setText(R.string.save_to);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证数据是否正确
                String receiverName = receiver.getText().toString();
                String phoneNumber = phone.getText().toString();
                String postcodeNum = postcode.getText().toString();
                String addressStr = address.getText().toString();

                if (Constant.strIsNull(receiverName)) {
                    Constant.makeToast(AddAddressActivity.this, getString(R.string.input_receiver_name));
                    return;
                }
                if (Constant.strIsNull(phoneNumber)) {
                    Constant.makeToast(AddAddressActivity.this, getString(R.string.input_phone_num));
                    return;
                }
                // Only the length is tested: "1380000000" (10 characters) is rejected, while any
                // 11 characters pass.
                if (phoneNumber.length() != 11) {
                    Constant.makeToast(AddAddressActivity.this, getString(R.string.input_right_phone_num));
                    return;
                }

                // The postcode is optional. It is never rejected and may be sent as an empty
                // string.
                if (postcodeNum == null) {
                    postcodeNum = "";
                }

                if (Constant.strIsNull(addressStr)) {
                    Constant.makeToast(AddAddressActivity.this, getString(R.string.input_address_not_null));
                    return;
                }

                // Checked after the text fields, so a missing receiver or phone is reported before
                // a missing region.
                if (provinceAreaBean == null || cityAreaBean == null || areaBean == null) {
                    Constant.makeToast(AddAddressActivity.this, getString(R.string.input_select_city_info));
                    return;
                }

                // Names are joined with no separator: province "A", city "B", area "C" and address
                // "D" give "ABCD".
                String receiveAddress =
                        provinceAreaBean.getName() + cityAreaBean.getName() + areaBean.getName() + addressStr;


                // IDs are joined in province, city, area order, for example 11, 1101 and 110101
                // give "11,1101,110101".
                String locationIDs =
                        provinceAreaBean.getID() + "," + cityAreaBean.getID() + "," + areaBean.getID();

                RemoteService.getInstance().AddOrderDelivery(
                        AddAddressActivity.this,
                        new RequestCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                ResultBean result = (ResultBean) o;
                                // Code 0 means the address was stored and the screen closes. Any
                                // other code keeps the form open and shows the server's message
                                // after a generic error text.
                                if (result.getResult() == 0) {
                                    Constant.makeToast(
                                            AddAddressActivity.this,
                                            getString(R.string.add_address_success)
                                    );
                                    finish();
                                } else {
                                    Constant.makeToast(
                                            AddAddressActivity.this,
                                            getString(R.string.net_result_error) + result.getMessage());
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                Constant.makeToast(AddAddressActivity.this, getString(R.string.net_request_error));
                            }
                        },
                        receiverName,
                        phoneNumber,
                        receiveAddress,
                        postcodeNum,
                        locationIDs
                );
            }
        });
    }

    private void selectArea() {
        // Until a city is chosen, tapping the area row does nothing and shows no message.
        if (cityAreaBean != null) {
            ArrayList<AreaBean> data = dbManager.getChildAreaByID(cityAreaBean.getID());

            dlg = new AreaSelectDlg(AddAddressActivity.this, getString(R.string.area_info));
            areaAdapter = new AreaSelectAdapter(dlg, data);
            dlg.setAdapter(areaAdapter);
            dlg.show();
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The selection is read when the dialog closes, however it closes. A close
                    // with no pick keeps the previous area.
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
            // The cities offered are the children of the chosen province, looked up by its ID.
            ArrayList<AreaBean> data = dbManager.getChildAreaByID(provinceAreaBean.getID());

            dlg = new AreaSelectDlg(AddAddressActivity.this, getString(R.string.city_info));
            cityAdapter = new AreaSelectAdapter(dlg, data);
            dlg.setAdapter(cityAdapter);
            dlg.show();
            // The area is cleared as soon as the dialog opens, before anything is picked. Closing
            // it without a choice therefore keeps the old city but leaves the area empty, and save
            // is then blocked until an area is picked again.
            areaBean = null;
            area.setText("");
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A close with no pick keeps the previous city.
                    AreaBean selected = cityAdapter.getSelectAreaBean();
                    if (selected != null) {
                        cityAreaBean = selected;
                        city.setText(cityAreaBean.getName());
                    }
                }
            });
        }
    }

    private void selectProvince() {
        // Province choices come from getAreaLevel with level 2, not from a parent ID, so this
        // picker needs no prior selection.
        ArrayList<AreaBean> data = dbManager.getAreaLevel(2);

        dlg = new AreaSelectDlg(AddAddressActivity.this, getString(R.string.province));
        provinceAdapter = new AreaSelectAdapter(dlg, data);
        dlg.setAdapter(provinceAdapter);
        dlg.show();
        // City and area are cleared when the province dialog opens. Even if it is closed without a
        // pick, the lower levels must be chosen again.
        cityAreaBean = null;
        city.setText("");
        areaBean = null;
        area.setText("");
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A close with no pick keeps the previous province.
                AreaBean selected = provinceAdapter.getSelectAreaBean();
                if (selected != null) {
                    provinceAreaBean = selected;
                    province.setText(provinceAreaBean.getName());
                }
            }
        });
    }

    @Override
    protected void onInitEvent() {
        // Each row container shares itemClickListener, so tapping anywhere on a row acts on that
        // row's field.
        addressView.setOnClickListener(itemClickListener);
        phoneView.setOnClickListener(itemClickListener);
        receiverView.setOnClickListener(itemClickListener);
        postCodeView.setOnClickListener(itemClickListener);
        areaView.setOnClickListener(itemClickListener);
        provinceView.setOnClickListener(itemClickListener);
        cityView.setOnClickListener(itemClickListener);
    }

    @Override
    protected void onInitVariable() {
        dbManager = new DBManager(this);
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(R.layout.act_add_new_address);

        addressView = findViewById(R.id.addressView);

        phoneView = findViewById(R.id.phoneView);

        receiverView = findViewById(R.id.receiverView);

        postCodeView = findViewById(R.id.postcodeView);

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
    protected void onLoadData() {

    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected void onUnLoadData() {

    }


    /**
     * Routes a click by the clicked view's ID. Text rows move focus to their input, and the three
     * region rows open the matching picker.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case ends with break, so a click triggers exactly one action. IDs not listed
            // are ignored.
            switch (v.getId()) {
                case R.id.addressView: {
                    address.requestFocus();
                }
                break;
                case R.id.phoneView: {
                    phone.requestFocus();
                }
                break;
                case R.id.receiverView: {
                    receiver.requestFocus();
                }
                break;
                case R.id.postcodeView: {
                    postcode.requestFocus();
                }
                break;
                case R.id.areaView: {
                    selectArea();
                }
                break;
                case R.id.cityView: {
                    selectCity();
                }
                break;
                case R.id.provinceView: {
                    selectProvince();
                }
                break;
            }
        }
    };
}
