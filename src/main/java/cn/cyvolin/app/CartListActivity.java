/*
 * Shows the shopping cart, keeps its totals and select-all box in step with the adapter, and turns
 * the selected items into an order. onLoadData fetches the cart through updateList, which builds
 * the adapter on the first load and refills it afterwards. The title bar's right text switches
 * edit mode, but only when user info is stored. Submitting creates an order, then asks the server
 * whether coin deduction applies. If it does, a dialog lets the user keep that order or create a
 * deducted one, and the answer picks the detail screen to open.
 */
package cn.cyvolin.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvolin.adapter.CartListAdapter;
import cn.cyvolin.beans.AccountInfoBean;
import cn.cyvolin.beans.CartCommodityListBean;
import cn.cyvolin.beans.CartCommodityListBeans;
import cn.cyvolin.beans.CreateOrderBean;
import cn.cyvolin.beans.ResultBean;
import cn.cyvolin.service.RemoteService;
import cn.cyvolin.utils.Constant;
import cn.cyvolin.widget.AlertDlg;

import com.v210.frame.BaseActivity;
import com.v210.frame.FrameApplication;
import com.v210.net.RequestCallback;

import java.util.List;

public class CartListActivity extends BaseActivity {
	private ListView cartList;
	private CartListAdapter adapter;
	private View emptyView;
	private Button gotoBuy;
	private CheckBox selectAll;
	private TextView totalPrice;
	private TextView savePrice;
	private Button submit;
	private TextView right;
	/**
	 * Flipped only by the title-bar button, and only while account info is present in the
	 * application store.
	 */
	private boolean editStates = false;
	
	private AlertDlg dlg;

