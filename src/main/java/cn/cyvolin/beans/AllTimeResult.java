package cn.cyvolin.beans;

/**
 * Reply of GetUserArriveTime. JSON {Result, Message, Data}, Data: AllTimeBean.
 */
public class AllTimeResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private AllTimeBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public AllTimeBean getData() {
        return Data;
    }
}
