/*
 * Carries one page of commodity entries with a page index, an integer result code and a message.
 * The list and ints are returned as stored; only the message getter replaces null with an empty
 * string.
 */
package cn.cyvolin.beans;

import java.util.List;

public class ExchangeCommodityListBean {
    private int PageIndex ;
    private List<CommodityList> CommodityList ;
    private int Result ;//操作结果
    private String Message ;

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public List<CommodityList> getCommodityList() {
        // Returns null if no list was ever set, so check before iterating.
        return CommodityList;
    }

    public void setCommodityList(List<CommodityList> CommodityList) {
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
