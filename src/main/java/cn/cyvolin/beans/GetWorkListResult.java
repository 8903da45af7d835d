/*
 * Wraps a list of GetWorkListBean entries with a result code, a message, an area name, a title and
 * a count. String getters return "" for null; the list is returned as stored and can be null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class GetWorkListResult {
    private String Message;
    private String AreaName;
    private String Title;
    private int Result;
    /**
     * Set independently of the list, so nothing ties it to Data.size().
     */
    private int Count;
    private List<GetWorkListBean> Data;

    public String getAreaName() {
        return AreaName==null?"":AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    public List<GetWorkListBean> getData() {
        return Data;
    }

    public void setData(List<GetWorkListBean> Data) {
        this.Data = Data;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }
}
