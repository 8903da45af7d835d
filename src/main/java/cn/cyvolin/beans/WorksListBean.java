/*
 * Holds one image path and its text content; both getters turn an unset or null value into an
 * empty string, so neither returns null.
 */
package cn.cyvolin.beans;

public class WorksListBean {

    private String ImagePath;
    private String WorksContent;

    public String getWorksContent() {
        return WorksContent==null?"":WorksContent;
    }

    public void setWorksContent(String worksContent) {
        WorksContent = worksContent;
    }

    public String getImagePath() {
        return ImagePath==null?"":ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

}
