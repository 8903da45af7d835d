package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of UserWorks. JSON {Result, Message, WorksList}: the payload sits at top level, not
 * under Data.
 */
public class UserWorksBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<WorksListBean> WorksList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<WorksListBean> getWorksList() {
        return WorksList;
    }
}
