/*
 * Holds one delivery address: an int ID, a consignee, a mobile number, a shipping address, a
 * postcode, three location IDs kept as strings, three location names and a checked flag. It
 * implements Serializable with a fixed serialVersionUID. Getters for the capitalized string fields
 * return "" for null, while the three lowercase locationLevel names are returned raw and may be
 * null.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

public class OrderDeliveryInfoBean implements Serializable{


    /**
     * Altering this value breaks the reading back of instances that were serialized before the
     * change.
     */
    private static final long serialVersionUID = 3410072072044909543L;
    private int OrderDeliveryID;
    private String Consignee;
    private String Mobile;
    private String ShippingAddress;
    private String Postcode;
    /**
     * These location IDs are strings, unlike the int LocationLevel3ID in LocationBean, so
     * comparing the two needs a conversion.
     */
    private String LocationLevel2ID;
    private String LocationLevel3ID;
    private String LocationLevel4ID;
    /**
     * Names and IDs are set separately and nothing ties a name to its ID, so a caller changing one
     * must update the other.
     */
    private String locationLevel1;
    private String locationLevel2;
    private String locationLevel3;
    /**
     * Defaults to false. It is not transient, so it is serialized along with the other fields.
     */
    private boolean isChecked;

    public String getLocationLevel1() {
        return locationLevel1;
    }

    public void setLocationLevel1(String locationLevel1) {
        this.locationLevel1 = locationLevel1;
    }

    public String getLocationLevel2() {
        return locationLevel2;
    }

    public void setLocationLevel2(String locationLevel2) {
        this.locationLevel2 = locationLevel2;
    }

    public String getLocationLevel3() {
        return locationLevel3;
    }

    public void setLocationLevel3(String locationLevel3) {
        this.locationLevel3 = locationLevel3;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean check) {
        isChecked = check;
    }

    public int getOrderDeliveryID() {
        return OrderDeliveryID;
    }

    public void setOrderDeliveryID(int OrderDeliveryID) {
        this.OrderDeliveryID = OrderDeliveryID;
    }

    public String getConsignee() {
        return Consignee==null?"":Consignee;
    }

    public void setConsignee(String Consignee) {
        this.Consignee = Consignee;
    }

    public String getMobile() {
        return Mobile==null?"":Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getShippingAddress() {
        return ShippingAddress==null?"":ShippingAddress;
    }

    public void setShippingAddress(String ShippingAddress) {
        this.ShippingAddress = ShippingAddress;
    }

    public String getPostcode() {
        return Postcode==null?"":Postcode;
    }

    public void setPostcode(String Postcode) {
        this.Postcode = Postcode;
    }

    public String getLocationLevel2ID() {
        return LocationLevel2ID==null?"":LocationLevel2ID;
    }

    public void setLocationLevel2ID(String LocationLevel2ID) {
        this.LocationLevel2ID = LocationLevel2ID;
    }

    public String getLocationLevel3ID() {
        return LocationLevel3ID==null?"":LocationLevel3ID;
    }

    public void setLocationLevel3ID(String LocationLevel3ID) {
        this.LocationLevel3ID = LocationLevel3ID;
    }

    public String getLocationLevel4ID() {
        return LocationLevel4ID==null?"":LocationLevel4ID;
    }

    public void setLocationLevel4ID(String LocationLevel4ID) {
        this.LocationLevel4ID = LocationLevel4ID;
    }

}
