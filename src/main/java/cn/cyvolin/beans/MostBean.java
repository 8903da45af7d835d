/*
 * Describes one news item by ID, title, image path, video URL and view count. Both ints default to
 * 0 when unset. Every string getter replaces null with "", so a caller can test for an empty video
 * URL without a null check.
 */
package cn.cyvolin.beans;

public class MostBean {

    private int NewsID;
    private String Title;
    private String ImagePath;
    private String VideoUrl;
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

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getVideoUrl() {
        return VideoUrl==null?"":VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
}
