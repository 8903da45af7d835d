/*
 * Shows the confirmation page for exchanging one commodity and submits the exchange.
 * onInitVariable takes the commodity bean from the launching intent. onRequestData then fills the
 * amount, freight, coin count, memo and a single item row from that bean, with no network fetch.
 * The address and invoice pickers report back through onActivityResult, which stores the chosen
 * delivery record in cityBean and the invoice in invoceBean. commitOrder refuses to send until
 * cityBean is set, then posts the exchange and, on success, moves to the full order list.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvolin.beans.CommodityDetailExchangeBean;
import cn.cyvolin.beans.InvoiceInfoBean;
import cn.cyvolin.beans.OrderDeliveryInfoBean;
import cn.cyvolin.beans.OrderDetailBean;
import cn.cyvolin.beans.OrderDetailBeans;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.utils.ImageOptions;

import com.v210.frame.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.v210.net.RequestCallback;

/**
 * <兑换详情页面>
 */
public class OrderDetailExchangeActivity extends BaseActivity {

	private View navView;
	/**
	 * Delivery record picked in the address manager; it stays null until a result with code 20
	 * carries one, and commitOrder stops with a toast while it is null.
	 */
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
	 * Order ID sent by cancelOrder; nothing in this class assigns it, so it holds the int default
	 * 0.
	 */
	private int order_ID;
	private int CommodityId;
	private InvoiceInfoBean invoceBean;
	private View detailList;
	private OrderDetailBeans orderBeans;
	/**
	 * Pay way chosen in a picker that returns result code 60; -1 means none was chosen, and the
	 * same -1 is stored if that result lacks the pay_way extra.
	 */
	private int payWayCode = -1;
	private DisplayImageOptions options;
	/**
	 * Replaced in onInitVariable by the intent's key_commodity_exange extra, so this new instance
	 * only lasts until then; if the extra is absent the field becomes null.
	 */
	private CommodityDetailExchangeBean detailExchangeBean = new CommodityDetailExchangeBean();

