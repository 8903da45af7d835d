package cn.cyvolin.beans;

/**
 * Reply of GetMyAppointItem. JSON {Result, Message, Data}, Data: CreateAppointInfoBean.
 */
public class MyAppointItemResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private CreateAppointInfoBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public CreateAppointInfoBean getData() {
        return Data;
    }
}
