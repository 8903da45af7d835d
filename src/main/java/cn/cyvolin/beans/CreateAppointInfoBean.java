/*
 * Holds the full record of one appointment: IDs for the appointment, user, customer, work and
 * voucher, status codes, times, amounts stored as strings, contact details and image or share
 * URLs. It implements Serializable, so an instance can be written whole through Java
 * serialization. Most string getters return "" for a null field. getTitle, getAppointmentPrice,
 * getVoucherUrl and getFaceValue instead return the stored value unchanged, so those four can
 * yield null. getCommented also writes false into its field the first time it finds null.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

public class CreateAppointInfoBean implements Serializable {

	/**
	 * Pinning the ID keeps previously serialized instances readable after compatible field
	 * changes. Changing the value makes those instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -3216452677055731885L;

	/** 核销码 */
	private int WorkId;
	/** 预约标题 */
	private String Title;
	/** 电话 */
	private String MyPhoneNo;
	/** 详细地址 */
	private String Address;
	/** 消费分类 */
	private String CategoryName;
	/** 用户名称 */
	private String UserName;
	/** 预约创建时间 */
	private String CreateTime;
	/** 人民币金额 美发 */
	private String ActualPayment;
	/** 支付方式 */
	private int PayType;
	/** 预约状态 */
	private int Status;
	/** 是否评价 */
	private Boolean Commented;
	/** 是否退款 */
	private int RefundStatus;
	/** 预约单编号 */
	private String AppointNum;
	/** 预约id */
	private int AppointId;
	/** 发型 */
	private String HairType;
	/** 品牌名称 */
	private String BrandName;
	private String Deduction;
	/** 到店时间 */
	private String ArrivalTime;
	/**
	 * UserId and CustomerId both read 0 when the incoming data lacks them, which a caller cannot
	 * tell apart from a real ID of 0.
	 */
	private int UserId;
	private int CustomerId;

	/** 创建时间 */
	private String OrderTime;
	/** 原价 */
	private String OriginalPrice;
	/** 预约价格 */
	private String AppointmentPrice;

	/** 出行标志 */
	private String AppointSign;

	private String CustomerName;
	private String CustomerGender;
	private String PhoneNo;
	private String CustomerImagePath;
	/** 发型师头像路径 */
	private String UserImagePath;
	/** 留言 */
	private String LeaveWord;
	/** 会客厅名称 */
	private String HairSalonName;
	/** 分享地址 */
	private String ShareUrl;
	/** 点券id */
	private int VoucherId;
	/** 金额 */
	private String FaceValue;
	/** 券的图片URL */
	private String VoucherUrl;

	/**
	 * Returns the raw field, so unlike getOriginalPrice this can be null, and a caller formatting
	 * it must check first.
	 */
	public String getAppointmentPrice() {
		return AppointmentPrice;
	}

	public void setAppointmentPrice(String appointmentPrice) {
		this.AppointmentPrice = appointmentPrice;
	}

	/**
	 * Returns the field without a null guard, as getFaceValue does, so both may be null when no
	 * value was set.
	 */
	public String getVoucherUrl() {
		return VoucherUrl;
	}

	public void setVoucherUrl(String voucherUrl) {
		VoucherUrl = voucherUrl;
	}

	public String getFaceValue() {
		return FaceValue;
	}

	public void setFaceValue(String faceValue) {
		FaceValue = faceValue;
	}

	public int getVoucherId() {
		return VoucherId;
	}

	public void setVoucherId(int voucherId) {
		VoucherId = voucherId;
	}

	public int getWorkId() {
		return WorkId;
	}

	public void setWorkId(int workId) {
		WorkId = workId;
	}

	/**
	 * Title is also returned without a null guard and may be null.
	 */
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getMyPhoneNo() {
		return MyPhoneNo == null ? "" : MyPhoneNo;
	}

	public void setMyPhoneNo(String myPhoneNo) {
		this.MyPhoneNo = myPhoneNo;
	}

	public String getHairSalonName() {
		return HairSalonName == null ? "" : HairSalonName;
	}

	public void setHairSalonName(String hairSalonName) {
		this.HairSalonName = hairSalonName;
	}

	public String getCustomerImagePath() {
		return CustomerImagePath == null ? "" : CustomerImagePath;
	}

	public void setCustomerImagePath(String customerImagePath) {
		this.CustomerImagePath = customerImagePath;
	}

	public String getUserImagePath() {
		return UserImagePath == null ? "" : UserImagePath;
	}

	public void setUserImagePath(String userImagePath) {
		this.UserImagePath = userImagePath;
	}

	public String getPhoneNo() {
		return PhoneNo == null ? "" : PhoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.PhoneNo = phoneNo;
	}

	public String getCustomerGender() {
		return CustomerGender == null ? "" : CustomerGender;
	}

	public void setCustomerGender(String customerGender) {
		this.CustomerGender = customerGender;
	}

	public String getCustomerName() {
		return CustomerName == null ? "" : CustomerName;
	}

	public void setCustomerName(String customerName) {
		this.CustomerName = customerName;
	}

	public String getAppointSign() {
		return AppointSign == null ? "" : AppointSign;
	}

	public void setAppointSign(String appointSign) {
		this.AppointSign = appointSign;
	}

	public String getLeaveWord() {
		return LeaveWord == null ? "" : LeaveWord;
	}

	public void setLeaveWord(String leaveWord) {
		LeaveWord = leaveWord;
	}

	public String getShareUrl() {
		return ShareUrl == null ? "" : ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.ShareUrl = shareUrl;
	}

	public String getOrderTime() {
		return OrderTime == null ? "" : OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getOriginalPrice() {
		return OriginalPrice == null ? "" : OriginalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}

	public String getCreateTime() {
		return CreateTime == null ? "" : CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getCategoryName() {
		return CategoryName == null ? "" : CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getUserName() {
		return UserName == null ? "" : UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	/**
	 * PayType, Status and RefundStatus are bare int codes. The class defines no constants for them
	 * and accepts any int.
	 */
	public int getPayType() {
		return PayType;
	}

	public void setPayType(int payType) {
		PayType = payType;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getAddress() {
		return Address == null ? "" : Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getActualPayment() {
		return ActualPayment == null ? "" : ActualPayment;
	}

	public void setActualPayment(String actualPayment) {
		ActualPayment = actualPayment;
	}

	public String getAppointNum() {
		return AppointNum == null ? "" : AppointNum;
	}

	public void setAppointNum(String appointNum) {
		AppointNum = appointNum;
	}

	public int getAppointId() {
		return AppointId;
	}

	public void setAppointId(int appointId) {
		AppointId = appointId;
	}

	public String getHairType() {
		return HairType == null ? "" : HairType;
	}

	public void setHairType(String hairType) {
		HairType = hairType;
	}

	public String getBrandName() {
		return BrandName == null ? "" : BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getDeduction() {
		return Deduction == null ? "" : Deduction;
	}

	public void setDeduction(String deduction) {
		Deduction = deduction;
	}

	public String getArrivalTime() {
		return ArrivalTime == null ? "" : ArrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		ArrivalTime = arrivalTime;
	}

	public int getRefundStatus() {
		return RefundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		RefundStatus = refundStatus;
	}

	/**
	 * Replaces a null field with false and stores it, so this getter both reads and writes.
	 * Because of this, unboxing the result cannot hit a null.
	 */
	public Boolean getCommented() {
		if (Commented == null) {
			Commented = false;
		}
		return Commented;
	}

	/**
	 * Accepts null; the next getCommented call turns it into false.
	 */
	public void setCommented(Boolean commented) {
		Commented = commented;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(int customerId) {
		CustomerId = customerId;
	}
}
