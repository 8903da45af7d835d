/*
 * Describes one hairdresser entry: user id, order count, applause rate, head portrait path, name,
 * salon name, cooperative flag and distance. Each value is set and read on its own through the
 * accessors.
 */
package cn.cyvolin.beans;

public class HairdresserBean {
	// Userid
	private int UserId;
	// 订单量
	private int OrderCount;
	// 赏析率
	private int ApplauseRate;
	// 头像
	private String HeadPortrait;
	// username
	private String UserName;
	// hairsalonname
	private String HairSalonName;
	// cooperative
	private boolean Cooperative;
	// distance
	private double Distance;

	public boolean getCooperative() {
		return Cooperative;
	}

	public void setCooperative(boolean cooperative) {
		Cooperative = cooperative;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public int getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}

	public int getApplauseRate() {
		return ApplauseRate;
	}

	public void setApplauseRate(int applauseRate) {
		ApplauseRate = applauseRate;
	}

	/**
	 * The three string getters swap null for an empty string; the numeric fields read 0 and
	 * Cooperative reads false until their setters are called.
	 */
	public String getHeadPortrait() {
		return HeadPortrait == null ? "" : HeadPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		HeadPortrait = headPortrait;
	}

	public String getUserName() {
		return UserName == null ? "" : UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getHairSalonName() {
		return HairSalonName == null ? "" : HairSalonName;
	}

	public void setHairSalonName(String hairSalonName) {
		HairSalonName = hairSalonName;
	}

	/**
	 * Distance is stored and returned as given, with no rounding or unit conversion in this class.
	 */
	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}

}
