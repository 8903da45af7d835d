package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetBsnAreaByCode, GetDistrictAndBArea. JSON {Result, Message, Data}, Data:
 * List<DistrictBeans>.
 */
public class MainBusinessResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<DistrictBeans> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<DistrictBeans> getData() {
        return Data;
    }
}
