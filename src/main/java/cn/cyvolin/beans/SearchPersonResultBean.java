package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of SearchCelebrity. JSON {Result, Message, SearchCelebrityResult}: the payload sits at
 * top level, not under Data.
 */
public class SearchPersonResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<ListBean> SearchCelebrityResult;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<ListBean> getSearchCelebrityResult() {
        return SearchCelebrityResult;
    }
}
