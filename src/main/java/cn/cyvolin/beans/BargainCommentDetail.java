/*
 * Holds one comment in a form that Java serialization can write, nested in BargainCommentCounts.
 * The String getters return "" in place of null; CommentId, CreateTime, Level and Imgs are
 * returned as stored.
 */
package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.List;

public class BargainCommentDetail implements Serializable {
    /**
     * Keeping this at 1 lets instances written before a field change still be read; a new value
     * rejects them.
     */
    private static final long serialVersionUID = 1L;

    private int CommentId;
    /**
     * Being a long, it can hold time values beyond the int range; this class does not set the
     * unit.
     */
    private long CreateTime;
    private int Level;
    private String ShareUrl;
    private String UserName;
    private String HeadPortrait;
    private String Content;
    /**
     * Declared as the List interface, so serializing a comment only works when the list object
     * stored here is itself serializable, as ArrayList is.
     */
    private List<String> Imgs;

    public int getCommentId() {
        return CommentId;
    }

    public void setCommentId(int commentId) {
        CommentId = commentId;
    }

    public String getShareUrl() {
        return ShareUrl == null ? "" : ShareUrl;
    }

    public void setShareUrl(String ShareUrl) {
        this.ShareUrl = ShareUrl;
    }

    public String getUserName() {
        return UserName == null ? "" : UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadPortrait() {
        return HeadPortrait == null ? "" : HeadPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        HeadPortrait = headPortrait;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public List<String> getImgs() {
        return Imgs;
    }

    public void setImgs(List<String> imgs) {
        Imgs = imgs;
    }

}
