package cn.cyvolin.beans;

import java.util.ArrayList;

/**
 * Reply of GetBarberDetail, GetBargainShopDetailBarber. JSON {Result, Message, Data}, Data:
 * ArrayList<BargainBarberBean>.
 */
public class ShopBarberBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private ArrayList<BargainBarberBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public ArrayList<BargainBarberBean> getData() {
        return Data;
    }
}
