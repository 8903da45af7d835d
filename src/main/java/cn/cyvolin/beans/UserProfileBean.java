package cn.cyvolin.beans;

/**
 * Reply of UserProfile. JSON {Result, Message, ProfileContent, ImagePath, HeadImagePath,
 * NickName, Title}: the payload sits at top level, not under Data.
 * String getters give "" for null.
 */
public class UserProfileBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private String ProfileContent;
    private String ImagePath;
    private String HeadImagePath;
    private String NickName;
    private String Title;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public String getProfileContent() {
        return ProfileContent == null ? "" : ProfileContent;
    }

    public String getImagePath() {
        return ImagePath == null ? "" : ImagePath;
    }

    public String getHeadImagePath() {
        return HeadImagePath == null ? "" : HeadImagePath;
    }

    public String getNickName() {
        return NickName == null ? "" : NickName;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }
}
