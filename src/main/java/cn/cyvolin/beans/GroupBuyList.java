/*
 * Holds one group-buy commodity (id, title, description, image path) and implements Parcelable so
 * Android can pass it between components. writeToParcel writes the four fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order; the two
 * must change together.
 */
package cn.cyvolin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBuyList  implements Parcelable {

    private int CommodityID;//商品唯一标识
    private String Title;//商品标题
    private String Description;//摘要信息
    private String ImagePath;//图像路径

    public int getCommodityID() {
        return CommodityID;
    }

    public void setCommodityID(int commodityID) {
        CommodityID = commodityID;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description==null?"":Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    /**
     * Android looks this up to rebuild instances from a Parcel; it must be public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<GroupBuyList> CREATOR = new Creator<GroupBuyList>() {
        @Override
        public GroupBuyList createFromParcel(Parcel source) {
            return new GroupBuyList(source);
        }

        @Override
        public GroupBuyList[] newArray(int size) {
            return new GroupBuyList[size];
        }
    };

    /**
     * The only constructor declared, so every instance is built from a Parcel; string fields may
     * come back null, and the getters then return "".
     */
    public GroupBuyList(Parcel source) {
        CommodityID = source.readInt();
        Title = source.readString();
        Description = source.readString();
        ImagePath = source.readString();
    }

    @Override  //该方法为Parcelable 接口方法
    public int describeContents() {

        return 0;
    }


    //将数据存入到Parcel对象中,读取的时候必须按照写入顺序取值
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CommodityID);
        dest.writeString(Title);
        dest.writeString(Description);
        dest.writeString(ImagePath);
    }
}
