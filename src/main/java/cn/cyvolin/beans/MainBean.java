package cn.cyvolin.beans;

/**
 * Reply of GetMainAllData. JSON {Result, Message, Data}, Data: MainData.
 */
public class MainBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private MainData Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public MainData getData() {
        return Data;
    }
}
