/*
 * Describes one appointment item: a numeric works id plus category, brand, price, hair type and
 * parent name as strings. Every string getter replaces null with an empty string.
 */
package cn.cyvolin.beans;

public class GetAppointInfoBean {
    private int WorksId ;//作品唯一标识
    private String CategoryName ;//类目名称
    private String BrandName ;//品牌名称
    /**
     * Price is kept as a string, so any formatting or arithmetic happens outside this class; an
     * unset price reads back as "" rather than 0.
     */
    private String Price ;//价格
    private String HairType ;//头发类型
    private String ParentName;//美发师名称

    public String getParentName() {
        return ParentName==null?"":ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    public int getWorksId() {
        // Reads 0 until set.
        return WorksId;
    }

    public void setWorksId(int WorksId) {
        this.WorksId = WorksId;
    }

    public String getBrandName() {
        return BrandName==null?"": BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getCategoryName() {
        return CategoryName==null?"": CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getPrice() {
        return Price==null?"": Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getHairType() {
        return HairType==null?"":HairType;
    }

    public void setHairType(String HairType) {
        this.HairType = HairType;
    }
}
