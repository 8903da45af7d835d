package cn.cyvolin.beans;

import java.util.List;

/**
 * A category with its sub-categories (Data of IdNameChildResult). String getters give "" for null.
 */
public class IdNameChild {

    private int Id;
    private String Name;
    /** sub-categories */
    private List<IdNameBean> Children;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public List<IdNameBean> getChildren() {
        return Children;
    }
}
