/*
 * Holds one exchange order's full detail together with the response's result code and message, so
 * a single object carries both the data and its outcome. Compared with OrderExchangeListBean, it
 * adds freight, memo, coin count, the shipping fields and one CommodityInfo entry. Every String
 * getter returns "" for null, while CommodityInfo is returned as stored.
 */
package cn.cyvolin.beans;

public class OrderExchangeDetailBean {

    private int ExchangeOrderID;
    private int ExchangeFreight;
    private String ExchangeMemo;
    private String ExchangeTime;
    private int ExchangeOrderStatus;
    private int ExchangeCoinCount;

    private String CompleteShippingAddress;
    private String Consignee;
    private String Mobile;
    private String Postcode;

    /**
     * The field shares its type's name; in type positions such as the getter's return type Java
     * resolves CommodityInfo as the class, while in expressions it means this field.
     */
    private CommodityInfo CommodityInfo;


    /**
     * Message and Result describe the response rather than the exchange itself; they sit beside
     * the order fields because one object carries both.
     */
    private String Message;
    private int Result;

    public int getExchangeOrderID() {
        return ExchangeOrderID;
    }

    public void setExchangeOrderID(int exchangeOrderID) {
        ExchangeOrderID = exchangeOrderID;
    }

    public int getExchangeOrderStatus() {
        return ExchangeOrderStatus;
    }

    public void setExchangeOrderStatus(int exchangeOrderStatus) {
        ExchangeOrderStatus = exchangeOrderStatus;
    }

    public String getExchangeTime() {
        return ExchangeTime == null ? "" : ExchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        ExchangeTime = exchangeTime;
    }

    public int getExchangeCoinCount() {
        return ExchangeCoinCount;
    }

    public void setExchangeCoinCount(int exchangeCoinCount) {
        ExchangeCoinCount = exchangeCoinCount;
    }


    public int getExchangeFreight() {
        return ExchangeFreight;
    }

    public void setExchangeFreight(int exchangeFreight) {
        ExchangeFreight = exchangeFreight;
    }

    public String getExchangeMemo() {
        // Returns "" for a missing memo, so an exchange without a note shows empty text.
        return ExchangeMemo == null ? "" : ExchangeMemo;
    }

    public void setExchangeMemo(String exchangeMemo) {
        ExchangeMemo = exchangeMemo;
    }

    public String getConsignee() {
        return Consignee == null ? "" : Consignee;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public String getMobile() {
        return Mobile == null ? "" : Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCompleteShippingAddress() {
        return CompleteShippingAddress == null ? "" : CompleteShippingAddress;
    }

    public void setCompleteShippingAddress(String completeShippingAddress) {
        CompleteShippingAddress = completeShippingAddress;
    }

    public String getPostcode() {
        return Postcode == null ? "" : Postcode;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    public CommodityInfo getCommodityInfo() {
        // Returned as stored and may be null; callers reading its members must check first.
        return CommodityInfo;
    }

    public void setCommodityInfo(CommodityInfo commodityInfo) {
        CommodityInfo = commodityInfo;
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
