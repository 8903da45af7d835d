package cn.cyvolin.beans;

/**
 * Reply of UserDetail. JSON {Result, Message, UserDetailInfo}: the payload sits at top level,
 * not under Data.
 */
public class UserDetailBeans {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private UserDetailInfo UserDetailInfo;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public UserDetailInfo getUserDetailInfo() {
        return UserDetailInfo;
    }
}
