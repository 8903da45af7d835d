/*
 * Wraps one page of commodity comments: the page index, the total comment count, the comments on
 * that page, a result code and a message. The total and the page index are stored as set rather
 * than derived from the list. Only getMessage replaces null, with "".
 */
package cn.cyvolin.beans;

import java.util.List;

public class CommodityCommentListBeans {
	private int PageIndex ;
	private int CommentTotalCount;
	private List<CommodityCommentListBean> CommodityCommentList;
	private int Result;
	private String Message;
	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getCommentTotalCount() {
		return CommentTotalCount;
	}

	public void setCommentTotalCount(int commentTotalCount) {
		CommentTotalCount = commentTotalCount;
	}

	public List<CommodityCommentListBean> getCommodityCommentList() {
		return CommodityCommentList;
	}
	public void setCommodityCommentList(
			List<CommodityCommentListBean> commodityCommentList) {
		CommodityCommentList = commodityCommentList;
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
