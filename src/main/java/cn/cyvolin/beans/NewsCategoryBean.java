package cn.cyvolin.beans;

/**
 * A news/video category (NewsCategoryResultBean.NewsCategoryList).
 * getName() returns null when absent: the grid adapters test it for null.
 */
public class NewsCategoryBean {

    private int NewsCategoryID;
    private String Name;

    public int getNewsCategoryID() {
        return NewsCategoryID;
    }

    public String getName() {
        return Name;
    }
}
