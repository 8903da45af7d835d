package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of VideoTutorial. JSON {Result, Message, Most, Lastest, BannerList}: the payload sits
 * at top level, not under Data.
 */
public class VideoTutorialBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<LastestBean> Most;
    private List<LastestBean> Lastest;
    private List<BannerListBean> BannerList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<LastestBean> getMost() {
        return Most;
    }

    public List<LastestBean> getLastest() {
        return Lastest;
    }

    public List<BannerListBean> getBannerList() {
        return BannerList;
    }
}
