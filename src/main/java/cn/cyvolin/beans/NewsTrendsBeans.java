/*
 * Bundles four lists (banners, LeftListBean entries, right-side entries and news items) with an
 * int Result and a Message. The list getters return the stored references, which may be null; only
 * getMessage substitutes "" for null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class NewsTrendsBeans {

    private List<BannerListBean> BannerList;
    /**
     * The elements are LeftListBean objects, whose own getters already turn null strings into "".
     */
    private List<LeftListBean> LeftList;
    private List<RightListBean> RightList;
    private List<NewsItemListBean> NewsItemList;
    /**
     * Result defaults to 0 when unset.
     */
    private int Result;
    private String Message;

    public List<BannerListBean> getBannerList() {
        return BannerList;
    }

    public void setBannerList(List<BannerListBean> BannerList) {
        this.BannerList = BannerList;
    }

    public List<LeftListBean> getLeftList() {
        return LeftList;
    }

    public void setLeftList(List<LeftListBean> LeftList) {
        this.LeftList = LeftList;
    }

    public List<RightListBean> getRightList() {
        return RightList;
    }

    public void setRightList(List<RightListBean> RightList) {
        this.RightList = RightList;
    }

    public List<NewsItemListBean> getNewsItemList() {
        return NewsItemList;
    }

    public void setNewsItemList(List<NewsItemListBean> NewsItemList) {
        this.NewsItemList = NewsItemList;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message==null?"":Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
