package cn.cyvolin.beans;

/**
 * Reply of GetShopActivityDetail. JSON {Result, Message, Data}, Data: ActivityDetail.
 */
public class ShopActivityDetailBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private ActivityDetail Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public ActivityDetail getData() {
        return Data;
    }
}
