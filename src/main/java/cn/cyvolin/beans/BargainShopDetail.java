/*
 * Holds one salon's profile: id, name, address, coordinates, main image, phone, count and rating
 * figures, activity and collection flags, a guarantee, a share link and four more image paths. It
 * only stores values. Among the String getters, only those for address, phone, image and rating
 * turn null into "". The name, share link and four extra image getters return the field as stored
 * and can give null.
 */
package cn.cyvolin.beans;

public class BargainShopDetail {

    private int Id;
    private String Name;
    /**
     * The field and its accessors, getAdress and setAdress, are spelled Adress, so any code that
     * maps fields or accessors by name must use that spelling.
     */
    private String Adress;
    private double Longitude;
    private double Latitude;
    private String Image;
    private String Phone;
    private int AppCount;
    /**
     * ApplauseRate is a String here, while BargainBarberBean keeps it as an int.
     */
    private String ApplauseRate;
    /**
     * This flag is a plain int that defaults to 0; the class gives no meaning to other values.
     */
    private int IsActivity;


    public int getIsActivity() {
        return IsActivity;
    }

    public void setIsActivity(int isActivity) {
        IsActivity = isActivity;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public GuaranteeBean getGuarantee() {
        return Guarantee;
    }

    public void setGuarantee(GuaranteeBean guarantee) {
        Guarantee = guarantee;
    }

    private GuaranteeBean Guarantee;

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    private String ShareUrl;

    public String getSolonBarberImage() {
        return SolonBarberImage;
    }

    public void setSolonBarberImage(String solonBarberImage) {
        SolonBarberImage = solonBarberImage;
    }

    public String getHuodongImage() {
        return HuodongImage;
    }

    public void setHuodongImage(String huodongImage) {
        HuodongImage = huodongImage;
    }

    public String getProjectberImage() {
        return ProjectberImage;
    }

    public void setProjectberImage(String projectberImage) {
        ProjectberImage = projectberImage;
    }

    public String getWorksImage() {
        return WorksImage;
    }

    public void setWorksImage(String worksImage) {
        WorksImage = worksImage;
    }

    /**
     * The getters for these four image paths return null when unset, unlike getImage, so callers
     * must check before loading them.
     */
    private String SolonBarberImage;
    private String HuodongImage;
    private String ProjectberImage;
    private String WorksImage;


    /**
     * The collection flag is 0 until set.
     */
    private int IsCollection;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getAdress() {
        return Adress == null ? "" : Adress;
    }

    public void setAdress(String Adress) {
        this.Adress = Adress;
    }

    public String getPhone() {
        return Phone == null ? "" : Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getImage() {
        return Image == null ? "" : Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public int getAppCount() {
        return AppCount;
    }

    public void setAppCount(int AppCount) {
        this.AppCount = AppCount;
    }

    public int getIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(int IsCollection) {
        this.IsCollection = IsCollection;
    }

    public String getApplauseRate() {
        return ApplauseRate == null ? "" : ApplauseRate;
    }

    public void setApplauseRate(String ApplauseRate) {
        this.ApplauseRate = ApplauseRate;
    }
}
