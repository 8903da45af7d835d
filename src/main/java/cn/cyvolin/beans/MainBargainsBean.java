/*
 * Holds seven strings: a category, a category name, an image, two counts kept as text and two
 * titles. Each getter returns "" for a null field. MainData keeps a list of these as its
 * PictureList.
 */
package cn.cyvolin.beans;

public class MainBargainsBean {

    private String Category;
    private String CategoryName;
    private String Image;
    /**
     * AppSum and CollectSum are strings, not numbers. A caller that needs arithmetic must parse
     * them and handle the empty string returned for an unset value.
     */
    private String AppSum;
    private String CollectSum;

    private String Title1;
    private String Title2;

    public String getCategory() {
        return Category==null?"":Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public String getCategoryName() {
        return CategoryName==null?"":CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getImage() {
        return Image==null?"":Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getAppSum() {
        return AppSum==null?"":AppSum;
    }

    public void setAppSum(String AppSum) {
        this.AppSum = AppSum;
    }

    public String getCollectSum() {
        return CollectSum==null?"":CollectSum;
    }

    public void setCollectSum(String CollectSum) {
        this.CollectSum = CollectSum;
    }

    public String getTitle1() {
        return Title1==null?"":Title1;
    }

    public void setTitle1(String Title1) {
        this.Title1 = Title1;
    }

    public String getTitle2() {

        return Title2==null?"":Title2;
    }

    public void setTitle2(String title2) {
        Title2 = title2;
    }
}
