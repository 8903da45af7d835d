/*
 * Holds one appointment order's details: ids, customer, user and salon names, hair type and brand,
 * prices, pay type, times, address, status and a leave-word note. Prices are Strings formatted
 * like "298.00", so any arithmetic needs parsing first. Most String getters return "" for a null
 * field, but getHairSalonName and getLeaveWord return the raw value and can give null. AppointId,
 * PayType and Status read 0 until set.
 */
package cn.cyvolin.beans;

/**
 * Description:  修改后订单详情
 */
public class UpdataOrderdetail {


    /**
     * AppointId : 12
     * AppointNum : 20151110141656713
     * HairType : 烫
     * BrandName : 自然卷
     * OriginalPrice : 298.00
     * Deduction : 0.00
     * ActualPayment : 298.00
     * PayType : 3
     * ArrivalTime : 2015/11/10 14:02:00
     * OrderTime : 2015/11/10 13:53:08
     * LeaveWord :
     */

    private int AppointId;
    /**
     * Kept as a String: the sample number above has 17 digits, more than the 10 an int can hold
     * (max 2147483647).
     */
    private String AppointNum;
    private String UserName;
    private String HairType;
    private String BrandName;
    private String HairSalonName;
    /**
     * OriginalPrice, Deduction and ActualPayment are all Strings; nothing here checks that they
     * agree, as in the sample where 298.00 - 0.00 = 298.00.
     */
    private String OriginalPrice;
    private String Deduction;
    private String ActualPayment;
    private int PayType;
    /**
     * ArrivalTime and OrderTime are plain Strings in the slash-separated form of the sample; no
     * date parsing happens in this class.
     */
    private String ArrivalTime;
    private String Address;
    private String OrderTime;
    /**
     * Status and PayType are bare ints with no named values in this class; an unset value reads as
     * 0.
     */
    private int Status;
    private String LeaveWord;
    private String CustomerName;
    private String CustomerGender;

    public int getAppointId() {
        return AppointId;
    }

    public void setAppointId(int appointId) {
        AppointId = appointId;
    }

    public String getAppointNum() {
        return AppointNum==null?"":AppointNum;
    }

    public void setAppointNum(String appointNum) {
        AppointNum = appointNum;
    }

    public String getUserName() {
        return UserName==null?"":UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHairType() {
        return HairType==null?"":HairType;
    }

    public void setHairType(String hairType) {
        HairType = hairType;
    }

    public String getBrandName() {
        return BrandName==null?"":BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    /**
     * No null check here, so a missing salon name comes back as null rather than "".
     */
    public String getHairSalonName() {
        return HairSalonName;
    }

    public void setHairSalonName(String hairSalonName) {
        HairSalonName = hairSalonName;
    }

    public String getOriginalPrice() {
        return OriginalPrice==null?"":OriginalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        OriginalPrice = originalPrice;
    }

    public String getDeduction() {
        return Deduction==null?"":Deduction;
    }

    public void setDeduction(String deduction) {
        Deduction = deduction;
    }

    public String getActualPayment() {
        return ActualPayment==null?"":ActualPayment;
    }

    public void setActualPayment(String actualPayment) {
        ActualPayment = actualPayment;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getArrivalTime() {
        return ArrivalTime==null?"":ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        ArrivalTime = arrivalTime;
    }

    public String getAddress() {
        return Address==null?"":Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getOrderTime() {
        return OrderTime==null?"":OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
    /**
     * The sample shows LeaveWord empty, yet this getter returns null, not "", when the field was
     * never set.
     */
    public String getLeaveWord() {
        return LeaveWord;
    }

    public void setLeaveWord(String leaveWord) {
        LeaveWord = leaveWord;
    }

    public String getCustomerName() {
        return CustomerName==null?"":CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerGender() {
        return CustomerGender==null?"":CustomerGender;
    }

    public void setCustomerGender(String customerGender) {
        CustomerGender = customerGender;
    }
}
