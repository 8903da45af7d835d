package cn.cyvolin.beans;

/**
 * Reply of GetIntegral. JSON {Result, Message, Data}, Data: IntegralDataBean.
 */
public class IntegralBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private IntegralDataBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public IntegralDataBean getData() {
        return Data;
    }
}
