package cn.cyvolin.beans;

/**
 * A news item of NewsTrendsBeans.NewsItemList, shown by NewsItemListAdapter; the fields are those of
 * the same record in NewsItemList. String getters give "" for null.
 */
public class NewsItemListBean {

    private int NewsID;
    private String Title;
    private String Description;
    private String ImagePath;
    private String VideoUrl;
    private String WapUrl;
    private int ViewCount;

    public int getNewsID() {
        return NewsID;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public String getDescription() {
        return Description == null ? "" : Description;
    }

    public String getImagePath() {
        return ImagePath == null ? "" : ImagePath;
    }

    public String getVideoUrl() {
        return VideoUrl == null ? "" : VideoUrl;
    }

    public String getWapUrl() {
        return WapUrl == null ? "" : WapUrl;
    }

    public int getViewCount() {
        return ViewCount;
    }
}
