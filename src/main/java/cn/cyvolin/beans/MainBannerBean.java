/*
 * Pairs an image path with a link. Both getters return an empty string rather than null when the
 * field was never set.
 */
package cn.cyvolin.beans;

public class MainBannerBean {

    private String ImagePath;
    private String Link;

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getLink() {
        return Link==null?"":Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

}
