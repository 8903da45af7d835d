/*
 * Stores a content string and an image path as a serializable value object whose getters return an
 * empty string in place of null.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

public class EnvironmentList implements Serializable {
    /**
     * Pinned version id: changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6335608375057264881L;
    private String EnvironmentContent;
    private String ImagePath;

    public String getEnvironmentContent() {
        return EnvironmentContent== null?"":EnvironmentContent;
    }

    public void setEnvironmentContent(String EnvironmentContent) {
        this.EnvironmentContent = EnvironmentContent;
    }

    public String getImagePath() {
        return ImagePath== null?"":ImagePath;
    }

    public void setImagePath(String ImagePath) {
        this.ImagePath = ImagePath;
    }
}
