package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of UserEnvironment. JSON {Result, Message, EnvironmentList}: the payload sits at top
 * level, not under Data.
 */
public class UserEnvironmentBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<EnvironmentList> EnvironmentList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<EnvironmentList> getEnvironmentList() {
        return EnvironmentList;
    }
}
