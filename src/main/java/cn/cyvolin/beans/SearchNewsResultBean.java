package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of videoNewsList. JSON {Result, Message, NewsItemList}: the payload sits at top level,
 * not under Data.
 */
public class SearchNewsResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<NewsItemList> NewsItemList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<NewsItemList> getNewsItemList() {
        return NewsItemList;
    }
}
