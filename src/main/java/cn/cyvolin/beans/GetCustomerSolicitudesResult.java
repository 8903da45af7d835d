package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetCustomerSolicitudes. JSON {Result, Message, Data}, Data:
 * List<GetCustomerSolicitudesBean>.
 */
public class GetCustomerSolicitudesResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<GetCustomerSolicitudesBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<GetCustomerSolicitudesBean> getData() {
        return Data;
    }
}
