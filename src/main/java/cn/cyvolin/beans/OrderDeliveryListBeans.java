/*
 * Holds a delivery-list response: a result code, a message and the list of delivery entries, each
 * with a plain getter and setter.
 */
package cn.cyvolin.beans;

import java.util.List;

public class OrderDeliveryListBeans {
	private String Message;
	private List<OrderDeliveryInfoBean> OrderDeliveryList;

	private int Result;

	public List<OrderDeliveryInfoBean> getOrderDeliveryList() {
		return OrderDeliveryList;
	}

	public void setOrderDeliveryList(List<OrderDeliveryInfoBean> orderDeliveryList) {
		OrderDeliveryList = orderDeliveryList;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getMessage() {
		// Gives "" instead of null, so callers can show the message without a check.
		return Message == null ? "" : Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

}
