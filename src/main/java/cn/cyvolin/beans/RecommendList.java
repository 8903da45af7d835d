/*
 * Holds one recommended item (commodity id, title, description and image path) and implements
 * Android's Parcelable so it can travel in a Parcel. The Parcel constructor and writeToParcel must
 * read and write the fields in the same order, and CREATOR is what the platform uses to rebuild
 * instances.
 */
package cn.cyvolin.beans;

import android.os.Parcel;
import android.os.Parcelable;

    public class RecommendList implements Parcelable {
        private int CommodityID;
        private String Title;
        private String Description;
        private String ImagePath;

        /**
         * Called by the platform to rebuild objects: createFromParcel relies on the Parcel
         * constructor, and newArray only allocates an empty array of the requested size.
         */
        public static final Creator<RecommendList> CREATOR = new Creator<RecommendList>() {
            @Override
            public RecommendList createFromParcel(Parcel in) {
                return new RecommendList(in);
            }

            @Override
            public RecommendList[] newArray(int size) {
                return new RecommendList[size];
            }
        };

        public int getCommodityID() {
            return CommodityID;
        }

        public void setCommodityID(int communityID) {
            CommodityID = communityID;
        }

        public String getTitle() {
            return Title == null ? "" : Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getDescription() {
            return Description == null ? "" : Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getImagePath() {
            return ImagePath == null ? "" : ImagePath;
        }

        public void setImagePath(String imagePath) {
            ImagePath = imagePath;
        }


        /**
         * Reads an int and then three Strings, matching writeToParcel; reordering either side
         * alone would put the title into the description, and so on.
         */
        public RecommendList(Parcel in) {
            CommodityID = in.readInt();
            Title = in.readString();
            Description = in.readString();
            ImagePath = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(CommodityID);
            dest.writeString(Title);
            dest.writeString(Description);
            dest.writeString(ImagePath);
        }

    }
