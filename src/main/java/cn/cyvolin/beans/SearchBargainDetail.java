/*
 * Holds one bargain search result: id, image path, title, price values, a salon id and name, a
 * distance text, an order count, a sale type, an amount and an applause rate. Prices are doubles,
 * counts and ids are ints, and the String getters return "" for null.
 */
package cn.cyvolin.beans;

public class SearchBargainDetail {

    private int Id;
    private String ImgPath;
    private String Title;
    /**
     * Price, SaledisValue and Saledis are separate doubles set independently; nothing here
     * computes one from another.
     */
    private double Price;
    private double SaledisValue;
    private double Saledis;
    private int HairSalonId;
    private String HairSalonName;
    /**
     * Distance is kept as text, so any unit or formatting arrives with the value, and getDistance
     * returns it unchanged or "" when unset.
     */
    private String Distance;
    private int OrderCount;
    private int SaleType;//1:节卖
    private int Amount;
    /**
     * An int with no range check; whatever scale the setter receives is what getApplauseRate
     * returns.
     */
    private int ApplauseRate;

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

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImgPath() {
        return ImgPath == null ? "" : ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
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
        return HairSalonName == null ? "" : HairSalonName;
    }

    public void setHairSalonName(String hairSalonName) {
        HairSalonName = hairSalonName;
    }

    public String getDistance() {
        return Distance == null ? "" : Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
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


    public int getApplauseRate() {
        return ApplauseRate;
    }

    public void setApplauseRate(int applauseRate) {
        ApplauseRate = applauseRate;
    }
}
