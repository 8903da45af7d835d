package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of BrandList. JSON {Result, Message, BrandList}: the payload sits at top level, not
 * under Data.
 */
public class BrandListBeans {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<BrandListBean> BrandList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<BrandListBean> getBrandList() {
        return BrandList;
    }
}
