/*
 * Aggregates five lists (banners, group buys, chosen items, recommendations and brands) with an
 * int Result and a Message. The list getters hand back the stored reference, which stays null
 * until set. Only Message is null-guarded; it returns "" instead of null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class MallBean {

    private List<BannerListBean> BannerList;
    /**
     * Four of these fields share their names with their element types. Java resolves each use of
     * the name by context, as a field or as a type.
     */
    private List<GroupBuyList> GroupBuyList;
    private List<ChosenList> ChosenList;
    private List<RecommendList> RecommendList;
    private List<BrandList> BrandList;
    /**
     * Result defaults to 0 when never set; nothing in this class gives its values meaning.
     */
    private int Result;
    private String Message;

    public List<BannerListBean> getBannerList() {
        return BannerList;
    }

    public void setBannerList(List<BannerListBean> BannerList) {
        this.BannerList = BannerList;
    }

    public List<GroupBuyList> getGroupBuyList() {
        return GroupBuyList;
    }

    public void setGroupBuyList(List<GroupBuyList> GroupBuyList) {
        this.GroupBuyList = GroupBuyList;
    }

    public List<ChosenList> getChosenList() {
        return ChosenList;
    }

    public void setChosenList(List<ChosenList> ChosenList) {
        this.ChosenList = ChosenList;
    }

    public List<RecommendList> getRecommendList() {
        return RecommendList;
    }

    public void setRecommendList(List<RecommendList> RecommendList) {
        this.RecommendList = RecommendList;
    }

    public List<BrandList> getBrandList() {
        return BrandList;
    }

    public void setBrandList(List<BrandList> BrandList) {
        this.BrandList = BrandList;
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
