package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of CategoryList. JSON {Result, Message, CategoryList}: the payload sits at top level,
 * not under Data.
 */
public class CategoryListBeans {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<CategoryListBean> CategoryList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<CategoryListBean> getCategoryList() {
        return CategoryList;
    }
}
