package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetMyCollection, GetMyWorksList, GetPriceList. JSON {Result, Message, Data}, Data:
 * List<WorkBean>.
 */
public class WorkListResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<WorkBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<WorkBean> getData() {
        return Data;
    }
}
