/*
 * Holds the details of one appointment order: identifiers, names, prices, times, an address, a
 * status and a payment type. It implements Serializable with a fixed serialVersionUID, so a
 * serialized instance can be read back while the class stays compatible. Most string getters
 * return "" for null, but getAppointmentPrice and getTitle return the raw field and can yield
 * null. Prices and times are all strings, so callers must parse them to get numbers or dates.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

public class OrderData implements Serializable {
	/**
	 * Changing this value makes previously serialized OrderData objects fail to deserialize with
	 * an InvalidClassException.
	 */
	private static final long serialVersionUID = -815703001997263607L;
	private String AppointNum;
	private String UserName;
	private String CategoryName;
	private String HairType;
	private String BrandName;
	private String HairSalonName;
	/**
	 * OriginalPrice, Deduction and ActualPayment are stored as text. This class does not check
	 * that they are numeric or that they add up.
	 */
	private String OriginalPrice;
	private String Deduction;
	private String ActualPayment;
	private String ArrivalTime;
	private String Address;
	private String OrderTime;
	/**
	 * Status and PayType are raw ints that default to 0; nothing here maps their values to
	 * meanings.
	 */
	private int Status;
	private int PayType;
	/**
	 * AppointId is an int kept separately from the string AppointNum, and nothing keeps the two
	 * consistent.
	 */
	private int AppointId;
	private String LeaveWord;
	private String CustomerName;
	private String CustomerGender;
	private String Title;
	private String AppointmentPrice;

	/**
	 * Unlike most getters in this class, this one returns null when the field was never set.
	 */
	public String getAppointmentPrice() {
		return AppointmentPrice;
	}

	public void setAppointmentPrice(String appointmentPrice) {
		AppointmentPrice = appointmentPrice;
	}

	/**
	 * Also returns the raw field, so null is possible here.
	 */
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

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
	public String getCategoryName() {
		return CategoryName==null?"":CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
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
	public String getHairSalonName() {
		return HairSalonName==null?"":HairSalonName;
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
	public String getLeaveWord() {
		return LeaveWord==null?"":LeaveWord;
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
