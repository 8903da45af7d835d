package cn.cyvolin.beans;

/**
 * Reply of GetQuicklyLogin, Login, QuickRegister, UserInfo. JSON {Result, Message,
 * AccountInfo}: the payload sits at top level, not under Data.
 */
public class UserInfoBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** the signed-in user; AccountInfo.LoginSign is the session id (header "sid") */
    private AccountInfoBean AccountInfo;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public AccountInfoBean getAccountInfo() {
        return AccountInfo;
    }
}
