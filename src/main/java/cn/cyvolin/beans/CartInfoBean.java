/*
 * Holds cart totals as four ints: the item count, two price totals and a saving. Each value is
 * stored exactly as set, and SavePrice is not derived here from the difference between the two
 * price totals.
 */
package cn.cyvolin.beans;

public class CartInfoBean {
	private int CommodityTotalCount ;
	private int CyvolinTotalPrice ;
	private int MarketTotalPrice ;
	private int SavePrice;
	public int getCommodityTotalCount() {
		return CommodityTotalCount;
	}
	public void setCommodityTotalCount(int commodityTotalCount) {
		CommodityTotalCount = commodityTotalCount;
	}
	public int getCyvolinTotalPrice() {
		return CyvolinTotalPrice;
	}
	public void setCyvolinTotalPrice(int cyvolinTotalPrice) {
		CyvolinTotalPrice = cyvolinTotalPrice;
	}
	public int getMarketTotalPrice() {
		return MarketTotalPrice;
	}
	public void setMarketTotalPrice(int marketTotalPrice) {
		MarketTotalPrice = marketTotalPrice;
	}
	public int getSavePrice() {
		return SavePrice;
	}
	public void setSavePrice(int savePrice) {
		SavePrice = savePrice;
	}
	
	
}
