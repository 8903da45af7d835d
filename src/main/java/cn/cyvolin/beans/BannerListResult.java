package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of GetSeachBanner. JSON {Result, Message, Data}, Data: List<BannerListBean>.
 */
public class BannerListResult {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    /** payload */
    private List<BannerListBean> Data;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<BannerListBean> getData() {
        return Data;
    }
}
