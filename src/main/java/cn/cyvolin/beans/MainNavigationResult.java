package cn.cyvolin.beans;

/**
 * Reply of MainNavigationList. JSON {Result, Message, Data}, Data: MainNavigationBean.
 */
public class MainNavigationResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private MainNavigationBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public MainNavigationBean getData() {
        return Data;
    }
}
