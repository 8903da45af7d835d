package cn.cyvolin.beans;

/**
 * Reply of ActualPayment. JSON {Result, Message, Data}, Data: String.
 * Data is the amount to pay, as text.
 */
public class ActualPayBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private String Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public String getData() {
        return Data == null ? "" : Data;
    }
}
