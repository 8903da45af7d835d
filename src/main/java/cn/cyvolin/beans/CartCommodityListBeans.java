/*
 * Wraps a cart response: a summary CartInfoBean, the list of cart lines, an int result code and a
 * message. Only the message getter replaces null, with ""; the info and list getters return null
 * if they were never set.
 */
package cn.cyvolin.beans;

import java.util.List;

public class CartCommodityListBeans {
	private CartInfoBean CartInfo;
	private List<CartCommodityListBean> CartCommodityList;
	private int Result;
	private String Message;
	
	public CartInfoBean getCartInfo() {
		return CartInfo;
	}
	public void setCartInfo(CartInfoBean cartInfo) {
		CartInfo = cartInfo;
	}
	public List<CartCommodityListBean> getCartCommodityList() {
		return CartCommodityList;
	}
	public void setCartCommodityList(List<CartCommodityListBean> cartCommodityList) {
		CartCommodityList = cartCommodityList;
	}
	public int getResult() {
		return Result;
	}
	public void setResult(int result) {
		Result = result;
	}
	public String getMessage() {
		return Message==null?"":Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	
	
}
