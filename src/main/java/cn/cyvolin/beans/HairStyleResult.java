package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetHairStyleImageList. JSON {Result, Message, Data}, Data: List<HairStyleBean>.
 */
public class HairStyleResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<HairStyleBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<HairStyleBean> getData() {
        return Data;
    }
}
