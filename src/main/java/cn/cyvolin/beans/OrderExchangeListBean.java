/*
 * Holds one row of an exchange-order list: the exchange id, time, status code and the name and
 * cover image of the item exchanged. The String getters return "" for null, so a row can be shown
 * without checks.
 */
package cn.cyvolin.beans;

public class OrderExchangeListBean {

    private int ExchangeOrderID;
    private String ExchangeTime;
    private int ExchangeOrderStatus;
    private String CommodityName;
    private String CoverImage;

    public int getExchangeOrderID() {
        return ExchangeOrderID;
    }

    public void setExchangeOrderID(int exchangeOrderID) {
        ExchangeOrderID = exchangeOrderID;
    }

    public String getExchangeTime() {
        return ExchangeTime == null ? "" : ExchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        ExchangeTime = exchangeTime;
    }

    public int getExchangeOrderStatus() {
        // Returns the raw status code; no label mapping exists here, unlike
        // OrderDetailBean.getOrderStatusString.
        return ExchangeOrderStatus;
    }

    public void setExchangeOrderStatus(int exchangeOrderStatus) {
        ExchangeOrderStatus = exchangeOrderStatus;
    }

    public String getCommodityName() {
        return CommodityName == null ? "" : CommodityName;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public String getCoverImage() {
        return CoverImage == null ? "" : CoverImage;
    }

    public void setCoverImage(String coverImage) {
        CoverImage = coverImage;
    }

}
