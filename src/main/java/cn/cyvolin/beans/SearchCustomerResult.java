package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of SearchCustomer. JSON {Result, Message, Data}, Data: List<SearchCustomerBean>.
 */
public class SearchCustomerResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<SearchCustomerBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<SearchCustomerBean> getData() {
        return Data;
    }
}
