package cn.cyvolin.beans;

/**
 * Reply of GetCityList. JSON {Result, Message, Data}, Data: GetCityListBean.
 */
public class GetCityListResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private GetCityListBean Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public GetCityListBean getData() {
        return Data;
    }
}
