package cn.cyvolin.beans;

/**
 * Reply of getfreetime. JSON {Result, Message, Data}, Data: SetTimeData.
 */
public class SetTimeResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private SetTimeData Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public SetTimeData getData() {
        return Data;
    }
}
