/*
 * Holds one recommended user: the user id, avatar image path and nickname.
 */
package cn.cyvolin.beans;

public class Recommend {

        private int UserID;
        private String ImagePath;
        private String NickName;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getImagePath() {
        // ImagePath and NickName come back as "" when unset, so an entry can be shown without null
        // checks.
        return ImagePath == null ? "" : ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getNickName() {
        return NickName == null ? "" : NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
