package cn.cyvolin.beans;

import java.util.ArrayList;

/**
 * Reply of GetBargainShopDetailActivity. JSON {Result, Message, Data}, Data:
 * ArrayList<ShopActivityDetail>.
 */
public class ShopActivityBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private ArrayList<ShopActivityDetail> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public ArrayList<ShopActivityDetail> getData() {
        return Data;
    }
}
