package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of ShareLikeList. JSON {Result, Message, ShareLikeItemList}: the payload sits at top
 * level, not under Data.
 */
public class ShareLikeBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<ShareLikeItemList> ShareLikeItemList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<ShareLikeItemList> getShareLikeItemList() {
        return ShareLikeItemList;
    }
}
