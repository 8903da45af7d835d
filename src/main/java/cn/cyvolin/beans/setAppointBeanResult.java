package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetUserBrands. JSON {Result, Message, Data}, Data: List<setAppointBean>.
 */
public class setAppointBeanResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<setAppointBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<setAppointBean> getData() {
        return Data;
    }
}
