package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetMyAppointments. JSON {Result, Message, Data}, Data: List<CreateAppointInfoBean>.
 */
public class MyAppointListResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<CreateAppointInfoBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<CreateAppointInfoBean> getData() {
        return Data;
    }
}
