package cn.cyvolin.beans;

/**
 * Reply of UserSpaceForClient. JSON {Result, Message, Data}, Data: BarberSpaceBean.
 */
public class UserSpaceForClientResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private BarberSpaceBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public BarberSpaceBean getData() {
        return Data;
    }
}
