package cn.cyvolin.beans;

/**
 * Reply of GetBargainShopDetail. JSON {Result, Message, Data}, Data: BargainShopDetail.
 */
public class BargainShopBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private BargainShopDetail Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public BargainShopDetail getData() {
        return Data;
    }
}
