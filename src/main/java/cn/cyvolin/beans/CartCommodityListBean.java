/*
 * Holds one cart line: commodity id, name, image URL, spec text, two int prices and a count. It
 * also keeps two local flags, for selection and for the left-swipe delete state, and both start
 * false. String getters replace null with an empty string; the int getters return fields as
 * stored.
 */
package cn.cyvolin.beans;

public class CartCommodityListBean {
	private int CommodityId;
	private String CommodityName;
	private String CommodityImageUrl;
	private String CommoditySpec;
	private int CyvolinPrice;
	private int MarketPrice;
	private int Count;
	private boolean selected = false;// 本地标记该条数据是否被选择
	private boolean motidy = false;// 本地标记左滑删除的状态

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isMotidy() {
		return motidy;
	}

	public void setMotidy(boolean motidy) {
		this.motidy = motidy;
	}

	public int getCommodityId() {
		return CommodityId;
	}

	public void setCommodityId(int commodityId) {
		CommodityId = commodityId;
	}

	/**
	 * Returns "" rather than null when no name was set, so callers can set text without a null
	 * check; the image URL and spec getters behave the same way.
	 */
	public String getCommodityName() {
		return CommodityName==null?"":CommodityName;
	}

	public void setCommodityName(String commodityName) {
		CommodityName = commodityName;
	}

	public String getCommodityImageUrl() {
		return CommodityImageUrl==null?"":CommodityImageUrl;
	}

	public void setCommodityImageUrl(String commodityImageUrl) {
		CommodityImageUrl = commodityImageUrl;
	}

	public String getCommoditySpec() {
		return CommoditySpec==null?"":CommoditySpec;
	}

	public void setCommoditySpec(String commoditySpec) {
		CommoditySpec = commoditySpec;
	}

	/**
	 * CyvolinPrice, MarketPrice and Count are independent ints, and no line total is computed from
	 * them here.
	 */
	public int getCyvolinPrice() {
		return CyvolinPrice;
	}

	public void setCyvolinPrice(int cyvolinPrice) {
		CyvolinPrice = cyvolinPrice;
	}

	public int getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(int marketPrice) {
		MarketPrice = marketPrice;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

}
