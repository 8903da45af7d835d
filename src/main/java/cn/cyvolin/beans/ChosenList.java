/*
 * Carries a commodity id with a title, description and image path, and implements Parcelable so it
 * can pass through an Android Parcel. writeToParcel writes the int and then the three strings, and
 * the Parcel constructor reads them back in that same order. CREATOR lets the platform rebuild
 * single instances and arrays.
 */
package cn.cyvolin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ChosenList implements Parcelable{
	private int CommodityID;
	private String Title;
	private String Description;
	private String ImagePath;
	public static final Creator<ChosenList> CREATOR = new Creator<ChosenList>() {  
        @Override  
        public ChosenList createFromParcel(Parcel in) {  
            return new ChosenList(in);  
        }  
   
        @Override  
        public ChosenList[] newArray(int size) {  
            return new ChosenList[size];  
        }  
	};  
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
	 * Reads fields in the exact order writeToParcel wrote them; reordering either side would put
	 * values into the wrong fields. A null string that was written comes back as null here, and
	 * the getters then give "".
	 */
	public ChosenList(Parcel in){  
	     this.CommodityID = in.readInt();  
	     this.Title = in.readString();  
	     this.Description = in.readString();
	     this.ImagePath = in.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest .writeInt(CommodityID);  
	    dest .writeString(Title);  
	    dest .writeString(Description);
	    dest .writeString(ImagePath);
	}
	
	
}
