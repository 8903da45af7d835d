package cn.cyvolin.beans;

import java.util.ArrayList;

/**
 * Reply of GetBarberProjcetList, GetBargainShopDetailProjcet. JSON {Result, Message, Data},
 * Data: ArrayList<ShopProjcetDetail>.
 */
public class ShopProjcetBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private ArrayList<ShopProjcetDetail> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public ArrayList<ShopProjcetDetail> getData() {
        return Data;
    }
}
