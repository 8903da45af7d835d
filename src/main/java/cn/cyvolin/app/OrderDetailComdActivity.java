/*
 * Shows one order fetched by the id passed in the launching intent, and lets the user act on it
 * according to its status. onInitVariable reads the id, onInitView binds the views, onInitEvent
 * attaches click handlers to those views, and onRequestData loads the order into orderBeans, fills
 * the screen and calls orderStatusAndViews to set the button label and visibility. Address,
 * invoice and payment method come back from child activities through onActivityResult into
 * cityBean, invoceBean and payWayCode, which commitOrder then sends. Every handler checks
 * orderBeans for null because it stays null until the load succeeds.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 订单详情
 */
public class OrderDetailComdActivity extends BaseActivity {
	private Button payButton;
	private TextView paymentWay;
	private View navView;
	private TextView orderID;
	private TextView payment;
	private TextView productAmount;
	private TextView expressPayment;
	private TextView extInfo;
	private TextView paymentVal;
	private LinearLayout order_list_views;

	private TextView name;
	private TextView address;
	private TextView phoneNum;

	private TextView invoiceType;
	private TextView invoiceTypeName;
	private TextView invoiceTitle;
	private View invoiceDetailView;
	private TextView invoiceContent;

	private TextView payWay;
	private View payWayView;
	/**
	 * -1 means no payment method chosen yet; it is replaced only by the "pay_way" extra in
	 * onActivityResult, and both the status-11 pay path and commitOrder stop with a toast while it
	 * is still -1.
	 */
	private int payWayCode = -1;

	private EditText userMessage;

	private TextView addressInfo;
	private TextView invoiceView;

	private View addrsubView;
	private View detailList;

	private DisplayImageOptions options;

	private TextView count;

	/**
	 * Read from the "order_id" extra, defaulting to 0, and used as the key for loading, cancelling
	 * and committing the order.
	 */
	private int order_ID;
	private TextView regText;

