/*
 * Holds one service entry: id, icon path, title and content path, all strings, with getters that
 * return "" for null. Guarantee2 and Guarantee3 have the same code but are distinct types, so they
 * are not interchangeable.
 */
package cn.cyvolin.beans;

public class Guarantee1 {
    private String Id;//唯一标识
    private String IconPath;//图标路径
    private String Title;//服务名称
    private String ContentPath;//二级页面路径

    public String getId() {
        // Null becomes "", so an unset id cannot be told apart from an empty one.
        return Id==null?"":Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIconPath() {
        return IconPath==null?"":IconPath;
    }

    public void setIconPath(String iconPath) {
        IconPath = iconPath;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContentPath() {
        return ContentPath==null?"":ContentPath;
    }

    public void setContentPath(String contentPath) {
        ContentPath = contentPath;
    }
}
