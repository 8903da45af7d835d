package cn.cyvolin.beans;

/**
 * Bare reply {Result, Message} of GetDeleteAddress.
 */
public class DeleteAddressBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }
}
