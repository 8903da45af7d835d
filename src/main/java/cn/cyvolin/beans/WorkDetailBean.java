/*
 * Plain data holder for one work's detail record: nineteen private fields, each read and written
 * only through its own getter and setter, with no validation or cross-field logic. Every String
 * getter turns an unset or null field into an empty string, so callers can display or concatenate
 * those values without null checks. The flip side is that an absent value and an empty one look
 * the same. The int and boolean fields read as 0 and false until set.
 */
package cn.cyvolin.beans;

public class WorkDetailBean {

	private String Address;
	private int ApplauseRate;
	private int BrandId;
	private String BrandName;
	private int CategoryId;
	private String CategoryName;
	private boolean Collected;
	private int CommentCount;
	private int HairSalonId;
	private String HairSalonName;
	private String HeadPortrait;
	private String Introduction;
	private int OrderCount;
	/**
	 * Price is kept as text, so no arithmetic or rounding happens here. An unset price reads back
	 * as an empty string, not as 0.
	 */
	private String Price;
	private String ShareUrl;
	private String Type;
	/**
	 * TypeValue is an int stored separately from the Type text, and nothing in this class keeps
	 * the two consistent.
	 */
	private int TypeValue;
	private String UserName;
	private int WorksId;


	public int getHairSalonId() {
		return HairSalonId;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, which is what
	 * lets the bare assignment reach the field. Giving the parameter the field's exact name would
	 * make it assign to itself; the other setters follow the same pattern.
	 */
	public void setHairSalonId(int hairSalonId) {
		HairSalonId = hairSalonId;
	}

	public String getShareUrl() {
		return ShareUrl==null?"":ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public int getWorksId() {
		return WorksId;
	}

	public void setWorksId(int worksId) {
		WorksId = worksId;
	}

	public String getPrice() {
		return Price==null?"":Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getType() {
		return Type==null?"":Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getCategoryName() {
		return CategoryName==null?"":CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getBrandName() {
		return BrandName==null?"":BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getIntroduction() {
		return Introduction==null?"":Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	public boolean getCollected() {
		return Collected;
	}

	public void setCollected(boolean collected) {
		Collected = collected;
	}

	public int getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public int getApplauseRate() {
		return ApplauseRate;
	}

	public void setApplauseRate(int applauseRate) {
		ApplauseRate = applauseRate;
	}

	public String getUserName() {
		return UserName==null?"":UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getHeadPortrait() {
		return HeadPortrait==null?"":HeadPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		HeadPortrait = headPortrait;
	}

	public String getHairSalonName() {
		return HairSalonName==null?"":HairSalonName;
	}

	public void setHairSalonName(String hairSalonName) {
		HairSalonName = hairSalonName;
	}

	public String getAddress() {
		return Address==null?"":Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getBrandId() {
		return BrandId;
	}

	public void setBrandId(int brandId) {
		BrandId = brandId;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}

}
