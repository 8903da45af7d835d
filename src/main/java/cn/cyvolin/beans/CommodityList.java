/*
 * Holds one commodity entry with the same seven fields and accessors as CommodityInfo, including
 * returning an empty string for a null name or image URL. Neither class references the other, so a
 * field added to one must be added to the other by hand if the two are to stay alike.
 */
package cn.cyvolin.beans;

public class CommodityList {
    /** 商品ID */
    private int CommodityId;
    /** 商品名称 */
    private String CommodityName;
    /** 市场价格 */
    private int MarketPrice;
    /** 太美价格 */
    private int CyvolinPrice;
    /** 商品图片 */
    private String CommodityImageUrl;
    /** 兑换的彩手币 */
    private int ExchangeCoinCount;
    /**
     * A second coin count kept apart from ExchangeCoinCount. It reads 0 when unset, and nothing
     * here derives it from the prices or from the exchange count.
     */
    private int DeductedCoinCount;

    public int getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(int commodityId) {
        CommodityId = commodityId;
    }

    public String getCommodityName() {
        // A null name reads back as "", so a list cell can bind it directly; the image URL getter
        // below behaves the same way.
        return CommodityName==null?"":CommodityName;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public int getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        MarketPrice = marketPrice;
    }

    public int getCyvolinPrice() {
        return CyvolinPrice;
    }

    public void setCyvolinPrice(int cyvolinPrice) {
        CyvolinPrice = cyvolinPrice;
    }

    public String getCommodityImageUrl() {
        return CommodityImageUrl==null?"":CommodityImageUrl;
    }

    public void setCommodityImageUrl(String commodityImageUrl) {
        CommodityImageUrl = commodityImageUrl;
    }

    public int getExchangeCoinCount() {
        return ExchangeCoinCount;
    }

    public void setExchangeCoinCount(int exchangeCoinCount) {
        ExchangeCoinCount = exchangeCoinCount;
    }

    public int getDeductedCoinCount() {
        return DeductedCoinCount;
    }

    public void setDeductedCoinCount(int deductedCoinCount) {
        DeductedCoinCount = deductedCoinCount;
    }
}
