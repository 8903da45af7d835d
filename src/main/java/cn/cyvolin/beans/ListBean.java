/*
 * Carries a user ID, a follow status and four strings, and can be written into and rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor work as a pair and must keep the same
 * field order; CREATOR calls that constructor. The parcel path keeps nulls, because writeString
 * stores a null and readString returns it. A round-tripped object therefore shows "" in place of
 * null only through its getters.
 */
package cn.cyvolin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ListBean implements Parcelable {

    private int UserID;
    private int FollowStatus;
    private String ImagePath;
    private String Title;
    private String NickName;
    private String CircleImagePath;

    public String getCircleImagePath() {
        return CircleImagePath==null?"":CircleImagePath;
    }

    public void setCircleImagePath(String circleImagePath) {
        CircleImagePath = circleImagePath;
    }
    public int getFollowStatus() {
        return FollowStatus;
    }

    public void setFollowStatus(int followStatus) {
        FollowStatus = followStatus;
    }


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
    /**
     * Reads fields in the same order writeToParcel writes them: UserID and FollowStatus as ints,
     * then ImagePath, Title, NickName, CircleImagePath. Reordering either side alone shifts every later value.
     */
    public ListBean(Parcel in) {
        UserID = in.readInt();
        FollowStatus=in.readInt();
        ImagePath = in.readString();
        Title = in.readString();
        NickName = in.readString();
        CircleImagePath = in.readString();

    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel. newArray
     * only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
        @Override
        public ListBean createFromParcel(Parcel in) {
            return new ListBean(in);
        }

        @Override
        public ListBean[] newArray(int size) {
            return new ListBean[size];
        }
    };
    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes both ints first, then the four strings. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.UserID);
        dest.writeInt(this.FollowStatus);
        dest.writeString(this.ImagePath);
        dest.writeString(this.Title);
        dest.writeString(this.NickName);
        dest.writeString(this.CircleImagePath);
    }
}
