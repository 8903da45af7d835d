package cn.cyvolin.beans;

/**
 * Reply of Detail, GetEditInfo. JSON {Result, Message, Data}, Data: WorkDetailBean.
 */
public class WorkDetailResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private WorkDetailBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public WorkDetailBean getData() {
        return Data;
    }
}
