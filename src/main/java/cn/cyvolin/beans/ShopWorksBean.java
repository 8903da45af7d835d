package cn.cyvolin.beans;

import java.util.ArrayList;

/**
 * Reply of GetBargainShopDetailWorks. JSON {Result, Message, Count, Data}, Data:
 * ArrayList<String>.
 * Data holds the image URLs of the shop's works.
 */
public class ShopWorksBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** total page count of a paged list (callers load more while Count >= pageIndex) */
    private int Count;
    /** payload */
    private ArrayList<String> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public int getCount() {
        return Count;
    }

    public ArrayList<String> getData() {
        return Data;
    }
}
