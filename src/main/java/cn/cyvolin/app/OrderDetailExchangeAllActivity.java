/*
 * Shows an exchange order that already exists, fetched from the server by the order_id intent
 * extra, in the layout used by the exchange confirmation page. onInitVariable reads the ID.
 * onRequestData hides the bottom bar, shows the address block and calls exchageorderdetail, whose
 * success callback fills prices, coin count, address, memo and one item row from the returned
 * bean. No click listeners are registered, so the page is read-only.
 */
package cn.cyvolin.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.beans.CommodityInfo;
import cn.cyvolin.beans.InvoiceInfoBean;
import cn.cyvolin.beans.OrderDeliveryInfoBean;
import cn.cyvolin.beans.OrderDetailBeans;
import cn.cyvolin.beans.OrderExchangeDetailBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

/**
 * <兑换详情页面>
 */
public class OrderDetailExchangeAllActivity extends BaseActivity {

	private View navView;
	private OrderDeliveryInfoBean cityBean;
	private Button payButton;
	private TextView orderID;
	private TextView payment;
	private TextView productAmount;
	private TextView expressPayment;
	private TextView extInfo;
	private TextView paymentVal;
	private TextView paymentWay;
	private TextView name;
	private TextView address;
	private TextView phoneNum;
	private TextView invoiceType;
	private TextView invoiceTypeName;
	private TextView payWay;
	private TextView invoiceTitle;
	private View invoiceDetailView;
	private TextView invoiceContent;
	private View payWayView;
	private EditText userMessage;
	private LinearLayout userMessageLy;
	private TextView count;
	private TextView addressInfo;
	private View addrsubView;
	private TextView invoiceView;
	private LinearLayout order_list_views;
	private TextView regText;
	private String cyvolinPrice;
	private String deductedSunCount;
	/**
	 * Read from order_id in onInitVariable, 0 when the extra is missing, and sent as the only key
	 * of the detail request.
	 */
	private int order_ID;
	private int CommodityId;
	private InvoiceInfoBean invoceBean;
	private View detailList;
	private OrderDetailBeans orderBeans;
	private int payWayCode = -1;
	private DisplayImageOptions options;

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
		TextView title = (TextView) titleBarView.findViewById(R.id.title);
		title.setText(R.string.order_details);
		regText = (TextView) titleBarView.findViewById(R.id.rightText);
		// Hidden and given no listener, so this page offers no cancel action.
		regText.setVisibility(View.GONE);
	}

	@Override
	protected void onInitEvent() {
	}
	@Override
	protected void onInitVariable() {
		order_ID = getIntent().getIntExtra("order_id", 0);
		options=ImageOptions.getList(R.drawable.default_120x120);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_order_details_exchange);
		paymentWay = (TextView) findViewById(R.id.paymentWay);
		navView = findViewById(R.id.navView);
		payButton = (Button) findViewById(R.id.payButton);
		orderID = (TextView) findViewById(R.id.orderID);
		payment = (TextView) findViewById(R.id.payment);
		productAmount = (TextView) findViewById(R.id.productAmount);
		expressPayment = (TextView) findViewById(R.id.expressPayment);
		extInfo = (TextView) findViewById(R.id.extInfo);
		paymentVal = (TextView) findViewById(R.id.paymentVal);
		name = (TextView) findViewById(R.id.name);
		address = (TextView) findViewById(R.id.address);
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		invoiceType = (TextView) findViewById(R.id.invoiceType);
		invoiceTypeName = (TextView) findViewById(R.id.invoiceTypeName);
		invoiceTitle = (TextView) findViewById(R.id.invoiceTitle);
		invoiceDetailView = findViewById(R.id.invoiceDetailView);
		invoiceContent = (TextView) findViewById(R.id.invoiceContent);
		payWayView = findViewById(R.id.payWayView);
		payWay = (TextView) findViewById(R.id.payWay);
		userMessage = (EditText) findViewById(R.id.userMessage);
		count = (TextView) findViewById(R.id.count);
		addressInfo = (TextView) findViewById(R.id.addressInfo);
		addrsubView = findViewById(R.id.addrsubView);
		invoiceView = (TextView) findViewById(R.id.invoiceView);
		order_list_views = (LinearLayout) findViewById(R.id.order_list_views);
		userMessageLy = (LinearLayout) findViewById(R.id.userMessageLy);
		detailList = findViewById(R.id.detailList);
	}
	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		// The loading view stays up until a callback hides it: on success whatever the result
		// code, and on failure.
		showLoadingView(true);
		// The bottom bar is hidden before the request, and nothing in this class shows it again.
		navView.setVisibility(View.GONE);
		addrsubView.setVisibility(View.VISIBLE);
		RemoteService.getInstance().exchageorderdetail(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object response) {
				OrderExchangeDetailBean  otherBean =(OrderExchangeDetailBean) response;
				// A result of 0 means the detail is present; otherwise only the server message is
				// toasted, and the + "" turns a null message into the text null.
				if (otherBean.getResult()==0) {
					CommodityInfo commodityName =otherBean.getCommodityInfo();
					// The amount line and the item price both come from getCyvolinPrice(),
					// formatted by convertIntToStr.
					productAmount.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(commodityName.getCyvolinPrice()));
					expressPayment.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(otherBean.getExchangeFreight()));
					// The coin count is shown unformatted, with no currency symbol.
					paymentVal.setText(otherBean.getExchangeCoinCount() + "");
					//快递地址
					name.setText(otherBean.getConsignee());
					address.setText(otherBean.getCompleteShippingAddress());
					phoneNum.setText(otherBean.getMobile());
					// An empty memo hides its block; otherwise the text is shown in a disabled
					// field.
					if (otherBean.getExchangeMemo().equals("")) {
						userMessageLy.setVisibility(View.GONE);
					} else {
						userMessage.setText(otherBean.getExchangeMemo());
						userMessage.setEnabled(false);
					}

					/**
					 * 商品
					 */
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// One row for the single exchanged commodity, with the quantity fixed at 1.
					View views = View.inflate(OrderDetailExchangeAllActivity.this, R.layout.view_order_details, null);
					ImageView img = (ImageView) views.findViewById(R.id.img);
					TextView name = (TextView) views.findViewById(R.id.name);
					TextView price = (TextView) views.findViewById(R.id.price);
					TextView number = (TextView) views.findViewById(R.id.number);
					View val = findViewById(R.id.val);
					name.setText(commodityName.getCommodityName());
					number.setText("1");
					price.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(commodityName.getCyvolinPrice()));
					// The literal suffix !square150 is appended to the image URL before loading.
					getImageLoader().displayImage(commodityName.getCommodityImageUrl()+"!square150", img, options);
					// Rows are appended, so a repeated successful request would add a second row.
					order_list_views.addView(views, params);
				}else {
					Constant.makeToast(OrderDetailExchangeAllActivity.this, otherBean.getMessage()+"");
				}
				showLoadingView(false);
			}
			
			@Override
			public void onFail(Exception e) {
				// A failed request only hides the loading view; no message is shown and the fields
				// keep their layout defaults.
				showLoadingView(false);
			}
		}, order_ID);
	}

	@Override
	protected void onUnLoadData() {

	}

}
