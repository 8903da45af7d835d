/*
 * Holds one log entry: an int ID plus a title, an integral amount and a creation time, all three
 * stored as strings. The amount and the time are kept as text, so the caller must parse any number
 * or date. A null field reads as "".
 */
package cn.cyvolin.beans;

public class MyIntegralLogDetail {

    private int Id;
    private String Title;
    private String Integral;
    private String CreateTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getIntegral() {
        return Integral==null?"":Integral;
    }

    public void setIntegral(String Integral) {
        this.Integral = Integral;
    }

    public String getCreateTime() {
        return CreateTime==null?"":CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
