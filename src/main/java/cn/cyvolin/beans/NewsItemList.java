/*
 * Describes a news entry with an int ID, an int view count and five strings: title, description,
 * image path, video URL and WAP URL. The string getters replace null with "", so an unset URL
 * reads as empty rather than null.
 */
package cn.cyvolin.beans;

public class NewsItemList {

    private int NewsID;
    private String Title;
    private String Description;
    private String ImagePath;
    private String VideoUrl;
    private String WapUrl;
    /**
     * ViewCount is an int, so it defaults to 0, and its setter accepts any value, including
     * negatives.
     */
    private int ViewCount;

    public int getNewsID() {
        return NewsID;
    }

    public void setNewsID(int newsID) {
        NewsID = newsID;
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

    public String getWapUrl() {
        return WapUrl==null?"":WapUrl;
    }

    public void setWapUrl(String wapUrl) {
        WapUrl = wapUrl;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
    public String getVideoUrl() {
        return VideoUrl==null?"":VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

}
