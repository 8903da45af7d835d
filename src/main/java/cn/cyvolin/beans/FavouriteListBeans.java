/*
 * Holds one page of favourite entries as CommodityListBean items, plus a page index, a result code
 * and a message. It has the same shape as ExchangeCommodityListBean but a different item type.
 */
package cn.cyvolin.beans;

import java.util.List;

public class FavouriteListBeans {
    private int PageIndex ;
    private List<CommodityListBean> CommodityList ;
    private int Result ;//查询结果
    private String Message ;//获取结果描述

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public List<CommodityListBean> getCommodityList() {
        // Returns null when no list was set; only the message getter supplies a default.
        return CommodityList;
    }

    public void setCommodityList(List<CommodityListBean> CommodityList) {
        this.CommodityList = CommodityList;
    }

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message==null?"": Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }
}
