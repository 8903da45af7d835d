package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetBusAreaList, GetDateList, GetDateListByLoc, GetNearList. JSON {Result, Message,
 * Data}, Data: List<GetNearListBean>.
 */
public class GetNearListResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<GetNearListBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<GetNearListBean> getData() {
        return Data;
    }
}
