package cn.cyvolin.beans;

/**
 * Reply of ThirdPay. JSON {Result, Message, Info}: the payload sits at top level, not under
 * Data.
 */
public class PayResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payment order info handed to the pay SDK */
    private String Info;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public String getInfo() {
        return Info == null ? "" : Info;
    }
}
