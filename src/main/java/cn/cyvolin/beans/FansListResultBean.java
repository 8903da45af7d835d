package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of UserFansList. JSON {Result, Message, FansList}: the payload sits at top level, not
 * under Data.
 */
public class FansListResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<FansListBean> FansList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<FansListBean> getFansList() {
        return FansList;
    }
}
