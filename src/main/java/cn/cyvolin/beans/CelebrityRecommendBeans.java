package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of CelebrityRecommend, OrganizationRecommend. JSON {Result, Message, Recommend, List,
 * BannerList}: the payload sits at top level, not under Data.
 */
public class CelebrityRecommendBeans {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<Recommend> Recommend;
    private List<ListBean> List;
    private List<BannerListBean> BannerList;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<Recommend> getRecommend() {
        return Recommend;
    }

    public List<ListBean> getList() {
        return List;
    }

    public List<BannerListBean> getBannerList() {
        return BannerList;
    }
}
