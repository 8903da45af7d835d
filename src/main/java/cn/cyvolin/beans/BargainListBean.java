package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetBargainList. JSON {Result, Message, Count, AreaName, Data}, Data:
 * List<BargainItemBean>.
 */
public class BargainListBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** total page count of a paged list (callers load more while Count >= pageIndex) */
    private int Count;
    /** name of the area the deals were searched in */
    private String AreaName;
    /** payload */
    private List<BargainItemBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public int getCount() {
        return Count;
    }

    public String getAreaName() {
        return AreaName == null ? "" : AreaName;
    }

    public List<BargainItemBean> getData() {
        return Data;
    }
}
