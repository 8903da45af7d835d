/*
 * Holds one entry's creation time and content, both as strings; the getters return an empty string
 * when a field is null.
 */
package cn.cyvolin.beans;

public class GetCustomerSolicitudesBean {
    private String CreateTime ;//创建时间
    private String Content ;//内容

    public String getCreateTime() {
        return CreateTime==null?"":CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getContent() {
        return Content==null?"":Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
