package cn.cyvolin.beans;

/**
 * Reply of Orderdetail. JSON {Result, Message, OrderDetail}: the payload sits at top level,
 * not under Data.
 */
public class OrderDetailBeans {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private OrderDetailBean OrderDetail;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public OrderDetailBean getOrderDetail() {
        return OrderDetail;
    }
}
