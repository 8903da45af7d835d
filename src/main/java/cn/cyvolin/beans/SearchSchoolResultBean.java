package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of SearchOrganization. JSON {Result, Message, SearchOrganizationResult}: the payload
 * sits at top level, not under Data.
 */
public class SearchSchoolResultBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<ListBean> SearchOrganizationResult;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<ListBean> getSearchOrganizationResult() {
        return SearchOrganizationResult;
    }
}
