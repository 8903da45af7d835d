package cn.cyvolin.beans;

/**
 * Reply of Commitorder. JSON {Result, Message, OrderSaleAmount}: the payload sits at top
 * level, not under Data.
 */
public class CommitorderResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** order amount, passed on as int extra "order_sale_amount" */
    private int OrderSaleAmount;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public int getOrderSaleAmount() {
        return OrderSaleAmount;
    }
}
