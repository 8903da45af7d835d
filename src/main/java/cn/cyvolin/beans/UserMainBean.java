package cn.cyvolin.beans;

/**
 * Reply of HairWorksCategory. JSON {Result, Message, Data}, Data: UserMainData.
 */
public class UserMainBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private UserMainData Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public UserMainData getData() {
        return Data;
    }
}
