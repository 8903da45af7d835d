/*
 * Pairs an image path with a text value, and each getter returns "" when its field is null.
 * NewsDetailBeans holds a list of these.
 */
package cn.cyvolin.beans;

public class NewsContentListBean {

    private String ImagePath;
    private String Text;

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }

    public String getText() {
        return Text==null?"":Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }
}
