package cn.cyvolin.beans;

/**
 * Reply of GetPersonalSetting. JSON {Result, Message, Data}, Data: GetPersonSetBean.
 */
public class GetPersonSetResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private GetPersonSetBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public GetPersonSetBean getData() {
        return Data;
    }
}