	@Override
	protected void onInitEvent() {
		gotoBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The empty-cart button opens the shop and finishes this screen, so going back
				// does not return to the empty cart.
				startActivity(CyvolinShopActivity.class);
				finish();
			}
		});
		selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (adapter != null) {
					// The box's state after the click decides whether every row is selected or
					// cleared. The totals are then recomputed from the adapter.
					if (((CheckBox) arg0).isChecked()) {
						adapter.selectAll(true);
					} else {
						adapter.selectAll(false);
					}
					updatePriceView();
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (adapter != null) {
					final List<CartCommodityListBean> beanList = adapter.getSelectedBeans();
					if (beanList != null && beanList.size() > 0) {
						showLoadingView(true);
						// Declared final so the nested callbacks can reuse the same item string
						// for the coin check and for the second order request.
						final StringBuffer buf = new StringBuffer();

						// Each selected item adds its commodity id and count. For example, ids 12
						// and 15 with counts 2 and 1 give 12,2;15,1;
						for(CartCommodityListBean b : beanList){
							buf.append(b.getCommodityId());
							buf.append(",");
							buf.append(b.getCount());
							buf.append(";");
						}
						
						// The last argument is false for this first request. The deduction path
						// below sends the same items again with true.
						RemoteService.getInstance().CreateOrder(CartListActivity.this, new RequestCallback() {
							
							@Override
							public void onSuccess(Object data) {
								final CreateOrderBean bean = (CreateOrderBean)data;
								if(bean.getResult() == 0){
									//创建订单成功
									RemoteService.getInstance().VerifyDeductedCommodityCoin(CartListActivity.this, new RequestCallback() {
										
										@Override
										public void onSuccess(Object data) {
											ResultBean resultBean = (ResultBean)data;
											// Hidden here for both outcomes, before the dialog or
											// the detail screen appears.
											showLoadingView(false);
											if(resultBean.getResult() == 0){
												//可用美粒抵扣
												dlg = new AlertDlg(CartListActivity.this, AlertDlg.TYPE_ICON_INFO, "提示", "该商品是否用美粒抵扣？", "否", "是",
														new View.OnClickListener() {
															@Override
															public void onClick(View arg0) {
																// 不抵扣
																dlg.dismiss();
																// Declining keeps the order made by the first
																// request and opens its plain detail screen.
																Intent it = new Intent();
																it.putExtra("order_id",
																		bean.getOrderID());
																startActivity(
																		OrderDetailActivity.class, it);
															}
														}, new View.OnClickListener() {
															@Override
															public void onClick(View arg0) {
																// 抵扣
																dlg.dismiss();
																// Accepting sends a new order request with the same
																// items and true. It then opens the deducted detail
																// screen with the id from that reply.
																RemoteService.getInstance().CreateOrder(CartListActivity.this, new RequestCallback() {

																	@Override
																	public void onSuccess(Object data) {
																		final CreateOrderBean bean = (CreateOrderBean)data;
																		if(bean.getResult() == 0){
																			Intent it = new Intent();
																			it.putExtra("order_id", bean.getOrderID());
																			startActivity(OrderDetailDeductedActivity.class, it);
																		}else{
																			Constant.makeToast(CartListActivity.this, bean.getMessage()+"");
																		}
																	}

																	@Override
																	public void onFail(Exception e) {
																		showLoadingView(false);
																	}
																}, buf.toString(), true);
															}
														});
												dlg.show();
											}else{
												//进入订单页面
												Intent it = new Intent();
												it.putExtra("order_id",
														bean.getOrderID());
												startActivity(
														OrderDetailActivity.class, it);
											}
											
										}
										
										@Override
										public void onFail(Exception e) {
											showLoadingView(false);
										}
									}, buf.toString());
								}else{
									// A non-zero result from the first order request shows the
									// server message and ends the flow.
									Constant.makeToast(CartListActivity.this, bean.getMessage()+"");
									showLoadingView(false);
								}
								
							}
							
							@Override
							public void onFail(Exception e) {
								showLoadingView(false);
							}
						}, buf.toString(), false);
					} else
						Constant.makeToast(CartListActivity.this, getString(R.string.select_submits));
				}
			}
		});
	}

	@Override
	protected void onInitVariable() {
	}

	@Override
	protected void onTitleBarViewCreated(View headerView) {
		TextView titleView = (TextView) headerView.findViewById(R.id.title);
		titleView.setText(R.string.str_cart);

		right = (TextView) headerView.findViewById(R.id.rightText);
		right.setText(R.string.edit_str);
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountInfoBean info = (AccountInfoBean) FrameApplication.getInstance().get(Constant.KEY_USER_INFO);
				if(null != info){
					editStates = !editStates;
					if (editStates) {
						right.setText(R.string.edit_finish);
					} else {
						right.setText(R.string.edit_str);
						// Leaving edit mode first calls updateCart, then turns edit mode off on
						// the adapter.
						if(adapter != null)
							adapter.updateCart();
					}
					if(adapter != null)
						adapter.setEditMode(editStates);
				}
			}
		});
	}
	
	@Override
	protected void onInitView(Bundle savedInstanceState) {
		setContentView(R.layout.act_cart);
		
		cartList = (ListView) findViewById(R.id.cartList);
		emptyView = findViewById(R.id.empty_view);
		gotoBuy = (Button) emptyView.findViewById(R.id.gotoBuy);
		cartList.setEmptyView(emptyView);
		selectAll = (CheckBox) findViewById(R.id.selectAll);
		totalPrice = (TextView) findViewById(R.id.totalPrice);
		savePrice = (TextView) findViewById(R.id.savePrice);
		submit = (Button) findViewById(R.id.submit);
	}

	@Override
	public void onLoadData() {
		updateList();
	}

	public void updateList() {
		updatePriceView();
		showLoadingView(true);
		// Totals show zero and select-all is cleared while the request is out. This overwrites
		// what updatePriceView just displayed.
		totalPrice.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(0) + "(不含运费)");
		savePrice.setText("节省:" + getString(R.string.yuan_symbol) + Constant.convertIntToStr(0));
		selectAll.setChecked(false);
		RemoteService.getInstance().CartList(CartListActivity.this, new RequestCallback() {

			@Override
			public void onSuccess(Object data) {
				CartCommodityListBeans bean = (CartCommodityListBeans) data;
				if (bean.getResult() == 0) {
					// The first successful load builds the adapter. Later loads refill its
					// existing list, so the same adapter stays attached to the list view.
					if (adapter == null) {
						adapter = new CartListAdapter(CartListActivity.this, bean.getCartCommodityList());
						cartList.setAdapter(adapter);
					} else {
						adapter.getDataList().clear();
						adapter.notifyDataSetChanged();
						adapter.getDataList().addAll(bean.getCartCommodityList());
						adapter.notifyDataSetChanged();
					}
				}
				else if (bean.getResult() == 1) {
					// A result of 1 shows the server message and empties any list already shown.
					// Other non-zero results leave the list as it was.
					Constant.makeToast(CartListActivity.this, String.valueOf(bean.getMessage()));
					if (adapter != null) {
						adapter.getDataList().clear();
						adapter.notifyDataSetChanged();
					}
				}
				showLoadingView(false);
			}

			@Override
			public void onFail(Exception e) {
				showLoadingView(false);
			}
		});
	}

	public void updatePriceView() {
		if (adapter != null) {
			int totalPriceInt = adapter.getTotlePrice();
			int magPrice = adapter.getMarketPrice();

			totalPrice.setText(getString(R.string.yuan_symbol) + Constant.convertIntToStr(totalPriceInt) + "(不含运费)");
			// Example: a total of 1200 and a market price of 1500 give a saving of 300. A market
			// price of 1000 or 1200 shows a saving of 0.
			if (magPrice - totalPriceInt > 0) {
				savePrice.setText("节省:" + getString(R.string.yuan_symbol) + Constant.convertIntToStr(magPrice - totalPriceInt));
			} else {
				savePrice.setText("节省:" + getString(R.string.yuan_symbol) + Constant.convertIntToStr(0));
			}
			// The box mirrors adapter.isAllSelected after every price update, not only after a
			// select-all click.
			if (adapter.isAllSelected()) {
				selectAll.setChecked(true);
			} else {
				selectAll.setChecked(false);
			}
		}
	}

	@Override
	protected void onUnLoadData() {
	}

	@Override
	protected void onRequestData() {
	}
}
