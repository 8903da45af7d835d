package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetAllBrands, GetAllCategories, GetHairCategory, GetHairStyleList,
 * GetUserCategories, GetUserType. JSON {Result, Message, Data}, Data: List<IdNameChild>.
 */
public class IdNameChildResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<IdNameChild> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<IdNameChild> getData() {
        return Data;
    }
}
