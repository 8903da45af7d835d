/*
 * Carries one ordered commodity line (price, quantity, sub-order ID, name, image path) so Android
 * can move it between components through a Parcel. writeToParcel flattens the five fields, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order, so the two sides
 * must change together. The string getters turn a null name or image path into an empty string.
 */
package cn.cyvolin.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityDetailListBean implements Parcelable {

	private int CommodityPrice;
	private int Number;
	private int SubOrderID;
	private String CommodityName;
	private String ImagePath;

	public String getCommodityName() {
		return CommodityName == null ? "" : CommodityName;
	}

	public void setCommodityName(String CommodityName) {
		this.CommodityName = CommodityName;
	}

	public int getCommodityPrice() {
		return CommodityPrice;
	}

	public void setCommodityPrice(int CommodityPrice) {
		this.CommodityPrice = CommodityPrice;
	}

	public int getNumber() {
		return Number;
	}

	public void setNumber(int Number) {
		this.Number = Number;
	}

	public String getImagePath() {
		return ImagePath == null ? "" : ImagePath;
	}

	public int getSubOrderID() {
		return SubOrderID;
	}

	public void setSubOrderID(int subOrderID) {
		SubOrderID = subOrderID;
	}

	/**
	 * Reads the three ints first and then the two strings, mirroring writeToParcel. Reordering or
	 * adding a field on only one side shifts every later value; for example, Number would receive
	 * SubOrderID.
	 */
	public CommodityDetailListBean(Parcel in) {
		this.CommodityPrice = in.readInt();
		this.Number = in.readInt();
		this.SubOrderID = in.readInt();
		this.CommodityName = in.readString();
		this.ImagePath = in.readString();
	}

	/**
	 * Android finds this static field by name to rebuild instances. newArray allocates an array of
	 * the requested size with every slot null.
	 */
	public static final Parcelable.Creator<CommodityDetailListBean> CREATOR = new Creator<CommodityDetailListBean>() {
		@Override
		public CommodityDetailListBean createFromParcel(Parcel in) {
			return new CommodityDetailListBean(in);
		}

		@Override
		public CommodityDetailListBean[] newArray(int size) {
			return new CommodityDetailListBean[size];
		}
	};

	public void setImagePath(String ImagePath) {
		this.ImagePath = ImagePath;
	}

	@Override
	public int describeContents() {
		// Zero declares that none of the written fields is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.CommodityPrice);
		dest.writeInt(this.Number);
		dest.writeInt(this.SubOrderID);
		dest.writeString(this.CommodityName);
		dest.writeString(this.ImagePath);
	}
}
