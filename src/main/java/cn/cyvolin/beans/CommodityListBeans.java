/*
 * Wraps one page of commodity results: a result code, a message, the page index and the
 * CommodityListBean items. Only the message is null-guarded. getCommodityList returns the stored
 * list reference unchanged, and it is null until setCommodityList runs, so check it before
 * iterating.
 */
package cn.cyvolin.beans;

import java.util.List;

public class CommodityListBeans {

	private int Result;
	private String Message;
	private int PageIndex;
	private List<CommodityListBean> CommodityList;

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public List<CommodityListBean> getCommodityList() {
		return CommodityList;
	}

	public void setCommodityList(List<CommodityListBean> commodityList) {
		CommodityList = commodityList;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getMessage() {
		return Message == null ? "" : Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
