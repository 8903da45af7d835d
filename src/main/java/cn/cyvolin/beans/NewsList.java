/*
 * Holds a news entry with an int ID, an int content type and an int view count, plus a title, an
 * image path and a video URL. The ints default to 0, and the string getters return "" for null.
 */
package cn.cyvolin.beans;

public class NewsList {
    private int NewsID;
    private String NewsTitle;
    /**
     * NewsContentType is stored as a raw int. This class gives its values no meaning and does not
     * validate them.
     */
    private int NewsContentType;
    private String ImagePath;
    private String VideoUrl;
    private int ViewCount;

    public String getVideoUrl() {
        return VideoUrl==null?"":VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public int getNewsID() {
        return NewsID;
    }

    public void setNewsID(int newsID) {
        NewsID = newsID;
    }

    public String getNewsTitle() {
        return NewsTitle==null?"":NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public int getNewsContentType() {
        return NewsContentType;
    }

    public void setNewsContentType(int newsContentType) {
        NewsContentType = newsContentType;
    }

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }
}
