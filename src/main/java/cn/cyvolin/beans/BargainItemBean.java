/*
 * Holds one bargain as a list entry: id, image path, title, salon id and name, distance text,
 * prices, order count, amount and sale type. String getters return "" for null, and numeric
 * getters return the stored values, which default to 0.
 */
package cn.cyvolin.beans;

public class BargainItemBean {

    /**
     * Id and HairSalonId are ints here, while BargainDetail stores its Id and HairSalonId as
     * Strings, so matching entries between the two needs a conversion.
     */
    private int Id;
    private String ImgPath;
    private String Title;
    private int HairSalonId;
    private String HairSalonName;
    private String Distance;
    private double Price;
    private double SaledisValue;
    private double Saledis;
    private int OrderCount;
    private int Amount;

    public int getSaleType() {
        return SaleType;
    }

    public void setSaleType(int saleType) {
        SaleType = saleType;
    }

    /**
     * SaleType is declared below its accessors; where a field sits in the class has no effect on
     * behaviour, and it defaults to 0.
     */
    private int SaleType;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getImgPath() {
        return ImgPath == null ? "" : ImgPath;
    }

    public void setImgPath(String ImgPath) {
        this.ImgPath = ImgPath;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getHairSalonId() {
        return HairSalonId;
    }

    public void setHairSalonId(int HairSalonId) {
        this.HairSalonId = HairSalonId;
    }

    public String getHairSalonName() {
        return HairSalonName == null ? "" : HairSalonName;
    }

    public void setHairSalonName(String HairSalonName) {
        this.HairSalonName = HairSalonName;
    }

    public String getDistance() {
        return Distance == null ? "" : Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public double getSaledisValue() {
        return SaledisValue;
    }

    /**
     * Takes an int and widens it into the double field, so 12 is stored as 12.0 and a fractional
     * value cannot be passed through this setter.
     */
    public void setSaledisValue(int SaledisValue) {
        this.SaledisValue = SaledisValue;
    }

    public double getSaledis() {
        return Saledis;
    }

    /**
     * Widens from int to double the same way as setSaledisValue: passing 8 makes getSaledis return
     * 8.0.
     */
    public void setSaledis(int Saledis) {
        this.Saledis = Saledis;
    }

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int orderCount) {
        OrderCount = orderCount;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

}
