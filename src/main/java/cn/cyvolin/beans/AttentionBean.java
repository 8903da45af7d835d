package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetUserAttentionList. JSON {Result, Message, Count, FollowList, FansList}: the
 * payload sits at top level, not under Data.
 */
public class AttentionBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** total page count of a paged list (callers load more while Count >= pageIndex) */
    private int Count;
    private List<AttentionListBean> FollowList;
    private List<AttentionListBean> FansList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public int getCount() {
        return Count;
    }

    public List<AttentionListBean> getFollowList() {
        return FollowList;
    }

    public List<AttentionListBean> getFansList() {
        return FansList;
    }
}
