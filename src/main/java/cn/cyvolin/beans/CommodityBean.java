package cn.cyvolin.beans;

/**
 * Reply of GetIntegralCommodityDetail. JSON {Result, Message, Data}, Data: CommodityDetail.
 */
public class CommodityBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private CommodityDetail Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public CommodityDetail getData() {
        return Data;
    }
}
