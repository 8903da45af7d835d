/*
 * Describes one item in a paged commodity list: ID, name, two prices, image URL and a flag for
 * coin exchange. The string getters replace null with an empty string. The int and boolean fields
 * read 0 and false when the incoming data leaves them out.
 */
package cn.cyvolin.beans;

public class CommodityListBean {

	/** 商品id */
	private int CommodityId;
	/** 商品名称 */
	private String CommodityName;
	/** 太美价 */
	private int CyvolinPrice;
	/** 原价 */
	private int MarketPrice;
	/** 图片的路径 */
	private String CommodityImageUrl;
	/** 是否是彩币兑换 */
	private boolean IsExchange;

	/**
	 * Returns the primitive flag, so an absent value reads as false rather than null.
	 */
	public boolean getIsExchange() {
		return IsExchange;
	}

	public void setIsExchange(boolean isExchange) {
		IsExchange = isExchange;
	}

	public int getCommodityId() {
		return CommodityId;
	}

	public void setCommodityId(int commodityId) {
		CommodityId = commodityId;
	}

	public String getCommodityName() {
		return CommodityName == null ? "" : CommodityName;
	}

	public void setCommodityName(String commodityName) {
		CommodityName = commodityName;
	}

	public int getMarketPrice() {
		return  MarketPrice;
	}

	public int getCyvolinPrice() {
		return CyvolinPrice;
	}

	public void setCyvolinPrice(int cyvolinPrice) {
		CyvolinPrice = cyvolinPrice;
	}

	public void setMarketPrice(int marketPrice) {
		 MarketPrice= marketPrice;
	}

	public String getCommodityImageUrl() {
		return CommodityImageUrl == null ? "" : CommodityImageUrl;
	}

	public void setCommodityImageUrl(String commodityImageUrl) {
		CommodityImageUrl = commodityImageUrl;
	}

}
