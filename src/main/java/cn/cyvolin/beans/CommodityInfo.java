/*
 * Plain holder for one commodity's ID, name, market price, second price, image URL and two coin
 * counts, read and written through getters and setters with no logic linking the fields. The name
 * and image URL getters return an empty string when the field is null, so callers can display them
 * without null checks. Numeric fields read 0 when never set.
 */
package cn.cyvolin.beans;

public class CommodityInfo {

    private int CommodityId;
    private String CommodityName;
    private int MarketPrice;
    private int CyvolinPrice;
    private String CommodityImageUrl;
    private int ExchangeCoinCount;
    private int DeductedCoinCount;

    public int getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(int CommodityId) {
        this.CommodityId = CommodityId;
    }

    public String getCommodityName() {
        return CommodityName == null ? "" : CommodityName;
    }

    public void setCommodityName(String CommodityName) {
        this.CommodityName = CommodityName;
    }

    public int getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(int MarketPrice) {
        this.MarketPrice = MarketPrice;
    }

    public int getCyvolinPrice() {
        return CyvolinPrice;
    }

    public void setCyvolinPrice(int CyvolinPrice) {
        this.CyvolinPrice = CyvolinPrice;
    }

    public String getCommodityImageUrl() {
        return CommodityImageUrl == null ? "" : CommodityImageUrl;
    }

    public void setCommodityImageUrl(String CommodityImageUrl) {
        this.CommodityImageUrl = CommodityImageUrl;
    }

    public int getExchangeCoinCount() {
        return ExchangeCoinCount;
    }

    public void setExchangeCoinCount(int ExchangeCoinCount) {
        this.ExchangeCoinCount = ExchangeCoinCount;
    }

    /**
     * Stored separately from ExchangeCoinCount, and no setter checks it against that count or
     * against either price.
     */
    public int getDeductedCoinCount() {
        return DeductedCoinCount;
    }

    public void setDeductedCoinCount(int DeductedCoinCount) {
        this.DeductedCoinCount = DeductedCoinCount;
    }
}
