/*
 * Holds one order row of OrderListBeans.OrderList as filled from JSON; only CreateTime is
 * null-guarded, and int fields missing from the JSON stay at 0.
 */
package cn.cyvolin.beans;

import java.util.List;

/**
 * An order of OrderListBeans.OrderList. String getters give "" for null.
 */
public class OrderListBean {

    private int OrderID;
    private String CreateTime;
    private int OrderSaleAmount;
    private int OrderStatus;
    private int PaymentStatus;
    private int DeliveryStatus;
    /** image URLs of the ordered goods */
    private List<String> Images;

    public int getOrderID() {
        return OrderID;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public int getOrderSaleAmount() {
        return OrderSaleAmount;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public int getPaymentStatus() {
        return PaymentStatus;
    }

    public int getDeliveryStatus() {
        return DeliveryStatus;
    }

    /**
     * Unlike getCreateTime, this returns null when the JSON has no Images, so callers must check
     * before iterating.
     */
    public List<String> getImages() {
        return Images;
    }
}
