package cn.cyvolin.beans;

/**
 * Reply of GetCurrentCity. JSON {Result, Message, Data}, Data: IdNameBean.
 */
public class IdNameResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private IdNameBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public IdNameBean getData() {
        return Data;
    }
}
