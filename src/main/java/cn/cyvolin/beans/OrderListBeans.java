package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetOrderList. JSON {Result, Message, OrderList}: the payload sits at top level, not
 * under Data.
 */
public class OrderListBeans {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<OrderListBean> OrderList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<OrderListBean> getOrderList() {
        return OrderList;
    }
}
