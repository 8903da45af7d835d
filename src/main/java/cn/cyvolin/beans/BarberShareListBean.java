/*
 * Holds one share as parsed, with every field readable; only LikeCount and IsLike have setters, so
 * those two are the only values changed after parsing.
 */
package cn.cyvolin.beans;

import java.util.List;

/**
 * A share of a barber (element of BarberSpaceBean.ShareList). String getters give "" for null.
 */
public class BarberShareListBean {

    private int ShareId;
    private String Content;
    private String CreateTime;
    /** image URLs */
    private List<String> Imgs;
    private int LikeCount;
    private int CommentCount;
    private String ShareUrl;
    /** whether the current user liked it */
    private boolean IsLike;

    public int getShareId() {
        return ShareId;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    /**
     * Unlike the String getters, this returns the field as stored, so it is null when the list was
     * never set.
     */
    public List<String> getImgs() {
        return Imgs;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    /**
     * This does not touch IsLike; a caller changing a like state must update both fields to keep
     * the count and the flag in step.
     */
    public void setLikeCount(int likeCount) {
        this.LikeCount = likeCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getShareUrl() {
        return ShareUrl == null ? "" : ShareUrl;
    }

    public boolean isLike() {
        return IsLike;
    }

    public void setIsLike(boolean isLike) {
        this.IsLike = isLike;
    }
}
