package cn.cyvolin.beans;

/**
 * Reply of GetBargainCommodityDetail. JSON {Result, Message, Data}, Data: BargainDetail.
 */
public class BargainDetailBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private BargainDetail Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public BargainDetail getData() {
        return Data;
    }
}
