/*
 * Displays one order fetched from RemoteService by the "order_id" extra and offers
 * status-dependent actions: submit, pay, confirm receipt, review or cancel. onRequestData fills
 * the views and stores the response in orderBeans, and orderStatusAndViews then sets the action
 * button text and which controls show. Picker screens opened with request codes 10, 30 and 50
 * report back through onActivityResult with result codes 20, 40 and 60. Their data is kept in
 * cityBean, invoceBean and payWayCode for the pay button and commitOrder to read.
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

import cn.cyvolin.beans.CommitorderResultBean;
import cn.cyvolin.beans.CommodityDetailListBean;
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

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

	private TextView address;
	private Button payButton;
	private TextView orderID;
	private TextView payment;
	/**
	 * A value of -1 means no payment way has been picked, and both the pay branch and commitOrder
	 * refuse to go on while it stays -1.
	 */
	private int payWayCode = -1;
	private LinearLayout order_list_views;
	private TextView productAmount;
	private TextView expressPayment;
	private TextView extInfo;
	private TextView paymentVal;
	private TextView name;
	private TextView phoneNum;
	private TextView invoiceType;
	private TextView invoiceTypeName;
	private TextView invoiceTitle;
	private TextView invoiceContent;
	private TextView payWay;
	private TextView count;
	private TextView addressInfo;
	private View addrsubView;
	private EditText userMessage;
	private TextView invoiceView;
	/**
	 * This stays null until Orderdetail succeeds, and the click handlers check it before reading
	 * the order.
	 */
	private OrderDetailBeans orderBeans;
	private DisplayImageOptions options;
	/**
	 * Defaults to 0 when the launching intent has no "order_id" extra.
	 */
	private int order_ID;
	private TextView regText;
	/**
	 * The delivery address used for submission, built from the fetched order or replaced by the
	 * address picker's result. commitOrder refuses to submit while it is null.
	 */
	private OrderDeliveryInfoBean cityBean;
	/**
	 * The invoice chosen in InvoiceInfoActivity. When it is null, commitOrder sends an empty title
	 * and content type -1.
	 */
	private InvoiceInfoBean invoceBean;
	private View invoiceDetailView;
	private View navView;
	private TextView paymentWay;
	private View detailList;//订单详细内容
	private View payWayView;
	
	/**
	 * Asks the server to cancel order_ID and reports the outcome in a toast. A result of 0 counts
	 * as success, and any other result appends the server's message to the failure text. The
	 * screen stays open in every outcome.
	 */
	private void cancelOrder(){
		RemoteService.getInstance().CancelOrder(this, new RequestCallback() {
			
			@Override
			public void onSuccess(Object response) {
				ResultBean bean = (ResultBean) response;
				if(bean.getResult() == 0){
					Constant.makeToast(OrderDetailActivity.this,getString(R.string.cancel_order_success) );		
				}else{
					Constant.makeToast(OrderDetailActivity.this, getString(R.string.cancel_order_fail) + bean.getMessage());		
				}
			}
			
			@Override
			public void onFail(Exception error) {
				Constant.makeToast(OrderDetailActivity.this, getString(R.string.sent_cancel_order_fail));		
			}
		}, order_ID);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code the picker screen returns, not on the request code. The
		// inline notes tie 20 to the address, 40 to the invoice and 60 to the payment way.
		if(resultCode  == 20){//有修改收货地址信息
			cityBean = (OrderDeliveryInfoBean) data.getSerializableExtra("OrderDeliveryInfoBean");
			if(cityBean != null){
				addrsubView.setVisibility(View.VISIBLE);
				name.setText(cityBean.getConsignee());
				address.setText(cityBean.getShippingAddress());
				phoneNum.setText(cityBean.getMobile());
			}else{
				// A null address hides the address block, so commitOrder will then refuse to
				// submit.
				addrsubView.setVisibility(View.GONE);
			}
		}else if(resultCode == 40){//获取发票信息
			invoceBean = (InvoiceInfoBean) data.getSerializableExtra("invoice_bean");
			if(invoceBean != null){
				invoiceType.setText(R.string.invoice_common);
				invoiceTitle.setText(invoceBean.getInvoiceTitle());
				invoiceContent.setText(invoceBean.getInvoiceTypeDesc());
				invoiceDetailView.setVisibility(View.VISIBLE);
			}else{
				invoiceDetailView.setVisibility(View.GONE);
			}
		}else if(resultCode == 60){//获取支付方式
			// Falls back to -1, the "not chosen" value, when the extra is missing.
			payWayCode = data.getIntExtra("pay_way", - 1);
			String payWayStr = data.getStringExtra("pay_way_name");
			// A missing name clears the label rather than keeping the text from an earlier choice.
			if(payWayStr != null)
				payWay.setText(payWayStr);
			else
				payWay.setText("");
		}
	}
	
	@Override
	protected void onInitEvent() {
		addressInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The address can be changed only while the order status is 0 or 10. Taps in other
				// statuses, or before the detail has loaded, are ignored.
				if(orderBeans != null && orderBeans.getOrderDetail() != null && (orderBeans.getOrderDetail().getOrderStatus() == 0 || orderBeans.getOrderDetail().getOrderStatus() == 10))
					startActivityForResult(AddressManageActivity.class, 10);	
			}
		});
		
		invoiceView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Unlike the address and payment way, the invoice picker opens whatever the order
				// status.
				startActivityForResult(InvoiceInfoActivity.class, 30);
			}
		});
		
		payWayView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The payment way can be picked only for statuses 0, 10 and 11.
				if(orderBeans != null && orderBeans.getOrderDetail() != null && (orderBeans.getOrderDetail().getOrderStatus() == 0 || orderBeans.getOrderDetail().getOrderStatus() == 10 || orderBeans.getOrderDetail().getOrderStatus() == 11))
					startActivityForResult(PaymentWayActivity.class, 50);
			}
		});
		
		payButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps before the detail request succeeds do nothing. The action is chosen from
				// the order and delivery statuses: status 30 with delivery status 2 sends a sign
				// request, and status 10 submits the order. Any combination not matched here does
				// nothing.
				if(orderBeans != null){
					OrderDetailBean bean = orderBeans.getOrderDetail();
					if(bean.getOrderStatus() == 11){//等待支付
						// Paying an existing order needs a payment way picked in this session,
						// because payWayCode is never read from the fetched order.
						if(payWayCode == -1){
							Constant.makeToast(OrderDetailActivity.this, getString(R.string.select_pay_way));
						}else{
							Intent intent =  new Intent();
							intent.putExtra("order_id", order_ID);
							intent.putExtra("order_sale_amount", bean.getOrderSaleAmount());
							intent.putExtra("pay_way", payWayCode);
							startActivity(OrderSubmitSuccessActivity.class, intent);
						}
					}else if(bean.getOrderStatus() == 30 && bean.getDeliveryStatus() == 3){//已完成
						ArrayList<CommodityDetailListBean> dataList = new ArrayList<CommodityDetailListBean>();
						// The commodities are copied into an ArrayList because
						// putParcelableArrayListExtra takes that type.
						dataList.addAll(bean.getCommodityList());
						Intent intent = new Intent();
						intent.putParcelableArrayListExtra("key_order_comments", dataList);
						startActivity(OrderCommentsActivity.class, intent);
					} else if(bean.getOrderStatus() == 30 && bean.getDeliveryStatus() == 2){//已配送
						RemoteService.getInstance().OrderSign(OrderDetailActivity.this, new RequestCallback() {
							
							@Override
							public void onSuccess(Object response) {
								ResultBean bean = (ResultBean) response;
								if(bean.getResult() == 0){
									Constant.makeToast(OrderDetailActivity.this, "确认收货成功!");
									// On success this screen is finished; on error it stays open
									// and shows the server's message.
									OrderDetailActivity.this.finish();
								}else{
									Constant.makeToast(OrderDetailActivity.this, "确认收货错误," + bean.getMessage());
								}
							}
							
							@Override
							public void onFail(Exception error) {
								Constant.makeToast(OrderDetailActivity.this, "网络错误,请稍后重试!");
							}
						}, bean.getOrderID());
					}else if(bean.getOrderStatus() == 10){//提交订单
						commitOrder();
					}
				}
			}
		});
	}

	/**
	 * Submits the order with the chosen address, invoice, user message and payment type. The
	 * address is checked before the payment way, so when both are missing only the address toast
	 * appears.
	 */
	private void commitOrder(){
		if(cityBean == null){
			Constant.makeToast(this, getString(R.string.order_address));
		}else if(payWayCode == -1){
			Constant.makeToast(this, getString(R.string.select_pay_way));
		}else{
			int InvoiceContentType = -1;
			String UserMessage = userMessage.getText().toString();
			if(UserMessage == null)
				UserMessage = "";
			String invoiceTitleStr;
			if(invoceBean == null){
				invoiceTitleStr = "";
			}else{
				invoiceTitleStr = invoceBean.getInvoiceTitle();
				InvoiceContentType = invoceBean.getInvoiceContentType();
			}
			// Maps the picker's code to the server's pay type: code 0 gives 1, and codes 1 and 2
			// give 0. Any other code that is not -1 also leaves 0. For example, payWayCode 2 sends
			// payType 0.
			int payType = 0;
			if(payWayCode == 0)
				payType = 1;
			else if(payWayCode == 1 || payWayCode == 2)
				payType = 0;
			RemoteService.getInstance().Commitorder(this, new RequestCallback() {
				@Override
				public void onSuccess(Object response) {
					CommitorderResultBean bean = (CommitorderResultBean) response;
					if(bean.getResult() == 0){
						Intent intent =  new Intent();
						intent.putExtra("order_id", order_ID);
						// This uses the sale amount from the commit response, not the one in the
						// fetched detail.
						intent.putExtra("order_sale_amount", bean.getOrderSaleAmount());
						intent.putExtra("pay_way", payWayCode);
						startActivity(OrderSubmitSuccessActivity.class, intent);
					}else{
						Constant.makeToast(OrderDetailActivity.this, bean.getMessage());
					}
				}
				
				@Override
				public void onFail(Exception error) {
					Constant.makeToast(OrderDetailActivity.this, getString(R.string.net_error));
				}
			}, String.valueOf(order_ID), String.valueOf(cityBean.getOrderDeliveryID()), invoiceTitleStr, InvoiceContentType, UserMessage, payType);
		}
	}
	
	@Override
	protected void onInitVariable() {
		order_ID = getIntent().getIntExtra("order_id", 0);
		// List image options with the 120x120 default drawable as placeholder, used for every
		// commodity image below.
		options = ImageOptions.getList(R.drawable.default_120x120);
	}

	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_order_details);
		paymentWay = (TextView)findViewById(R.id.paymentWay);
		navView = findViewById(R.id.navView);
		payButton = (Button) findViewById(R.id.payButton);
		orderID = (TextView) findViewById(R.id.orderID);
		payment = (TextView) findViewById(R.id.payment);
		productAmount = (TextView) findViewById(R.id.productAmount);
		expressPayment = (TextView) findViewById(R.id.expressPayment);
		extInfo = (TextView) findViewById(R.id.extInfo);
		paymentVal = (TextView) findViewById(R.id.paymentVal);
		name = (TextView)findViewById(R.id.name);
		address = (TextView) findViewById(R.id.address);
		phoneNum = (TextView)findViewById(R.id.phoneNum);
		invoiceType = (TextView)findViewById(R.id.invoiceType);
		invoiceTypeName = (TextView)findViewById(R.id.invoiceTypeName);
		invoiceTitle = (TextView) findViewById(R.id.invoiceTitle);
		invoiceDetailView = findViewById(R.id.invoiceDetailView);
		invoiceContent = (TextView)findViewById(R.id.invoiceContent);
		payWayView = findViewById(R.id.payWayView);
		payWay = (TextView)findViewById(R.id.payWay);
		userMessage = (EditText)findViewById(R.id.userMessage);
		count  = (TextView) findViewById(R.id.count);
		addressInfo = (TextView) findViewById(R.id.addressInfo);
		addrsubView = findViewById(R.id.addrsubView);
		invoiceView = (TextView) findViewById(R.id.invoiceView);
		order_list_views = (LinearLayout) findViewById(R.id.order_list_views);
		detailList = findViewById(R.id.detailList);
	}

	@Override
	protected void onLoadData() {
	
	}

	@Override
	protected void onRequestData() {
		// The loading view is hidden again on both success and failure.
		showLoadingView(true);
		RemoteService.getInstance().Orderdetail(this, new RequestCallback() {
			@Override
			public void onSuccess(Object response) {
				orderBeans = (OrderDetailBeans) response;
				OrderDetailBean b = orderBeans.getOrderDetail();
				// A response without a detail leaves the views unfilled but still hides the
				// loading view.
				if(b != null){
					// Status-driven visibility is applied first; the rest of this block only fills
					// in text and rows.
					orderStatusAndViews(b);//处理订单状态及界面
					paymentWay.setText(b.getOrderStatusString());
					// The fixed "DT21987800" prefix is put in front of the numeric order id for
					// display.
					orderID.setText("DT21987800" + String.valueOf(b.getOrderID()));
					productAmount.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(b.getTotalOrderAmount()));
					expressPayment.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(b.getFreight()));
					paymentVal.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(b.getOrderSaleAmount()));
					userMessage.setText(b.getDescription());
					if(Constant.strIsNull(b.getConsignee())){
						addrsubView.setVisibility(View.GONE);
					}else{
						addrsubView.setVisibility(View.VISIBLE);
						// Rebuilding cityBean from the fetched order lets an order that already
						// has an address pass commitOrder's address check without opening the
						// address picker.
						cityBean = new OrderDeliveryInfoBean();
						cityBean.setConsignee(b.getConsignee());
						cityBean.setShippingAddress(b.getCompleteShippingAddress());
						cityBean.setMobile(b.getMobile());
						name.setText(b.getConsignee());
						address.setText(b.getCompleteShippingAddress());
						phoneNum.setText(b.getMobile());
					}
					count.setText("(共" + b.getTotalQuantity() + "件)");
					if(b.getCommodityList() != null && b.getCommodityList().size() >0){
						List<CommodityDetailListBean> beans = b.getCommodityList();
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// Inflates one view_order_details row per commodity and appends it to
						// order_list_views at full width and wrapped height.
						for (CommodityDetailListBean b1 : beans) {
							View view = View.inflate(OrderDetailActivity.this, R.layout.view_order_details, null);
							ImageView img = (ImageView) view.findViewById(R.id.img);
							TextView name = (TextView) view.findViewById(R.id.name);
							TextView price = (TextView) view.findViewById(R.id.price);
							TextView number = (TextView) view.findViewById(R.id.number);
							findViewById(R.id.val);
							
							name.setText(b1.getCommodityName());
							number.setText(String.valueOf(b1.getNumber()));
							price.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(b1.getCommodityPrice()));
							// "!square150" is appended to the image path before it is loaded
							// through the shared image loader.
							getImageLoader().displayImage(b1.getImagePath() + "!square150", img, options);
							order_list_views.addView(view, params);
						}
					}
				}
				showLoadingView(false);
			}
			
			@Override
			public void onFail(Exception error) {
				showLoadingView(false);
			}
		}, order_ID);
	}

	@Override
	protected void onTitleBarViewCreated(View titleBar) {
		((TextView) titleBar.findViewById(R.id.title)).setText(R.string.order_details);
		// Kept in a field so that orderStatusAndViews can show the cancel action later. It starts
		// hidden until a fetched status allows cancelling.
		regText = (TextView)titleBar.findViewById(R.id.rightText);
		regText.setTextColor(getResources().getColor(R.color.font_white));
		regText.setText(R.string.order_cancel);
		regText.setVisibility(View.GONE);
		regText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cancelOrder();
			}
		});
	}

	@Override
	protected void onUnLoadData() {

	}

	/**
	 * Sets the action button text, the cancel action, navView visibility and whether the message
	 * field is editable, all from the order and delivery statuses. Example: status 11 shows
	 * cancel, labels the button for paying and leaves navView visible.
	 */
	private void orderStatusAndViews(OrderDetailBean b) {//处理订单状态及界面
		if(b.getOrderStatus() == 10 || b.getOrderStatus() == 0 || b.getOrderStatus() == 20 || b.getOrderStatus() == 11){
			if(regText != null)
				regText.setVisibility(View.VISIBLE);
		}else if(b.getOrderStatus() == 30 && b.getDeliveryStatus() == 3){//已完成
			payButton.setText("晒单评价");
		} else if (b.getOrderStatus() == 30 && b.getDeliveryStatus() == 2) {//已配送
			payButton.setText("确认收货");
		}else{
			if(regText != null)
				regText.setVisibility(View.GONE);
		}
		
		// Checked after the chain, so status 11 gets the pay label even though the first branch
		// only shows cancel.
		if(b.getOrderStatus() == 11)
			payButton.setText("去支付");
		
		if(b.getPaymentStatus() == 1){
			if( navView != null)
				navView.setVisibility(View.GONE);
		}
		
		// This chain sets navView's visibility in every case, so it decides the final state after
		// the payment status check above. navView is hidden for statuses 20, 40, 0, 100 and 101,
		// and for status 30 with delivery status 0 or 1; otherwise it is visible.
		if(b.getOrderStatus() == 20 || b.getOrderStatus() == 40 || b.getOrderStatus() == 0 || b.getOrderStatus() == 100 || b.getOrderStatus() == 101){
			if(navView != null)
				navView.setVisibility(View.GONE);
		}else if(b.getOrderStatus() == 30 && (b.getDeliveryStatus() == 0 || b.getDeliveryStatus() == 1)){
			if(navView != null)
				navView.setVisibility(View.GONE);
		}else{
			if( navView != null)
				navView.setVisibility(View.VISIBLE);
		}
		
		// Only statuses 0 and 10 allow editing the message, the same statuses that allow changing
		// the address.
		if(orderBeans.getOrderDetail().getOrderStatus() == 0 || orderBeans.getOrderDetail().getOrderStatus() == 10)
			userMessage.setEnabled(true);
		else 
			userMessage.setEnabled(false);
	}

}
