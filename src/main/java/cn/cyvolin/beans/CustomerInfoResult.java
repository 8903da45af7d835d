package cn.cyvolin.beans;

/**
 * Reply of GetCustomerInfo. JSON {Result, Message, Data}, Data: CustomerInfoBean.
 */
public class CustomerInfoResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private CustomerInfoBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public CustomerInfoBean getData() {
        return Data;
    }
}
