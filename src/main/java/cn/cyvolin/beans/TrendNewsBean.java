package cn.cyvolin.beans;

import java.util.List;

/**
 * Reply of TrendNews. JSON {Result, Message, BannerList, QuestionCover, VideoCover,
 * CelebrityCover, OrganizationCover}: the payload sits at top level, not under Data.
 */
public class TrendNewsBean {

    /** 0 = success; any other value is a failure described by Message */
    private int Result;
    /** server message, shown to the user on failure */
    private String Message;
    private List<BannerListBean> BannerList;
    private QuestionCover QuestionCover;
    private VideoCover VideoCover;
    private CelebrityCover CelebrityCover;
    private OrganizationCover OrganizationCover;

    public int getResult() {
        return Result;
    }

    public String getMessage() {
        return Message == null ? "" : Message;
    }

    public List<BannerListBean> getBannerList() {
        return BannerList;
    }

    public QuestionCover getQuestionCover() {
        return QuestionCover;
    }

    public VideoCover getVideoCover() {
        return VideoCover;
    }

    public CelebrityCover getCelebrityCover() {
        return CelebrityCover;
    }

    public OrganizationCover getOrganizationCover() {
        return OrganizationCover;
    }
}
