package cn.cyvolin.beans;

import android.graphics.Bitmap;

/**
 * A picture: one from the server (GetPersonSetBean.ShowImgs: Id, ImgPath) or one picked or taken on the device
 * (PhotoController: bitmap, file names). String getters give "" for null.
 */
public class ImageBean {

    /** server id of the picture (for DeletePersonalImg) */
    private int Id;
    /** URL of a picture on the server */
    private String ImgPath;
    /** local file the picture is saved to */
    private String Name;
    /** path of the source picture (camera/gallery file), set by PhotoController */
    private String PathString;
    /** true for a picture taken or picked on this device, false for one from the server */
    private boolean IsLocation;
    /** true once the bitmap is written to Name */
    private boolean Saved;
    /** the picture itself; transient, so Gson skips it */
    private transient Bitmap DataBitmap;

    public int getId() {
        return Id;
    }

    public String getImgPath() {
        return ImgPath == null ? "" : ImgPath;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPathString() {
        return PathString == null ? "" : PathString;
    }

    public void setPathString(String pathString) {
        this.PathString = pathString;
    }

    public boolean getIsLocation() {
        return IsLocation;
    }

    public void setIsLocation(boolean isLocation) {
        this.IsLocation = isLocation;
    }

    public void setSaved(boolean saved) {
        this.Saved = saved;
    }

    public Bitmap getDataBitmap() {
        return DataBitmap;
    }

    public void setDataBitmap(Bitmap dataBitmap) {
        this.DataBitmap = dataBitmap;
    }
}
