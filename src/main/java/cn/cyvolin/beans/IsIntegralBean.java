package cn.cyvolin.beans;

/**
 * Reply of GetIsExchangeIntegral. JSON {Result, Message, Data}, Data: int.
 */
public class IsIntegralBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private int Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public int getData() {
        return Data;
    }
}
