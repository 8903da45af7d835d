/*
 * Holds one commodity comment as an int id plus time, user name and content strings. Each string
 * getter returns "" when its field is null, so all three text values can be shown without null
 * checks.
 */
package cn.cyvolin.beans;

public class CommodityCommentListBean {
	private int CommodityCommentID;
	private String CommodityCommentTime;
	private String CommodityCommentUserName;
	private String CommodityCommentContent;

	public int getCommodityCommentID() {
		return CommodityCommentID;
	}

	public void setCommodityCommentID(int commodityCommentID) {
		CommodityCommentID = commodityCommentID;
	}

	/**
	 * The time stays the string that was passed to the setter; no date parsing or formatting
	 * happens here.
	 */
	public String getCommodityCommentTime() {
		return CommodityCommentTime==null?"":CommodityCommentTime;
	}

	public void setCommodityCommentTime(String commodityCommentTime) {
		CommodityCommentTime = commodityCommentTime;
	}

	public String getCommodityCommentUserName() {
		return CommodityCommentUserName==null?"":CommodityCommentUserName;
	}

	public void setCommodityCommentUserName(String commodityCommentUserName) {
		CommodityCommentUserName = commodityCommentUserName;
	}

	public String getCommodityCommentContent() {
		return CommodityCommentContent==null?"":CommodityCommentContent;
	}

	public void setCommodityCommentContent(String commodityCommentContent) {
		CommodityCommentContent = commodityCommentContent;
	}

}
