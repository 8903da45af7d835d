/*
 * Describes one user entry: id, nickname, avatar path, follow status, circle cover image path and
 * user type. Every string getter substitutes an empty string for null, and the int fields read 0
 * until set.
 */
package cn.cyvolin.beans;

public class FansListBean {
    private int UserID;//用户唯一标识
    private String NickName;//昵称
    private String HeadImagePath;//头像路径
    /**
     * Plain integer code stored and returned unchanged; the bean gives its values no meaning and
     * no range check.
     */
    private int FollowStatus;//关注状态

    private String CircleCoverImagePath;//圈子封面图像路径

    private int UserType;//用户类型

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getCircleCoverImagePath() {
        // Null becomes "", so callers can pass the value on without a null check.
        return CircleCoverImagePath==null?"":CircleCoverImagePath;
    }

    public void setCircleCoverImagePath(String circleCoverImagePath) {
        CircleCoverImagePath = circleCoverImagePath;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getNickName() {
        return NickName==null?"":NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getHeadImagePath() {
        return HeadImagePath==null?"":HeadImagePath;
    }

    public void setHeadImagePath(String HeadImagePath) {
        this.HeadImagePath = HeadImagePath;
    }

    public int getFollowStatus() {
        return FollowStatus;
    }

    public void setFollowStatus(int FollowStatus) {
        this.FollowStatus = FollowStatus;
    }
}
