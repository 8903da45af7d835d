/*
 * Holds one cover card with a title, description, image path and link. Each getter returns "" when
 * its field is null, so a card with missing parts still yields strings for display.
 */
package cn.cyvolin.beans;

public class OrganizationCover {
    private String Title;
    private String Description;
    private String ImagePath;
    private String Link;

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description == null ? "" : Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getImagePath() {
        return ImagePath == null ? "" : ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getLink() {
        // An unset link comes back as "", so callers test for emptiness rather than null.
        return Link == null ? "" : Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}
