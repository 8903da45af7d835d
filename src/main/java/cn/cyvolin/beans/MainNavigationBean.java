/*
 * Combines two int counters with a list of banners and a list of appointment entries. The counters
 * default to 0. The list getters return the stored reference, which may be null, so callers must
 * check it before iterating.
 */
package cn.cyvolin.beans;

import java.util.List;

public class MainNavigationBean {

    /**
     * MsgCount and UnAcceptCount are plain ints; their setters accept any value, including
     * negatives.
     */
    private int MsgCount;
    private int UnAcceptCount;

    private List<BannerListBean> BannerList;

    private List<CreateAppointInfoBean> AppointList;


    public List<BannerListBean> getBannerList() {
        return BannerList;
    }

    public void setBannerList(List<BannerListBean> BannerList) {
        this.BannerList = BannerList;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int MsgCount) {
        this.MsgCount = MsgCount;
    }
    public int getUnAcceptCount() {
        return UnAcceptCount;
    }

    public void setUnAcceptCount(int UnAcceptCount) {
        this.UnAcceptCount = UnAcceptCount;
    }

    public List<CreateAppointInfoBean> getAppointList() {
        return AppointList;
    }

    public void setAppointList(List<CreateAppointInfoBean> AppointList) {
        this.AppointList = AppointList;
    }

}
