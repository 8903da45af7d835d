/*
 * Holds a user ID, an image path, a title and a nickname. It has the same fields as ListBean
 * without the follow status, the circle image and Parcel support. The string getters return ""
 * when a field is null, and UserID defaults to 0.
 */
package cn.cyvolin.beans;

public class MoreBean {

    private int UserID;
    private String ImagePath;
    private String Title;
    private String NickName;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getNickName() {
        return NickName==null?"":NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }
}
