package cn.cyvolin.beans;

/**
 * A mall grid item (GridMallAdapter). String getters give "" for null.
 */
public class MallItemBean {

    private String Title;
    private String Description;
    private String ImagePath;

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public String getDescription() {
        return Description == null ? "" : Description;
    }

    public String getImagePath() {
        return ImagePath == null ? "" : ImagePath;
    }
}