	@Override
	protected void onTitleBarViewCreated(View titleBarContainer) {
		TextView title = (TextView) titleBarContainer.findViewById(R.id.title);
		title.setText(R.string.order_details);
		// regText is kept as a field so orderStatusAndViews can show it later; that method
		// null-checks it in case this callback has not run.
		regText = (TextView) titleBarContainer.findViewById(R.id.rightText);
		regText.setTextColor(getResources().getColor(R.color.font_dark_gray));
		regText.setText(R.string.order_cancel);
		regText.setVisibility(View.GONE);
		regText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelOrder();
			}
		});
	}

	/**
	 * Sends a cancel request for order_ID; a result of 0 toasts success and closes the screen, any
	 * other result appends the server message to the failure text, and a network failure shows a
	 * separate toast.
	 */
	private void cancelOrder() {
		RemoteService.getInstance().CancelOrder(OrderDetailComdActivity.this,
				new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						ResultBean bean = (ResultBean) data;
						if (bean.getResult() == 0) {
							Constant.makeToast(OrderDetailComdActivity.this,
									getString(R.string.cancel_order_success));
							finish();
						} else {
							Constant.makeToast(OrderDetailComdActivity.this,
									getString(R.string.cancel_order_fail)
											+ bean.getMessage());
						}
					}

					@Override
					public void onFail(Exception error) {
						Constant.makeToast(OrderDetailComdActivity.this,
								getString(R.string.sent_cancel_order_fail));
					}
				}, order_ID);
	}

	@Override
	protected void onInitEvent() {
		// The address picker opens only for order status 0 or 10, the same statuses under which
		// the message field is editable.
		addressInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderBeans != null
						&& orderBeans.getOrderDetail() != null
						&& (orderBeans.getOrderDetail().getOrderStatus() == 0 || orderBeans
								.getOrderDetail().getOrderStatus() == 10)) {
					startActivityForResult(AddressManageActivity.class, 10);
				}
			}
		});

		// Unlike the other pickers, the invoice picker opens whatever the order status, even
		// before the order has loaded.
		invoiceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(InvoiceInfoActivity.class, 30);
			}
		});

		// The payment method can be changed for statuses 0, 10 and 11; status 11 is the one whose
		// pay path needs payWayCode.
		payWayView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (orderBeans != null
						&& orderBeans.getOrderDetail() != null
						&& (orderBeans.getOrderDetail().getOrderStatus() == 0
						|| orderBeans.getOrderDetail().getOrderStatus() == 10
						|| orderBeans.getOrderDetail().getOrderStatus() == 11)) {
					startActivityForResult(PaymentWayActivity.class, 50);
				}
			}
		});

		payButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The branches are tried in order: status 11 pays, status 30 goes to comments when
				// delivery status is 3 or confirms receipt when it is 2, and status 10 commits;
				// any other combination does nothing.
				if (orderBeans == null)
					return;

				OrderDetailBean orderDetail = orderBeans.getOrderDetail();
				if (orderDetail == null)
					return;
				if (orderDetail.getOrderStatus() == 11) {
					if (payWayCode == -1) {
						Constant.makeToast(OrderDetailComdActivity.this,
								getString(R.string.select_pay_way));
					} else {
						Intent intent = new Intent();
						// The amount passed on comes from the loaded order detail, while
						// commitOrder passes the amount returned by the commit response.
						intent.putExtra("order_id", order_ID);
						intent.putExtra("order_sale_amount",
								orderDetail.getOrderSaleAmount());
						intent.putExtra("pay_way", payWayCode);
						startActivity(OrderSubmitSuccessActivity.class, intent);
					}
				} else if (orderDetail.getOrderStatus() == 30
						&& orderDetail.getDeliveryStatus() == 3) {
					// The commodities are copied into an ArrayList because
					// putParcelableArrayListExtra accepts only that type.
					ArrayList<CommodityDetailListBean> orderCommodities = new ArrayList<CommodityDetailListBean>();
					orderCommodities.addAll(orderDetail.getCommodityList());
					Intent intent = new Intent();
					intent.putParcelableArrayListExtra(
							"key_order_comments", orderCommodities);
					startActivity(OrderCommentsActivity.class, intent);
				} else if (orderDetail.getOrderStatus() == 30
						&& orderDetail.getDeliveryStatus() == 2) {
					// Receipt is confirmed with the id from the loaded detail rather than
					// order_ID; on success the screen closes.
					RemoteService.getInstance().OrderSign(
							OrderDetailComdActivity.this,
							new RequestCallback() {
								@Override
								public void onSuccess(Object data) {
									ResultBean bean = (ResultBean) data;
									if (bean.getResult() == 0) {
										Constant.makeToast(
												OrderDetailComdActivity.this,
												"确认收货成功!");
										finish();
									} else {
										Constant.makeToast(
												OrderDetailComdActivity.this,
												"确认收货错误," + bean.getMessage());
									}
								}

								@Override
								public void onFail(Exception error) {
									Constant.makeToast(
											OrderDetailComdActivity.this, "网络错误,请稍后重试!");
								}
							}, orderDetail.getOrderID());
				} else if (orderBeans.getOrderDetail().getOrderStatus() == 10) {
					commitOrder();
				}
			}
		});

	}

	/**
	 * 收货地址
	 */
	private OrderDeliveryInfoBean cityBean;
	/**
	 * 订单详情数据
	 */
	private OrderDetailBeans orderBeans;

	/**
	 * 发票
	 */
	private InvoiceInfoBean invoceBean;

	/**
	 * 提交订单
	 */
	private void commitOrder() {

		// Address first, then payment method: each missing one shows its own toast and returns, so
		// no request is sent until both are set.
		if (cityBean == null) {
			Constant.makeToast(OrderDetailComdActivity.this,
					getString(R.string.order_address));
			return;
		}

		if (payWayCode == -1) {
			Constant.makeToast(OrderDetailComdActivity.this,
					getString(R.string.select_pay_way));
			return;
		}

		// With no invoice chosen, the request carries type -1 and an empty title.
		int invoiceType = -1;
		String invoiceTitl = "";
		String description = userMessage.getText().toString();

		if (description == null) {
			description = "";
		}

		if (invoceBean == null) {
			invoiceTitl = "";
		} else {
			invoiceTitl = invoceBean.getInvoiceTitle();
			invoiceType = invoceBean.getInvoiceContentType();
		}

		// Maps the picker code to the code the commit call expects: 0 becomes 1, and 1 or 2 become
		// 0; any other value keeps the default 0. For example payWayCode 2 sends 0, while the
		// success intent below still carries the unmapped 2.
		int payWayCodeIn = 0;

		if (payWayCode == 0) {
			payWayCodeIn = 1;
		} else if (payWayCode == 1 || payWayCode == 2) {
			payWayCodeIn = 0;
		}

		// The order id and the delivery id are sent as strings, followed by invoice title, invoice
		// type, message and the mapped pay code.
		RemoteService.getInstance().Commitorder(
				OrderDetailComdActivity.this, new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						CommitorderResultBean bean = (CommitorderResultBean) data;
						if (bean.getResult() == 0) {
							// 跳转到具体的支付页面
							// 带着数据
							Intent intent = new Intent();
							intent.putExtra("order_id",order_ID);
							intent.putExtra(
									"order_sale_amount",
									bean.getOrderSaleAmount());
							intent.putExtra("pay_way",
									payWayCode);

							startActivity(
									OrderSubmitSuccessActivity.class, intent);
						} else {
							Constant.makeToast(OrderDetailComdActivity.this,
									bean.getMessage());
						}
					}

					@Override
					public void onFail(Exception error) {
						Constant.makeToast(OrderDetailComdActivity.this,
								getString(R.string.net_error));

					}
				}, String.valueOf(order_ID),
				String.valueOf(cityBean.getOrderDeliveryID()), invoiceTitl,
				invoiceType, description, payWayCodeIn);
	}

	@Override
	protected void onInitVariable() {
		order_ID = getIntent().getIntExtra("order_id", 0);
		// One options object is shared by every commodity row's image load.
		options = ImageOptions.getList(R.drawable.default_120x120);
	}

	@Override
	protected void onInitView(Bundle state) {
		setContentView(R.layout.act_order_details_comd);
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
		detailList = findViewById(R.id.detailList);
	}

	/**
	 * The branch is chosen by resultCode alone and requestCode is ignored, so each child must
	 * return its own result code: 20 with "OrderDeliveryInfoBean", 40 with "invoice_bean", 60 with
	 * "pay_way".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 20) {
			cityBean = (OrderDeliveryInfoBean) data
					.getSerializableExtra("OrderDeliveryInfoBean");
			if (cityBean != null) {
				// A null bean hides the address block and leaves cityBean null, which makes
				// commitOrder refuse to submit.
				addrsubView.setVisibility(View.VISIBLE);
				name.setText(cityBean.getConsignee());
				address.setText(cityBean.getShippingAddress());
				phoneNum.setText(cityBean.getMobile());
			} else {
				addrsubView.setVisibility(View.GONE);
			}
		} else if (resultCode == 40) {
			invoceBean = (InvoiceInfoBean) data
					.getSerializableExtra("invoice_bean");

			if (invoceBean != null) {
				// The type label is always the common-invoice string, whatever the returned bean
				// holds.
				invoiceType.setText(R.string.invoice_common);
				invoiceTitle.setText(invoceBean.getInvoiceTitle());
				invoiceContent.setText(invoceBean.getInvoiceTypeDesc());
				invoiceDetailView.setVisibility(View.VISIBLE);
			} else {
				invoiceDetailView.setVisibility(View.GONE);
			}
		} else if (resultCode == 60) {
			// A result without the extra resets the choice to -1, i.e. unselected.
			payWayCode = data.getIntExtra("pay_way", -1);
			String payWayStr = data
					.getStringExtra("pay_way_name");
			if (payWayStr != null) {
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
		// The loading view is hidden again on every exit: missing detail, end of success, and
		// failure.
		showLoadingView(true);

		RemoteService.getInstance().Orderdetail(
				OrderDetailComdActivity.this, new RequestCallback() {
					@Override
					public void onSuccess(Object data) {
						// orderBeans is assigned before the null check so the click handlers see
						// whatever arrived; they repeat the detail null check themselves.
						orderBeans = (OrderDetailBeans) data;

						OrderDetailBean orderDetail =  orderBeans.getOrderDetail();

						if (orderDetail == null) {
							showLoadingView(false);
							return;
						}
						// orderStatusAndViews reads the orderBeans field as well as its argument,
						// so it has to run after the assignment above.
						orderStatusAndViews(orderDetail);
						paymentWay.setText(orderDetail.getOrderStatusString());

						// The shown number is the fixed prefix concatenated with the numeric id,
						// so id 5 displays as "DT219878005".
						orderID.setText("DT21987800"
								+ String.valueOf(orderDetail.getOrderID()));
						productAmount.setText(getString(R.string.yuan_symbol)
								+ Constant.convertIntToStr(orderDetail
										.getTotalOrderAmount()));
						expressPayment.setText(getString(R.string.yuan_symbol)
								+ Constant.convertIntToStr(orderDetail.getFreight()));
						paymentVal.setText(getString(R.string.yuan_symbol)
								+ Constant.convertIntToStr(orderDetail.getOrderSaleAmount()));
						userMessage.setText(orderDetail.getDescription());

						// When the order already has a consignee, cityBean is rebuilt from it so
						// commitOrder's address check passes without opening the picker.
						if (Constant.strIsNull(orderDetail.getConsignee())) {
							addrsubView.setVisibility(View.GONE);
						} else {
							addrsubView.setVisibility(View.VISIBLE);
							cityBean = new OrderDeliveryInfoBean();
							cityBean.setConsignee(orderDetail.getConsignee());
							cityBean.setShippingAddress(orderDetail
									.getCompleteShippingAddress());
							cityBean.setMobile(orderDetail.getMobile());

							name.setText(orderDetail.getConsignee());
							address.setText(orderDetail
									.getCompleteShippingAddress());
							phoneNum.setText(orderDetail.getMobile());
						}

						count.setText("(共" + orderDetail.getTotalQuantity() + "件)");

						if (orderDetail.getCommodityList() != null
								&& orderDetail.getCommodityList().size() > 0) {
							List<CommodityDetailListBean> list = orderDetail.getCommodityList();
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);

							View view;
							ImageView img;
							// This local name shadows the name field, so inside the loop it refers
							// to each row's TextView, not the consignee label.
							TextView name;
							TextView price;
							TextView number;
							// One row view is inflated per commodity and appended to
							// order_list_views in list order.
							for (CommodityDetailListBean bean : list) {
								view = View
										.inflate(
												OrderDetailComdActivity.this,
												R.layout.view_order_details,
												null);
								img = (ImageView) view.findViewById(R.id.img);
								name = (TextView) view.findViewById(R.id.name);
								price = (TextView) view
										.findViewById(R.id.price);
								number = (TextView) view
										.findViewById(R.id.number);
								findViewById(R.id.val);
								name.setText(bean.getCommodityName());
								number.setText(String.valueOf(bean.getNumber()));
								price.setText(getString(R.string.yuan_symbol)
										+ Constant.convertIntToStr(bean.getCommodityPrice()));
								getImageLoader().displayImage(bean.getImagePath(), img,
										options);
								order_list_views.addView(view, params);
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

	/**
	 * Runs several independent checks in sequence, so later ones override earlier ones: the
	 * status-11 label replaces any earlier text, and the status block near the end sets navView in
	 * every branch, deciding its final visibility over the payment-status check.
	 */
	private void orderStatusAndViews(OrderDetailBean detailBean) {
		if (detailBean.getOrderStatus() == 10
				|| detailBean.getOrderStatus() == 0
				|| detailBean.getOrderStatus() == 20
				|| detailBean.getOrderStatus() == 11) {
			// Statuses 0, 10, 11 and 20 show the cancel text; for status 30 with delivery status 2
			// or 3 it is left as it was.
			if (regText != null) {
				regText.setVisibility(View.VISIBLE);
			}
		} else {
			if (detailBean.getOrderStatus() == 30
					&& detailBean.getDeliveryStatus() == 3) {
				// Outside these two delivery states the button keeps its existing text unless
				// status 11 applies below.
				payButton.setText("晒单评价");
			} else if (detailBean.getOrderStatus() == 30
					&& detailBean.getDeliveryStatus() == 2) {
				payButton.setText("确认收货");
			} else {
				if (regText != null) {
					regText.setVisibility(View.GONE);
				}
			}
		}

		// Status 11 also falls in the first group, so it gets both the visible cancel text and
		// this label.
		if (detailBean.getOrderStatus() == 11) {
			payButton.setText("去支付");
		}

		if (detailBean.getPaymentStatus() == 1
				&& navView != null) {
			navView.setVisibility(View.GONE);
		}

		// navView ends up visible only for statuses outside this list and outside status 30 with
		// delivery 0 or 1, for example 10, 11, or 30 with delivery 2 or 3.
		if (detailBean.getOrderStatus() == 20
				|| detailBean.getOrderStatus() == 40
				|| detailBean.getOrderStatus() == 0
				|| detailBean.getOrderStatus() == 100
				|| detailBean.getOrderStatus() == 101) {
			if (navView != null) {
				navView.setVisibility(View.GONE);
			}
		} else if (detailBean.getOrderStatus() == 30
				&& (detailBean.getDeliveryStatus() == 0 || detailBean
						.getDeliveryStatus() == 1)) {
			if (navView != null) {
				navView.setVisibility(View.GONE);
			}
		} else {
			if (navView != null) {
				navView.setVisibility(View.VISIBLE);
			}
		}

		// The message field is editable only for statuses 0 and 10, which are also the statuses
		// that allow changing the address.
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
