/*
 * Holds an image path and a link, each read back as "" when the field is null.
 */
package cn.cyvolin.beans;

/**
 * 轮播图
 */

public class TopBannerList {

    private String ImagePath;
    private String Link;

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getLink() {
        return Link==null?"":Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}
