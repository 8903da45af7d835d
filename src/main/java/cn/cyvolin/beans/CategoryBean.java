package cn.cyvolin.beans;

/**
 * A category tile of the customer home (MainData/UserMainData.Categories); callers also build
 * local ones (sort options) with setId/setName. String getters give "" for null.
 */
public class CategoryBean {

    private int Id;
    private String Name;
    private String Title;
    private String ImagePath;
    private int UnReadMessage;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public String getImagePath() {
        return ImagePath == null ? "" : ImagePath;
    }

    public int getUnReadMessage() {
        return UnReadMessage;
    }
}
