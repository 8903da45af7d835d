package cn.cyvolin.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods hit of the mall search (element of SearchResultBeans.SearchResultList). SearchActivity hands
 * the hits to SearchResultActivity with putParcelableArrayListExtra, so this is Parcelable.
 * SearchResultAdapter shows them; the fields are those of a mall goods record (CommodityListBean).
 * String getters give "" for null.
 */
public class SearchResultList implements Parcelable {

    private int CommodityId;
    private String CommodityName;
    /** price in the mall */
    private int CyvolinPrice;
    /** market price */
    private int MarketPrice;
    private String CommodityImageUrl;

    public SearchResultList() {
    }

    protected SearchResultList(Parcel in) {
        CommodityId = in.readInt();
        CommodityName = in.readString();
        CyvolinPrice = in.readInt();
        MarketPrice = in.readInt();
        CommodityImageUrl = in.readString();
    }

    public static final Creator<SearchResultList> CREATOR = new Creator<SearchResultList>() {
        @Override
        public SearchResultList createFromParcel(Parcel in) {
            return new SearchResultList(in);
        }

        @Override
        public SearchResultList[] newArray(int size) {
            return new SearchResultList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CommodityId);
        dest.writeString(CommodityName);
        dest.writeInt(CyvolinPrice);
        dest.writeInt(MarketPrice);
        dest.writeString(CommodityImageUrl);
    }

    public int getCommodityId() {
        return CommodityId;
    }

    public String getCommodityName() {
        return CommodityName == null ? "" : CommodityName;
    }

    public int getCyvolinPrice() {
        return CyvolinPrice;
    }

    public int getMarketPrice() {
        return MarketPrice;
    }

    public String getCommodityImageUrl() {
        return CommodityImageUrl == null ? "" : CommodityImageUrl;
    }
}
