package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of UserHonor. JSON {Result, Message, HonorList}: the payload sits at top level, not
 * under Data.
 */
public class UserHonorBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<HonorList> HonorList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<HonorList> getHonorList() {
        return HonorList;
    }
}
