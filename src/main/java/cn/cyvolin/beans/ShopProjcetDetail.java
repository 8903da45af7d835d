/*
 * Holds one record's category, image path, title, salon id and name, distance, price figures,
 * order and sale counts, and category id and name, as plain get/set pairs with no logic beyond
 * null handling. Five of the six String getters (ImgPath, Title, HairSalonName, Distance,
 * PCategoryName) turn a null field into "", while getCategoryFirst returns its field unchanged.
 * Numeric fields read 0 until set.
 */
package cn.cyvolin.beans;

public class ShopProjcetDetail {

    private String CategoryFirst;
    private int Id;
    private String ImgPath;
    private String Title;
    private int HairSalonId;
    private String HairSalonName;
    /**
     * Distance is kept as a String, so any unit or rounding is whatever the setter was given;
     * nothing here parses it.
     */
    private String Distance;
    /**
     * Price, SaledisValue and Saledis are doubles, so sums are inexact: for example 0.1 + 0.2
     * gives 0.30000000000000004, which matters if a caller adds prices before display.
     */
    private double Price;
    private double SaledisValue;
    private double Saledis;
    private int OrderCount;
    private int SaleType;
    private int Amount;

    private int CategoryId;

    private String PCategoryName;

    /**
     * Unlike the other String getters here, there is no null check, so a missing value reaches
     * callers as null.
     */
    public String getCategoryFirst() {
        return CategoryFirst;
    }

    public void setCategoryFirst(String categoryFirst) {
        CategoryFirst = categoryFirst;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImgPath() {
        // Returns "" in place of null, so callers can call String methods on the result without a
        // null check.
        return ImgPath==null?"":ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getTitle() {
        return Title==null?"":Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getHairSalonId() {
        return HairSalonId;
    }

    public void setHairSalonId(int hairSalonId) {
        HairSalonId = hairSalonId;
    }

    public String getHairSalonName() {
        return HairSalonName==null?"":HairSalonName;
    }

    public void setHairSalonName(String hairSalonName) {
        HairSalonName = hairSalonName;
    }

    public String getDistance() {
        return Distance==null?"":Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public double getSaledisValue() {
        return SaledisValue;
    }

    public void setSaledisValue(double saledisValue) {
        SaledisValue = saledisValue;
    }

    public double getSaledis() {
        return Saledis;
    }

    public void setSaledis(double saledis) {
        Saledis = saledis;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int orderCount) {
        OrderCount = orderCount;
    }

    public int getSaleType() {
        return SaleType;
    }

    public void setSaleType(int saleType) {
        SaleType = saleType;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getPCategoryName() {
        return PCategoryName==null?"":PCategoryName;
    }

    public void setPCategoryName(String PCategoryName) {
        this.PCategoryName = PCategoryName;
    }
}
