/*
 * Stores one customer's profile and activity figures: portrait, name, ID, phone, remark, birthday,
 * consumption count and amount, solicitude count and last solicitude date. Only CustomerId is
 * numeric. Every other field, including the counts and the amount, is a String whose getter
 * returns "" when null. Setters store values without checks.
 */
package cn.cyvolin.beans;

public class CustomerInfoBean {

	private String HeadPortrait;
	private String Name;
	private int CustomerId;
	private String PhoneNo;
	private String Remark;
	private String BirthDay;
	/**
	 * Counts and amounts are text, so comparing or summing them needs a parse. An absent value
	 * reads as "" rather than 0, and "" must be handled before calling Integer.parseInt, which
	 * would throw on it.
	 */
	private String ConsumptionCount;
	private String ConsumptionAmount;
	private String SolicitudeCount;
	private String LastSolicitudeDate;

	public String getHeadPortrait() {
		return HeadPortrait == null ? "" : HeadPortrait;
	}

	public void setHeadPortrait(String HeadPortrait) {
		this.HeadPortrait = HeadPortrait;
	}

	public String getName() {
		return Name == null ? "" : Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	/**
	 * Reads 0 when unset, and the class has no other key, so two beans with CustomerId 0 cannot be
	 * told apart by ID.
	 */
	public int getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(int CustomerId) {
		this.CustomerId = CustomerId;
	}

	public String getPhoneNo() {
		return PhoneNo == null ? "" : PhoneNo;
	}

	public void setPhoneNo(String PhoneNo) {
		this.PhoneNo = PhoneNo;
	}

	public String getRemark() {
		return Remark == null ? "" : Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	public String getBirthDay() {
		return BirthDay == null ? "" : BirthDay;
	}

	public void setBirthDay(String BirthDay) {
		this.BirthDay = BirthDay;
	}

	public String getConsumptionCount() {
		return ConsumptionCount == null ? "" : ConsumptionCount;
	}

	public void setConsumptionCount(String ConsumptionCount) {
		this.ConsumptionCount = ConsumptionCount;
	}

	public String getConsumptionAmount() {
		return ConsumptionAmount == null ? "" : ConsumptionAmount;
	}

	public void setConsumptionAmount(String ConsumptionAmount) {
		this.ConsumptionAmount = ConsumptionAmount;
	}

	public String getSolicitudeCount() {
		return SolicitudeCount == null ? "" : SolicitudeCount;
	}

	public void setSolicitudeCount(String SolicitudeCount) {
		this.SolicitudeCount = SolicitudeCount;
	}

	public String getLastSolicitudeDate() {
		return LastSolicitudeDate == null ? "" : LastSolicitudeDate;
	}

	public void setLastSolicitudeDate(String LastSolicitudeDate) {
		this.LastSolicitudeDate = LastSolicitudeDate;
	}
}
