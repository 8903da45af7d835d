package cn.cyvolin.beans;

/**
 * Reply of CUserCenter. JSON {Result, Message, Data}, Data: AccountInfoBean.
 */
public class CUserCenterResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private AccountInfoBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public AccountInfoBean getData() {
        return Data;
    }
}
