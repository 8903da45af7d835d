/*
 * Describes one bargain offer in full: its id, images, title, pricing and discount, the salon's
 * name, phone, address and coordinates, order figures, the hairdressers offering it, a comment
 * summary and a guarantee. It is a plain holder with no logic, and each field has a getter and
 * setter. Most String getters return "" for a null field, but getShareUrl returns the raw value
 * and may give null, as do the list, comment and guarantee getters. The class is not Serializable,
 * although the BargainBarberBean and BargainCommentCounts it holds are.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;

public class BargainDetail {

    private String Id;
    private String HairType;
    /**
     * Images are held as BargainTitleImg objects, whose own getter already returns "" for a null
     * path.
     */
    private ArrayList<BargainTitleImg> Image;
    private String Title;
    /**
     * Price is text while Saledis is a double, so any comparison or calculation needs the caller
     * to parse Price first; an unset Price reads back as "", which does not parse as a number.
     */
    private String Price;
    private double Saledis;
    private String SaledisValue;
    private String BrandName;
    private String HairSalonId;
    private String HairSalonName;
    private String CategoryId;
    private String HairSalonPhone;
    private String HairSalonAddress;
    /**
     * Coordinates default to 0.0 when unset, which is itself a valid map point, so 0.0 alone
     * cannot signal a missing location.
     */
    private double Longitude;
    private double Latitude;
    private int Type;
    private int Amount;
    /**
     * OrderCount is a String here while Amount is an int; BargainItemBean keeps OrderCount as an
     * int.
     */
    private String OrderCount;
    /**
     * Hairdressers linked to this offer; the list is null when never set, so callers must check
     * before looping over it.
     */
    private ArrayList<BargainBarberBean> Hairdresser;
    private BargainCommentCounts Comment;
    private int IsCollection;
    private GuaranteeBean Guarantee;
    private String ShareUrl;


    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public GuaranteeBean getGuarantee() {
        return Guarantee;
    }

    public void setGuarantee(GuaranteeBean guarantee) {
        Guarantee = guarantee;
    }

    /**
     * Unlike the other String getters in this class, this one returns the field unchanged, so it
     * can return null.
     */
    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getId() {
        return Id == null ? "" : Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getHairType() {
        return HairType == null ? "" : HairType;
    }

    public void setHairType(String HairType) {
        this.HairType = HairType;
    }

    public ArrayList<BargainTitleImg> getImage() {
        return Image;
    }

    public void setImage(ArrayList<BargainTitleImg> Image) {
        this.Image = Image;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getPrice() {
        return Price == null ? "" : Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    /**
     * Returns the numeric discount; SaledisValue is a separate text field, and the class does not
     * keep the two in step.
     */
    public double getSaledis() {
        return Saledis;
    }

    public void setSaledis(double saledis) {
        Saledis = saledis;
    }

    public String getSaledisValue() {
        return SaledisValue == null ? "" : SaledisValue;
    }

    public void setSaledisValue(String SaledisValue) {
        this.SaledisValue = SaledisValue;
    }

    public String getBrandName() {
        return BrandName == null ? "" : BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getHairSalonId() {
        return HairSalonId == null ? "" : HairSalonId;
    }

    public void setHairSalonId(String HairSalonId) {
        this.HairSalonId = HairSalonId;
    }

    public String getHairSalonName() {
        return HairSalonName == null ? "" : HairSalonName;
    }

    public void setHairSalonName(String HairSalonName) {
        this.HairSalonName = HairSalonName;
    }

    public String getCategoryId() {
        return CategoryId == null ? "" : CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getHairSalonPhone() {
        return HairSalonPhone == null ? "" : HairSalonPhone;
    }

    public void setHairSalonPhone(String HairSalonPhone) {
        this.HairSalonPhone = HairSalonPhone;
    }

    public String getHairSalonAddress() {
        return HairSalonAddress == null ? "" : HairSalonAddress;
    }

    public void setHairSalonAddress(String HairSalonAddress) {
        this.HairSalonAddress = HairSalonAddress;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public String getOrderCount() {
        return OrderCount == null ? "" : OrderCount;
    }

    public void setOrderCount(String OrderCount) {
        this.OrderCount = OrderCount;
    }

    public ArrayList<BargainBarberBean> getHairdresser() {
        return Hairdresser;
    }

    public void setHairdresser(ArrayList<BargainBarberBean> Hairdresser) {
        this.Hairdresser = Hairdresser;
    }

    public BargainCommentCounts getComment() {
        return Comment;
    }

    public void setComment(BargainCommentCounts Comment) {
        this.Comment = Comment;
    }

    public int getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(int IsCollection) {
        this.IsCollection = IsCollection;
    }
}
