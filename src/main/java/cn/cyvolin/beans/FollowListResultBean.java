package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of UserFollowList. JSON {Result, Message, FansListBean}: the payload sits at top
 * level, not under Data.
 */
public class FollowListResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** JSON key "FansListBean" (the followed users) */
    private List<FansListBean> FansListBean;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<FansListBean> getFansListBean() {
        return FansListBean;
    }
}
