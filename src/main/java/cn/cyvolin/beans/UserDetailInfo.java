/*
 * Holds a user's profile: id, name, two avatar images, type and grade, points, coins, follow and
 * fan counts, follow status, shop name, phone and address, a web URL, a nested LastShareInfo and a
 * list of NewsList entries. Each String getter returns "" for null except getWapUrl, which returns
 * the raw field. getLastShareInfo and getNewsList return whatever was set, so either can be null.
 * Int fields read 0 until set.
 */
package cn.cyvolin.beans;

import java.util.List;

public class UserDetailInfo {
	/**
	 * Headimg :
	 * UserType : 0
	 * Points : 0
	 * Coins : 0
	 * FollowCount : 0
	 * FansCount : 0
	 * LastShareInfo : {"ShareID":0,"ShareContent":"","ShareImgList":[],"LikeNum":0,"CommentNum":0,"ShareTime":""}
	 */
	private String CircleHeadimg;
	private int UserID;
	private String UserName;
	private String Headimg;
	private int UserType;
	private int Points;
	private int Coins;
	private int FollowCount;
	private int FansCount;
	private String ShopName;
	private String Title;
	private int GradeType;
	/**
	 * FollowStatus has no named values in this class and reads 0 when absent.
	 */
	private int FollowStatus;
	/**
	 * The sample above shows this as a nested object with ShareID, ShareContent, ShareImgList,
	 * LikeNum, CommentNum and ShareTime, all zero or empty.
	 */
	private LastShareInfo LastShareInfo;
	private int OrganizationUserID;
	private String WapUrl;
	private String ShopPhone;
	private String ShopAddress;
	private List<NewsList> NewsList;

	public String getCircleHeadimg() {
		return CircleHeadimg == null ? "" : CircleHeadimg;
	}

	public void setCircleHeadimg(String circleHeadimg) {
		CircleHeadimg = circleHeadimg;
	}

	public String getShopPhone() {
		return ShopPhone == null ? "" : ShopPhone;
	}

	public void setShopPhone(String shopPhone) {
		ShopPhone = shopPhone;
	}

	public String getShopAddress() {
		return ShopAddress == null ? "" : ShopAddress;
	}

	public void setShopAddress(String shopAddress) {
		ShopAddress = shopAddress;
	}

	public int getOrganizationUserID() {
		return OrganizationUserID;
	}

	public void setOrganizationUserID(int organizationUserID) {
		OrganizationUserID = organizationUserID;
	}

	/**
	 * Unlike the other String getters, no null check, so a missing URL reaches callers as null.
	 */
	public String getWapUrl() {
		return WapUrl;
	}

	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int UserID) {
		this.UserID = UserID;
	}

	public String getUserName() {
		return UserName == null ? "" : UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getHeadimg() {
		return Headimg == null ? "" : Headimg;
	}

	public void setHeadimg(String Headimg) {
		this.Headimg = Headimg;
	}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int UserType) {
		this.UserType = UserType;
	}

	public String getShopName() {
		return ShopName == null ? "" : ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getTitle() {
		return Title == null ? "" : Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getPoints() {
		return Points;
	}

	public void setPoints(int Points) {
		this.Points = Points;
	}

	public int getCoins() {
		return Coins;
	}

	public void setCoins(int Coins) {
		this.Coins = Coins;
	}

	public int getFollowCount() {
		return FollowCount;
	}

	public void setFollowCount(int FollowCount) {
		this.FollowCount = FollowCount;
	}

	public int getFansCount() {
		return FansCount;
	}

	public void setFansCount(int FansCount) {
		this.FansCount = FansCount;
	}

	public int getGradeType() {
		return GradeType;
	}

	public void setGradeType(int gradeType) {
		GradeType = gradeType;
	}

	public int getFollowStatus() {
		return FollowStatus;
	}

	public void setFollowStatus(int FollowStatus) {
		this.FollowStatus = FollowStatus;
	}

	public LastShareInfo getLastShareInfo() {
		return LastShareInfo;
	}

	public void setLastShareInfo(LastShareInfo LastShareInfo) {
		this.LastShareInfo = LastShareInfo;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this object.
	 */
	public List<NewsList> getNewsList() {
		return NewsList;
	}

	public void setNewsList(List<NewsList> newsList) {
		NewsList = newsList;
	}
}