	@Override
	protected void onTitleBarViewCreated(View titleBarView) {
		TextView title = (TextView) titleBarView.findViewById(R.id.title);
		title.setText(R.string.order_details);
		// Cancel-order link in the title bar; it starts hidden and only orderStatusAndViews makes
		// it visible, for cancellable statuses.
		regText = (TextView) titleBarView.findViewById(R.id.rightText);
		regText.setTextColor(getResources().getColor(R.color.font_dark_gray));
		regText.setText(R.string.order_cancel);
		regText.setVisibility(View.GONE);
		regText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelOrder();
			}
		});
	}

	/**
	 * Asks the server to cancel order_ID and reports the outcome by toast. A ResultBean result of
	 * 0 counts as success, any other value shows the failure text followed by the server message,
	 * and a transport failure shows a separate message; the page itself is not refreshed.
	 */
	private void cancelOrder() {
		RemoteService.getInstance().CancelOrder(this, new RequestCallback() {

			@Override
			public void onSuccess(Object response) {
				ResultBean result = (ResultBean) response;
				if (result.getResult() == 0) {
					// 取消订单成功
					Constant.makeToast(OrderDetailExchangeActivity.this,
							getString(R.string.cancel_order_success));
				}else {
					Constant.makeToast(OrderDetailExchangeActivity.this, getString(R.string.cancel_order_fail)+result.getMessage());
				}
			}

			@Override
			public void onFail(Exception e) {
				Constant.makeToast(OrderDetailExchangeActivity.this, getString(R.string.sent_cancel_order_fail));
			}
		}, order_ID);
	}

	@Override
	protected void onInitEvent() {
		addressInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 10; onActivityResult ignores request codes and recognises the
				// address answer by result code 20.
				startActivityForResult(AddressManageActivity.class, 10);
			}
		});

		invoiceView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 30; the invoice screen's answer is recognised by result code 40,
				// not by this code.
				startActivityForResult(InvoiceInfoActivity.class, 30);
			}
		});

		payButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commitOrder();
			}
		});

	}

	private void commitOrder() {
		// An address must be chosen first, because the request needs the delivery record's ID.
		if (cityBean == null) {
			Constant.makeToast(this, getString(R.string.order_address));
			return;
		}else {
			String orderMessage =userMessage.getText().toString();
			if (invoceBean != null) {
				invoceBean.getInvoiceTitle();
				invoceBean.getInvoiceContentType();
			}
			if (payWayCode==0) {
				
			}else if (payWayCode==1||payWayCode==2) {
				
			}
			// The request carries the commodity ID from the intent bean and the ID of the delivery
			// record held in cityBean.
			RemoteService.getInstance().CreateExchangeOrder(this, new RequestCallback() {
				
				@Override
				public void onSuccess(Object response) {
					ResultBean result = (ResultBean) response;
					if (result.getResult()==0) {
						Constant.makeToast(OrderDetailExchangeActivity.this, "兑换成功");
						// finish() only marks this screen to close, so the lines after it still
						// run and open the order list with key_from_activity set to 1.
						finish();
						Intent intent = new Intent();
						intent.putExtra("key_from_activity", 1);
						startActivity(OrderAllListActivity.class, intent);
					}else {
						Constant.makeToast(OrderDetailExchangeActivity.this, result.getMessage());
					}
				}
				
				@Override
				public void onFail(Exception e) {
					// On failure the loading view is hidden and a toast is shown.
					showLoadingView(false);
					Constant.makeToast(OrderDetailExchangeActivity.this, "兑换失败");
				}
			}, detailExchangeBean.getCommodityID(), cityBean.getOrderDeliveryID());

		}
	}

	@Override
	protected void onInitVariable() {
		// Everything the page shows comes from this serialized bean, and onRequestData
		// dereferences it, so the launching intent must carry it.
		detailExchangeBean=(CommodityDetailExchangeBean) getIntent().getSerializableExtra("key_commodity_exange");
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
		userMessageLy = (LinearLayout) findViewById(R.id.userMessageLy);
		count = (TextView) findViewById(R.id.count);
		addressInfo = (TextView) findViewById(R.id.addressInfo);
		addrsubView = findViewById(R.id.addrsubView);
		invoiceView = (TextView) findViewById(R.id.invoiceView);
		order_list_views = (LinearLayout) findViewById(R.id.order_list_views);
		detailList = findViewById(R.id.detailList);
	}

	/**
	 * Picks the branch by resultCode alone: 20 brings an address, 40 an invoice and 60 a pay way,
	 * while any other code, including a cancelled picker, changes nothing. In the first two
	 * branches a null extra hides the matching section, so no earlier choice stays on screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 20) {
			cityBean = (OrderDeliveryInfoBean) data.getSerializableExtra("OrderDeliveryInfoBean");
			if (cityBean != null) {
				addrsubView.setVisibility(View.VISIBLE);
				name.setText(cityBean.getConsignee());
				address.setText(cityBean.getShippingAddress());
				phoneNum.setText(cityBean.getMobile());
			} else {
				addrsubView.setVisibility(View.GONE);
			}
		} else if (resultCode == 40) {
			invoceBean = (InvoiceInfoBean) data.getSerializableExtra("invoice_bean");
			if (invoceBean != null) {
				invoiceType.setText(R.string.invoice_common);
				invoiceTitle.setText(invoceBean.getInvoiceTitle());
				invoiceContent.setText(invoceBean.getInvoiceTypeDesc());
				invoiceDetailView.setVisibility(View.VISIBLE);
			} else {
				invoiceDetailView.setVisibility(View.GONE);
			}

		} else if (resultCode == 60) {
			payWayCode = data.getIntExtra("pay_way", -1);
			String payWayStr = data.getStringExtra("pay_way_name");
			if (payWayStr != null) {
				// A null name clears the label rather than keeping the earlier pay way's text.
				payWay.setText(payWayStr);
			} else {
				payWay.setText("");
			}
		}
	}

	@Override
	protected void onLoadData() {
		
	}

	@Override
	protected void onRequestData() {
		// Passing false hides the loading view at once, because all the data here comes from the
		// intent bean.
		showLoadingView(false);
		// 商品总额
		productAmount.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(detailExchangeBean.getCommodityPrice()));
		// The coin count is shown as a bare number, while prices and freight get the currency
		// symbol and go through convertIntToStr.
		paymentVal.setText(detailExchangeBean.getCyvoLinCount() + "");
		// 快递费
		expressPayment.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(detailExchangeBean.getExchangeFreight()));
		// An empty memo hides the whole memo block; a non-empty one is shown read-only because the
		// field is disabled.
		if (detailExchangeBean.getExchangeMemo().equals("")) {
			userMessageLy.setVisibility(View.GONE);
		} else {
			userMessage.setText(detailExchangeBean.getExchangeMemo());
			userMessage.setEnabled(false);
		}

		/**
		 * 商品
		 */
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Builds one item row from view_order_details; the exchange covers a single commodity, so
		// the quantity is fixed at 1.
		View views = View.inflate(this, R.layout.view_order_details, null);
		ImageView img = (ImageView) views.findViewById(R.id.img);
		TextView name = (TextView) views.findViewById(R.id.name);
		TextView price = (TextView) views.findViewById(R.id.price);
		TextView number = (TextView) views.findViewById(R.id.number);
		View val = findViewById(R.id.val);
		name.setText(detailExchangeBean.getCommodityName());
		number.setText("1");
		price.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(detailExchangeBean.getCommodityPrice()));
		getImageLoader().displayImage(detailExchangeBean.getImagePath(), img, options);
		// addView appends, so each run of this method adds one more row to order_list_views.
		order_list_views.addView(views, params);
	}

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * Adapts the title-bar link, button text, bottom bar and message field to an order's state.
	 * Later blocks can undo earlier ones, so the order of the checks matters. Example: status 30
	 * with delivery status 2 leaves the cancel link untouched, sets the button to 确认收货 and leaves
	 * navView visible through the last else.
	 */
	private void orderStatusAndViews(OrderDetailBean orderDetailBean) {
		if (orderDetailBean.getOrderStatus() == 10 || orderDetailBean.getOrderStatus() == 0 || orderDetailBean.getOrderStatus() == 20 || orderDetailBean.getOrderStatus() == 11) {
			// 支持取消订单
			if (regText != null) {
				regText.setVisibility(View.VISIBLE);
			}
		} else if (orderDetailBean.getOrderStatus() == 30 && orderDetailBean.getDeliveryStatus() == 3) {
			// 待晒单评价状态
			payButton.setText("晒单评价");
		} else if (orderDetailBean.getOrderStatus() == 30 && orderDetailBean.getDeliveryStatus() == 2) {// 待收货
			// 收货按钮显示出来
			payButton.setText("确认收货");
		} else {
			if (regText != null) {
				regText.setVisibility(View.GONE);
			}
		}
		// Status 11 also falls in the cancellable group above, which sets no button text, so this
		// check supplies 去支付 for it.
		if (orderDetailBean.getOrderStatus() == 11) {
			// 待支付状态
			payButton.setText("去支付");
		}
		// Hiding navView for a paid order can be reversed by the next block, whose final else
		// shows it for any status not listed there; for example, status 10 with payment status 1
		// ends with navView visible.
		if (orderDetailBean.getPaymentStatus() == 1) {
			if (navView != null) {
				navView.setVisibility(View.GONE);
			}
		}

		// Statuses 20, 40, 0, 100 and 101, and status 30 with delivery status 0 or 1, hide the
		// bottom bar; every other combination shows it.
		if (orderDetailBean.getOrderStatus() == 20 || orderDetailBean.getOrderStatus() == 40 || orderDetailBean.getOrderStatus() == 0 || orderDetailBean.getOrderStatus() == 100 || orderDetailBean.getOrderStatus() == 101) {
			if (navView != null) {
				navView.setVisibility(View.GONE);
			}
		} else if (orderDetailBean.getOrderStatus() == 30 && (orderDetailBean.getDeliveryStatus() == 0 || orderDetailBean.getDeliveryStatus() == 1)) {// 待发货 或者捡货中
			if (navView != null) {
				navView.setVisibility(View.GONE);
			}
		} else if (navView != null) {
			navView.setVisibility(View.VISIBLE);

		}
		// Editability follows the status in the orderBeans field, not in the parameter, so
		// orderBeans must be set before this runs; only statuses 0 and 10 allow editing.
		if (orderBeans.getOrderDetail().getOrderStatus() == 0 || orderBeans.getOrderDetail().getOrderStatus() == 10) {
			userMessage.setEnabled(true);
		}else {
			userMessage.setEnabled(false);
		}
	}

}
