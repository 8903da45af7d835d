/*
 * Describes one work item together with its author and salon: the author's id, name and head
 * image, the work's id and image path, the salon name and cooperative flag, order and like counts,
 * an applause rate and a distance. The fields are independent, and nothing here computes one from
 * another.
 */
package cn.cyvolin.beans;

public class HairWorksBean {
	// userid
	private int UserId;
	// username
	private String UserName;
	// headsculpture
	private String HeadSculpture;
	// worksid
	private int WorksId;
	// worksimg
	private String WorksImgPath;
	// hairsalon
	private String HairSalonName;
	// Cooperative
	private boolean Cooperative;
	// orderCount
	private int OrderCount;
	// LikeCount
	private int LikeCount;
	// applusrate
	private int ApplauseRate;
	/**
	 * Distance is a double while the counts and the rate are ints; it reads 0.0 until set.
	 */
	private double Distance;

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	/**
	 * All four string getters, this one included, return an empty string in place of null, so
	 * callers get text even when a value was not set.
	 */
	public String getUserName() {
		return UserName == null ? "" : UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getHeadSculpture() {
		return HeadSculpture == null ? "" : HeadSculpture;
	}

	public void setHeadSculpture(String headSculpture) {
		HeadSculpture = headSculpture;
	}

	public int getWorksId() {
		return WorksId;
	}

	public void setWorksId(int worksId) {
		WorksId = worksId;
	}

	public String getWorksImgPath() {
		return WorksImgPath == null ? "" : WorksImgPath;
	}

	public void setWorksImgPath(String worksImgPath) {
		WorksImgPath = worksImgPath;
	}

	public String getHairSalonName() {
		return HairSalonName == null ? "" : HairSalonName;
	}

	public void setHairSalonName(String hairSalonName) {
		HairSalonName = hairSalonName;
	}

	public boolean getCooperative() {
		return Cooperative;
	}

	public void setCooperative(boolean cooperative) {
		Cooperative = cooperative;
	}

	public int getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public int getApplauseRate() {
		return ApplauseRate;
	}

	public void setApplauseRate(int applauseRate) {
		ApplauseRate = applauseRate;
	}

	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}
}
