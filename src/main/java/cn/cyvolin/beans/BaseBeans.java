package cn.cyvolin.beans;

/**
 * Reply of GetAddCollection, GetAppointTime, GetAppontmentVoucherUrl, GetCancelCollection,
 * GetExchangeCommodity, GetUpdataNewAddress. JSON {Result, Message, Data}, Data: String.
 * getData() gives "" for null.
 */
public class BaseBeans {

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
