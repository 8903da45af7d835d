/*
 * Holds four text values: a description, an image path, a link and a title. Each getter turns a
 * null field into an empty string, so a caller reading a value that was never set gets "" instead
 * of null.
 */
package cn.cyvolin.beans;

public class LeftListBean {

    private String Description;
    private String ImagePath;
    private String Link;
    private String Title;

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getDescription() {
        return Description==null?"":Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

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
