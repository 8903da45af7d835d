/*
 * Holds one order's detail: amounts and counts as ints, status codes, the consignee's shipping
 * data and the list of ordered items. Getters for text fields turn null into "". Two helpers turn
 * the order-status and payment-way codes into Chinese display labels, while the raw codes stay
 * available through their own getters.
 */
package cn.cyvolin.beans;

import java.util.List;

public class OrderDetailBean {
    private String Description;
    private int OrderID;
    private int Freight;
    private int OrderSaleAmount;
    private int OrderStatus;
    private int PaymentStatus;
    private int PaymentWay;
    private int TotalOrderAmount;
    private int DeliveryStatus;
    private int TotalQuantity;
    private int TotalSubOrderDeductedAmount;
    private int TotalSubOrderDeductedCoinCount;
    private String CreateTime;

    private String CompleteShippingAddress;
    private String Consignee;
    private String Mobile;
    private String Postcode;

    /**
     * Stays null until setCommodityList is called, and getCommodityList returns it as stored,
     * unlike the String getters.
     */
    private List<CommodityDetailListBean> CommodityList;


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }


    public String getCreateTime() {
        // Returns "" when no creation time was set, so display code needs no null check.
        return CreateTime == null ? "" : CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    /**
     * Maps OrderStatus through a chain of equality checks in which 0, 10, 11, 20, 30, 40, 100 and
     * 101 each get their own label. For example, 30 gives "订单已支付" (order paid) and 101 gives "已作废"
     * (voided). Any other code, such as 50, falls through to "", so adding a status means adding
     * one more nested branch before that final "".
     */
    public String getOrderStatusString() {
        return OrderStatus == 0 ? "新建订单" : (OrderStatus == 10 ? "创建订单成功" :
                (OrderStatus == 11?"提交订单成功":(OrderStatus == 20 ? "创建订单失败" : (OrderStatus == 30 ? "订单已支付" :
                        (OrderStatus == 40 ? "订单失败(已支付)" : (OrderStatus == 100 ? "已取消" : (OrderStatus == 101 ? "已作废" : ""))))))
        );
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public int getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    public int getPaymentWay() {
        return PaymentWay;
    }

    /**
     * Gives "在线支付" (online payment) for 0 and "货到付款" (cash on delivery) for 1; any other
     * PaymentWay, say 2, yields "".
     */
    public String getPaymentString() {
        return PaymentWay == 0 ? "在线支付" : (PaymentWay == 1 ? "货到付款" : "");
    }

    public void setPaymentWay(int paymentWay) {
        PaymentWay = paymentWay;
    }

    public int getDeliveryStatus() {
        return DeliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        DeliveryStatus = deliveryStatus;
    }

    public int getTotalOrderAmount() {
        return TotalOrderAmount;
    }

    public void setTotalOrderAmount(int totalOrderAmount) {
        TotalOrderAmount = totalOrderAmount;
    }


    public int getOrderSaleAmount() {
        return OrderSaleAmount;
    }

    public void setOrderSaleAmount(int orderSaleAmount) {
        OrderSaleAmount = orderSaleAmount;
    }

    public int getFreight() {
        return Freight;
    }

    public void setFreight(int freight) {
        Freight = freight;
    }

    public int getTotalQuantity() {
        return TotalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        TotalQuantity = totalQuantity;
    }

    public int getTotalSubOrderDeductedAmount() {
        return TotalSubOrderDeductedAmount;
    }

    public void setTotalSubOrderDeductedAmount(int totalSubOrderDeductedAmount) {
        TotalSubOrderDeductedAmount = totalSubOrderDeductedAmount;
    }

    /**
     * Read and written independently of TotalSubOrderDeductedAmount; nothing here keeps the two in
     * step or ties them to TotalOrderAmount.
     */
    public int getTotalSubOrderDeductedCoinCount() {
        return TotalSubOrderDeductedCoinCount;
    }

    public void setTotalSubOrderDeductedCoinCount(int totalSubOrderDeductedCoinCount) {
        TotalSubOrderDeductedCoinCount = totalSubOrderDeductedCoinCount;
    }




    public List<CommodityDetailListBean> getCommodityList() {
        return CommodityList;
    }

    public void setCommodityList(List<CommodityDetailListBean> commodityList) {
        CommodityList = commodityList;
    }


    public String getConsignee() {
        // The consignee, mobile, address and postcode getters each return "" for null, so an order
        // without shipping data renders as blank fields.
        return Consignee==null?"":Consignee;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public String getMobile() {
        return Mobile==null?"":Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getCompleteShippingAddress() {
        return CompleteShippingAddress==null?"":CompleteShippingAddress;
    }

    public void setCompleteShippingAddress(String completeShippingAddress) {
        CompleteShippingAddress = completeShippingAddress;
    }

    public String getPostcode() {
        return Postcode==null?"":Postcode;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }
}
