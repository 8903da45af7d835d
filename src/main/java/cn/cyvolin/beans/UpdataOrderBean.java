package cn.cyvolin.beans;

/**
 * Reply of GetCreateOrder. JSON {Result, Message, Data}, Data: UpdataOrderdetail.
 */
public class UpdataOrderBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private UpdataOrderdetail Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public UpdataOrderdetail getData() {
        return Data;
    }
}
