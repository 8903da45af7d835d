package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of NewsCategory. JSON {Result, Message, NewsCategoryList}: the payload sits at top
 * level, not under Data.
 */
public class NewsCategoryResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<NewsCategoryBean> NewsCategoryList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<NewsCategoryBean> getNewsCategoryList() {
        return NewsCategoryList;
    }
}
