/*
 * Holds one notification entry: its id, a type code, creation time, the sender's id, nickname and
 * head images, a follow status, text content and an image path. Most String getters return "" for
 * null, but getCreateTime returns the stored value as is.
 */
package cn.cyvolin.beans;

public class RemindBean {

    private int RemindID;
    private int RemindType; //1发布信息 2加为关注
    private String CreateTime;
    private int SendUserID;
    private String HeadImagePath;
    private int FollowStatus;
    private String SendUserNickName;
    private String RemindContent;
    private String ImagePath;

    public int getRemindID() {
        return RemindID;
    }

    public void setRemindID(int remindID) {
        RemindID = remindID;
    }

    public String getCreateTime() {
        // Returns the raw field, which is null if setCrateTime was never called; callers
        // formatting it must check.
        return CreateTime;
    }

    /**
     * This is the single writer of CreateTime. Under JavaBeans naming, setCrateTime does not pair
     * with getCreateTime, so bean tools see createTime as read-only.
     */
    public void setCrateTime(String crateTime) {
        CreateTime = crateTime;
    }

    public int getRemindType() {
        return RemindType;
    }

    public void setRemindType(int remindType) {
        RemindType = remindType;
    }

    public int getSendUserID() {
        return SendUserID;
    }

    public void setSendUserID(int sendUserID) {
        SendUserID = sendUserID;
    }

    public String getHeadImagePath() {
        return HeadImagePath == null ? "" : HeadImagePath;
    }

    public void setHeadImagePath(String headImagePath) {
        HeadImagePath = headImagePath;
    }

    public String getSendUserNickName() {
        return SendUserNickName == null ? "" : SendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        SendUserNickName = sendUserNickName;
    }

    public String getRemindContent() {
        return RemindContent == null ? "" : RemindContent;
    }

    public void setRemindContent(String remindContent) {
        RemindContent = remindContent;
    }

    public String getImagePath() {
        return ImagePath == null ? "" : ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }


    public int getFollowStatus() {
        return FollowStatus;
    }

    public void setFollowStatus(int followStatus) {
        FollowStatus = followStatus;
    }


    /**
     * Declared apart from the other fields but behaves the same way: its getter returns "" when it
     * is unset.
     */
    private String CircleHeadImagePath;

    public String getCircleHeadImagePath() {
        return CircleHeadImagePath == null ? "" : CircleHeadImagePath;
    }

    public void setCircleHeadImagePath(String circleHeadImagePath) {
        CircleHeadImagePath = circleHeadImagePath;
    }
}
