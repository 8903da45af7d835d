package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetConsumptionRecords. JSON {Result, Message, Data}, Data: List<SpendingBean>.
 */
public class SpendingListResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<SpendingBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<SpendingBean> getData() {
        return Data;
    }
}
