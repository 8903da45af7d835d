package cn.cyvolin.beans;

/**
 * Reply of CommonCreate. JSON {Result, Message, Data}, Data: OrderData.
 * Data (Serializable) is passed on to OrderCommitActivity as extra "KEY_ORDER_INFO".
 */
public class OrderInfoBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private OrderData Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public OrderData getData() {
        return Data;
    }
}
