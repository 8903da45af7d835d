/*
 * Shows one order, fetched by the ID passed in the starting intent, and offers the actions that
 * the order's status allows. onRequestData loads the order through RemoteService.Orderdetail and
 * stores it in orderBeans. It fills the price, address and item views, then calls
 * orderStatusAndViews to set the cancel link, the pay button label and the bottom bar. Picker
 * screens send back an address, an invoice and a pay way through onActivityResult, which sets
 * cityBean, invoceBean and payWayCode. The pay button reads orderBeans together with those fields
 * to pay a deposit, open comments, confirm receipt or commit the order; until the order has
 * loaded, its clicks do nothing.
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

public class OrderDetailDeductedActivity extends BaseActivity {
	private TextView paymentWay;//订单状态
	private View navView;
	private Button payButton;//支付
	private TextView orderID;//订单ID
	private TextView payment;//订单支付信息
	private TextView productAmount;//商品总额
	private TextView expressPayment;//运费
	private TextView decutedSunPay;//使用积分多少个
	private TextView decutedPay;//使用积分抵得金额
	private TextView extInfo;
	private TextView paymentVal;//实际支付
	private TextView name;//收件人名字
	private TextView address;//收件人地址
	private TextView phoneNum;//收件人电话
	private TextView invoiceType;//发票类型
	private TextView invoiceTypeName;
	private TextView invoiceTitle;//发票标题
	private View invoiceDetailView;//详细发票布局
	private TextView invoiceContent;//发票内容
	private View payWayView;//支付方式布局
	private TextView payWay;//支付方式
	private EditText userMessage;//买家留言
	private OrderDetailBeans orderBeans;
	private TextView addressInfo;//选择收件信息
	private View detailList;
	private int order_ID;
	private TextView count;//商品总件数
	private View addrsubView;//收件地址布局
	private TextView invoiceView;//发票信息
	private LinearLayout order_list_views;
	private InvoiceInfoBean invoceBean;//发票信息
	private OrderDeliveryInfoBean cityBean;//收件信息
	private DisplayImageOptions options;
	
	

	/**
	 * -1 means no payment way has been chosen yet. The pay button and commitOrder both refuse to
	 * go on while it is -1; only onActivityResult replaces it.
	 */
	private int payWayCode = -1;
	private TextView regText;
	
	@Override
	protected void onTitleBarViewCreated(View view) {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(R.string.order_details);
		
		// The cancel link starts hidden; orderStatusAndViews shows it only for statuses 0, 10, 11
		// and 20.
		regText = (TextView) view.findViewById(R.id.rightText);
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
	 * Sends order_ID to the cancel request. A result of 0 shows the success toast, any other
	 * result shows the failure text followed by the server message, and the screen stays open in
	 * both cases.
	 */
	private void cancelOrder(){
		RemoteService.getInstance().CancelOrder(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object o) {
						ResultBean result = (ResultBean) o;
						if (result.getResult() == 0) {
							Constant.makeToast(OrderDetailDeductedActivity.this,
									getString(R.string.cancel_order_success));
						} else {
							Constant.makeToast(OrderDetailDeductedActivity.this, getString(R.string.cancel_order_fail)+result.getMessage());
						}
					}

					@Override
					public void onFail(Exception err) {
						Constant.makeToast(OrderDetailDeductedActivity.this, getString(R.string.sent_cancel_order_fail));
					}
				}, order_ID);
	};
	
	@Override
	protected void onInitEvent() {
		// Addresses may only be changed while the status is 0 or 10. The request code 10 is not
		// checked later, because onActivityResult branches on the result code (20) instead.
		this.addressInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderBeans != null && orderBeans.getOrderDetail() != null
						&& (orderBeans.getOrderDetail().getOrderStatus() == 0
						|| orderBeans.getOrderDetail().getOrderStatus() == 10)) {
					startActivityForResult(AddressManageActivity.class, 10);
				}
			}
		});
		// The invoice picker opens whatever the order status is.
		this.invoiceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(InvoiceInfoActivity.class, 30);
			}
		});
		// The pay way can be picked for statuses 0, 10 and 11, which covers both the deposit
		// payment and the commit path of the pay button.
		this.payWayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderBeans != null && orderBeans.getOrderDetail() != null
						&& (orderBeans.getOrderDetail().getOrderStatus() == 0
						|| orderBeans.getOrderDetail().getOrderStatus() == 10
						|| orderBeans.getOrderDetail().getOrderStatus() == 11)) {
					startActivityForResult(PaymentWayActivity.class, 50);
				}
			}
		});

		// Dispatches on status: 11 pays the deposit, 30 with delivery status 3 opens comments, 30
		// with delivery status 2 confirms receipt, and 10 commits the order. Any other status
		// makes the click do nothing.
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderBeans != null && orderBeans.getOrderDetail() != null) {
					OrderDetailBean beans = orderBeans.getOrderDetail();
					// In this branch the amount passed on is the sale amount of the loaded order,
					// whereas commitOrder passes the amount returned by the commit call.
					if (beans.getOrderStatus() == 11) {
						// 定金支付
						if (payWayCode == -1) {
							Constant.makeToast(OrderDetailDeductedActivity.this, getString(R.string.select_pay_way));
						} else {
							Intent intent = new Intent();
							intent.putExtra("order_id",
									OrderDetailDeductedActivity.this.order_ID);
							intent.putExtra("order_sale_amount",
									beans.getOrderSaleAmount());
							intent.putExtra("pay_way",
									payWayCode);
							startActivity(OrderSubmitSuccessActivity.class,
									intent);
						}
					} else if (beans.getOrderStatus() == 30 
							&& beans.getDeliveryStatus() == 3) {
						// 评价
						ArrayList<CommodityDetailListBean> dataList = new ArrayList<CommodityDetailListBean>();
						// The commodities are copied into an ArrayList because
						// putParcelableArrayListExtra accepts only that type.
						dataList.addAll(beans.getCommodityList());
						Intent intent = new Intent();
						intent.putParcelableArrayListExtra(
								"key_order_comments", dataList);
						startActivity(OrderCommentsActivity.class, intent);
					} else if (beans.getOrderStatus() == 30
							&& beans.getDeliveryStatus() == 2) {
						// On result 0 the screen shows a toast and closes itself; otherwise it
						// stays open and shows the server's message.
						RemoteService.getInstance().OrderSign(
								OrderDetailDeductedActivity.this,
								new RequestCallback() {
									@Override
									public void onSuccess(Object o) {
										ResultBean result = (ResultBean) o;
										if (result.getResult() == 0) {
											Constant.makeToast(
													OrderDetailDeductedActivity.this,
													"确认收货成功!");
											finish();
										} else {
											Constant.makeToast(
													OrderDetailDeductedActivity.this,
													"确认收货错误,"
															+ result.getMessage());
										}
									}

									@Override
									public void onFail(Exception e) {
										Constant.makeToast(
												OrderDetailDeductedActivity.this,
												"网络错误,请稍后重试!");
									}
								}, beans.getOrderID());
					} else if (orderBeans.getOrderDetail().getOrderStatus() ==
							10) {
						commitOrder();
					}
				}
			}
		});
	}

	/**
	 * Checks the address before the pay way, so an order missing both reports only the address.
	 */
	private void commitOrder() {
		if (cityBean == null) {
			Constant.makeToast(OrderDetailDeductedActivity.this, getString(R.string.order_address));
		} else if (payWayCode == -1) {
			Constant.makeToast(OrderDetailDeductedActivity.this, getString(R.string.select_pay_way));
		} else {
			// With no invoice chosen, the request carries an empty title and content type -1.
			String invoiceTitleVal = "";
			int InvoiceContentType = -1;
			String UserMessage = userMessage.getText().toString();
			if (UserMessage == null) {
				UserMessage = "";
			}
			if (invoceBean != null) {
				invoiceTitleVal = invoceBean.getInvoiceTitle();
				InvoiceContentType = invoceBean.getInvoiceContentType();
			}
			// Maps the picker code to the server's value: 0 becomes 1 (full payment), and 1 or 2
			// become 0. Any other code also leaves 0; for example, payWayCode 2 sends 0.
			int payWay2 = 0;
			if (payWayCode == 0) {
				payWay2 = 1;// 全额
			} else if (payWayCode == 1 || payWayCode == 2) {
				payWay2 = 0;// 定金//货到付款
			}
			
			// The order and delivery IDs are sent as strings, and the server's sale amount is
			// forwarded to the success screen.
			RemoteService.getInstance().Commitorder(
					OrderDetailDeductedActivity.this,
					new RequestCallback() {
						@Override
						public void onSuccess(Object o) {
							CommitorderResultBean result = (CommitorderResultBean) o;
							if (result.getResult() == 0) {
								Intent intent = new Intent();
								intent.putExtra("order_id",
										OrderDetailDeductedActivity.this.order_ID);
								intent.putExtra("order_sale_amount",
										result.getOrderSaleAmount());
								intent.putExtra("pay_way",
										payWayCode);
								startActivity(OrderSubmitSuccessActivity.class,
										intent);
							} else {
								Constant.makeToast(
										OrderDetailDeductedActivity.this, result.getMessage());
							}
						}
						@Override
						public void onFail(Exception e) {
							Constant.makeToast(OrderDetailDeductedActivity.this,
									getString(R.string.net_error));
						}
					}, String.valueOf(order_ID), String.valueOf(cityBean.getOrderDeliveryID()),
					invoiceTitleVal, InvoiceContentType, UserMessage, payWay2);
		}
	}
	
	@Override
	protected void onInitVariable() {
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; every request on this screen uses this ID.
		order_ID = intent.getIntExtra("order_id", 0);
		// Display options for the item thumbnails, with default_120x120 as the placeholder image.
		options = ImageOptions.getList(R.drawable.default_120x120);
	}
	
	@Override
	protected void onInitView(Bundle bundle) {
		setContentView(R.layout.act_order_details_deducted);
		paymentWay = (TextView) findViewById(R.id.paymentWay);
		navView = findViewById(R.id.navView);
		payButton = (Button) findViewById(R.id.payButton);
		orderID = (TextView) findViewById(R.id.orderID);
		payment = (TextView) findViewById(R.id.payment);
		productAmount = (TextView) findViewById(R.id.productAmount);
		expressPayment = (TextView) findViewById(R.id.expressPayment);
		decutedSunPay = (TextView)findViewById(R.id.decuted_sun_of_pay);
		decutedPay = (TextView)findViewById(R.id.decuted_of_pay);
		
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
		detailList = findViewById(R.id.detailList);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code each picker returns. A null address hides the address block
		// and leaves cityBean null, so commitOrder will ask for an address.
		if (resultCode == 20) {// 地址
			cityBean = (OrderDeliveryInfoBean)data.getSerializableExtra("OrderDeliveryInfoBean");
			if(cityBean != null){
				addrsubView.setVisibility(View.VISIBLE);
				name.setText(cityBean.getConsignee());
				address.setText(cityBean.getShippingAddress());
				phoneNum.setText(cityBean.getMobile());	
			}else{
				addrsubView.setVisibility(View.GONE);
			}
		} else if (resultCode == 40) {// 发票
			invoceBean = (InvoiceInfoBean)data.getSerializableExtra("invoice_bean");
			if(invoceBean != null){
				// The invoice type label is always set to the common-invoice string, whatever
				// invoice bean comes back.
				invoiceType.setText(R.string.invoice_common);
				invoiceTitle.setText(invoceBean.getInvoiceTitle());
				invoiceContent.setText(invoceBean.getInvoiceTypeDesc());
				invoiceDetailView.setVisibility(View.VISIBLE);
			}else{
				invoiceDetailView.setVisibility(View.GONE);
			}
		} else if (resultCode == 60) {// 支付方式
			// A missing extra gives -1, which blocks payment again even though a name may still be
			// shown.
			payWayCode = data.getIntExtra("pay_way", -1);
			String pay_way_name = data.getStringExtra("pay_way_name");
			if(pay_way_name != null){
				payWay.setText(pay_way_name);
			}else{
				payWay.setText("");
			}
		}
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	protected void onRequestData() {
		// The loading view is hidden again in both the success and the failure callback.
		showLoadingView(true);
		RemoteService.getInstance().Orderdetail(this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object o) {
						OrderDetailDeductedActivity.this.orderBeans = (OrderDetailBeans) o;
						OrderDetailBean beans = OrderDetailDeductedActivity.this.orderBeans
								.getOrderDetail();
						// If the response has no order detail, the views stay as they are and only
						// the loading view is hidden.
						if (beans != null) {
							orderStatusAndViews(beans);
							paymentWay.setText(beans.getOrderStatusString());// 状态
							// The numeric order ID is shown after a fixed text prefix.
							orderID.setText("DT21987800"
									+ String.valueOf(beans.getOrderID()));// 订单ID
							// Amounts arrive as ints and are formatted by Constant.convertIntToStr
							// behind the currency symbol.
							productAmount.setText(getString(R.string.yuan_symbol)
									+ Constant.convertIntToStr(beans.getTotalOrderAmount()));// 商品总额
							expressPayment.setText(getString(R.string.yuan_symbol)
									+ Constant.convertIntToStr(beans.getFreight()));
							paymentVal.setText(getString(R.string.yuan_symbol)
									+ Constant.convertIntToStr(beans.getOrderSaleAmount()));
							decutedSunPay.setText(beans.getTotalSubOrderDeductedCoinCount()+"");
							decutedPay.setText(getString(R.string.yuan_symbol)
									+ Constant.convertIntToStr(beans.getTotalSubOrderDeductedAmount()));
							userMessage.setText(beans.getDescription());
							// When the order already has a consignee, cityBean is rebuilt from the
							// order's fields so that commitOrder's address check passes without
							// opening the picker.
							if (Constant.strIsNull(beans.getConsignee())) {
								addrsubView.setVisibility(View.GONE);
							}else{
								addrsubView.setVisibility(View.VISIBLE);
								cityBean = new OrderDeliveryInfoBean();
								cityBean.setConsignee(beans.getConsignee());
								cityBean.setShippingAddress(beans.getCompleteShippingAddress());
								cityBean.setMobile(beans.getMobile());
								name.setText(beans.getConsignee());
								address.setText(beans.getCompleteShippingAddress());
								phoneNum.setText(beans.getMobile());	
							}
							
							count.setText("(共"+beans.getTotalQuantity()+"件)");
							
							// Each commodity inflates its own row, which is appended to
							// order_list_views with full width and wrapped height.
							if (beans.getCommodityList() != null
									&& beans.getCommodityList().size() > 0) {
								List<CommodityDetailListBean> beans_ = beans.getCommodityList();
								LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								for (CommodityDetailListBean commodityDetailListBean : beans_) {
									View view = View.inflate(OrderDetailDeductedActivity.this, R.layout.view_order_details, null);// 绑定布局
									ImageView img = (ImageView) view.findViewById(R.id.img);
									TextView name = (TextView) view.findViewById(R.id.name);
									TextView price = (TextView) view.findViewById(R.id.price);
									TextView number = (TextView) view.findViewById(R.id.number);
									findViewById(R.id.val);
									name.setText(commodityDetailListBean.getCommodityName());
									number.setText(String.valueOf(commodityDetailListBean.getNumber()));
									price.setText(getString(R.string.yuan_symbol)
											+ Constant.convertIntToStr(commodityDetailListBean.getCommodityPrice()));
									// The image loads asynchronously with the placeholder options
									// prepared in onInitVariable.
									getImageLoader().displayImage(commodityDetailListBean.getImagePath(),img,options);
									order_list_views.addView(view,layoutParams);
								}
							}
						}
						showLoadingView(false);
					}

					@Override
					public void onFail(Exception err) {
						showLoadingView(false);
					}
				}, order_ID);
	}
	
	/**
	 * Maps the status codes to the controls. Statuses 0, 10, 11 and 20 show the cancel link.
	 * Status 30 with delivery status 3 labels the button for comments, and with delivery status 2
	 * for confirming receipt. Any other status hides the cancel link.
	 */
	private void orderStatusAndViews(OrderDetailBean beans) {
		if (beans.getOrderStatus() == 10
				|| beans.getOrderStatus() == 0
				|| beans.getOrderStatus() == 20
				|| beans.getOrderStatus() == 11) {
			if (regText != null) {
				regText.setVisibility(View.VISIBLE);
			}
		} else if (beans.getOrderStatus() == 30 && beans.getDeliveryStatus() == 3) {
			payButton.setText("晒单评价");
		} else if (beans.getOrderStatus() == 30 && beans.getDeliveryStatus() == 2) {
			payButton.setText("确认收货");
		} else {
			if (regText != null) {
				regText.setVisibility(View.GONE);
			}
		}
		// Runs after the chain above, so status 11 gets both the cancel link and the pay label.
		if (beans.getOrderStatus() == 11) {
			payButton.setText("去支付");
		}

		// This hide can be undone by the next block. For example, paymentStatus 1 with status 30
		// and delivery status 2 first hides the bar, then falls into the final else branch and
		// shows it again.
		if (beans.getPaymentStatus() == 1 && navView != null) {
			navView.setVisibility(View.GONE);
		}

		// The bar is hidden for statuses 0, 20, 40, 100 and 101, and for status 30 with delivery
		// status 0 or 1; every other case shows it.
		if (beans.getOrderStatus() == 20
				|| beans.getOrderStatus() == 40
				|| beans.getOrderStatus() == 0
				|| beans.getOrderStatus() == 100
				|| beans.getOrderStatus() == 101) {
			if (navView != null) {
				navView.setVisibility(View.GONE);
			}
		} else if (beans.getOrderStatus() == 30
				&& (beans.getDeliveryStatus() == 0
				|| beans.getDeliveryStatus() == 1)) {
			if (navView != null) {
				navView.setVisibility(View.GONE);
			}
		} else {
			if (navView != null) {
				navView.setVisibility(View.VISIBLE);
			}
		}

		// The buyer message can be edited only for statuses 0 and 10, the same states in which
		// commitOrder can send it.
		if (orderBeans.getOrderDetail().getOrderStatus() == 0
				|| orderBeans.getOrderDetail().getOrderStatus() == 10) {
			userMessage.setEnabled(true);
		} else {
			userMessage.setEnabled(false);
		}
	}
	
	@Override
	protected void onUnLoadData() {

	}
	
}
