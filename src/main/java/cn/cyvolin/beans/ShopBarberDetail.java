/*
 * Carries one barber's profile: identity, grade, ratings and counts, shop details, social counts,
 * URLs, status flags, showcase images and a nested comment-count object. Most string getters turn
 * null into an empty string; getGrade and getShareUrl do not. Being Serializable, it writes its
 * nested list and object along with its own fields.
 */
package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopBarberDetail implements Serializable {

	/**
	 * Fixed ID; altering it breaks reading back previously serialized instances.
	 */
	private static final long serialVersionUID = -5381350988499391386L;
	/**
	 * The user ID is a string here, and getUserID returns an empty string rather than null when
	 * unset.
	 */
	private String UserID;
	private String UserName;
	private String HeadPortrait;// 头像
	private String Grade ;// 理发师等级
	private String GradeIconString;
	/**
	 * ApplauseRate, AllComments and AppCount are ints defaulting to 0, while the fans, follow and
	 * share counts are strings.
	 */
	private int ApplauseRate;// 好评率
	private int AllComments;// 评论数量
	private int AppCount;// 接单次数
	private String ShopName; // 门店名字
	private String ShopAddress; // 门店地址
	/**
	 * Salon ID is held as a string here, whereas ShopBargainDetail stores HairSalonId as an int.
	 */
	private String HairSalonId; // 门店ID
	/**
	 * Since getFansCount can return an empty string, parsing it with Integer.parseInt would throw
	 * NumberFormatException; check for empty first.
	 */
	private String FansCount; //粉丝
	private String FollowCount; //关注
	private String Title; //威望
	private String Signature; // 签名
	private String Coins; //铜币
	private String Points;
	private String WapUrl; //个人主页地址
	private String ShareUrl; // 个人名片分享地址
	private String ShareCount; // 分享数量
	/**
	 * IsCollection, IsAttention and FollowStatus are plain ints starting at 0; this class assigns
	 * no meaning to particular values.
	 */
	private int IsCollection;
	private int IsAttention;
	private int FollowStatus;
	/**
	 * Declared as ArrayList rather than List, so setShowImgs accepts only ArrayList instances;
	 * ArrayList is serializable, and so are its String elements.
	 */
	private ArrayList<String> ShowImgs;
	/**
	 * Written during serialization too; its class must be serializable or writing this object
	 * throws NotSerializableException. Can be null when unset.
	 */
	private BargainCommentCounts Coment;
	
	public String getShareUrl() {
		// No null fallback here, so a caller may get null.
		return ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public BargainCommentCounts getComent() {
		return Coment;
	}
	public void setComent(BargainCommentCounts coment) {
		Coment = coment;
	}
	public int getFollowStatus() {
		return FollowStatus;
	}
	public void setFollowStatus(int followStatus) {
		FollowStatus = followStatus;
	}
	public String getGrade() {
		// Returns the raw field; null when unset, unlike getGradeIconString.
		return Grade;
	}
	public int getIsCollection() {
		return IsCollection;
	}
	public void setIsCollection(int isCollection) {
		IsCollection = isCollection;
	}
	public int getIsAttention() {
		return IsAttention;
	}
	public void setIsAttention(int isAttention) {
		IsAttention = isAttention;
	}
	public int getApplauseRate() {
		return ApplauseRate;
	}
	public void setApplauseRate(int applauseRate) {
		ApplauseRate = applauseRate;
	}
	public int getAllComments() {
		return AllComments;
	}
	public void setAllComments(int allComments) {
		AllComments = allComments;
	}
	public int getAppCount() {
		return AppCount;
	}
	public void setAppCount(int appCount) {
		AppCount = appCount;
	}
	public ArrayList<String> getShowImgs() {
		return ShowImgs;
	}
	public void setShowImgs(ArrayList<String> showImgs) {
		ShowImgs = showImgs;
	}
	public String getHeadPortrait() {
		return HeadPortrait==null?"":HeadPortrait;
	}
	public void setHeadPortrait(String headPortrait) {
		HeadPortrait = headPortrait;
	}
	public String getUserName() {
		return UserName==null?"":UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUserID() {
		return UserID==null?"":UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getCoins() {
		return Coins==null?"":Coins;
	}
	public void setCoins(String coins) {
		Coins = coins;
	}
	public String getPoints() {
		return Points==null?"":Points;
	}
	public void setPoints(String points) {
		Points = points;
	}
	public String getFansCount() {
		return FansCount==null?"":FansCount;
	}
	public void setFansCount(String fansCount) {
		FansCount = fansCount;
	}
	public String getFollowCount() {
		return FollowCount==null?"":FollowCount;
	}
	public void setFollowCount(String followCount) {
		FollowCount = followCount;
	}
	public void setGrade(String grade) {
		Grade = grade;
	}
	public String getGradeIconString() {
		return GradeIconString==null?"":GradeIconString;
	}
	public void setGradeIconString(String gradeIconString) {
		GradeIconString = gradeIconString;
	}
	public String getHairSalonId() {
		return HairSalonId==null?"":HairSalonId;
	}
	public void setHairSalonId(String hairSalonId) {
		HairSalonId = hairSalonId;
	}
	public String getShopName() {
		return ShopName==null?"":ShopName;
	}
	public void setShopName(String shopName) {
		ShopName = shopName;
	}
	public String getShopAddress() {
		return ShopAddress==null?"":ShopAddress;
	}
	public void setShopAddress(String shopAddress) {
		ShopAddress = shopAddress;
	}
	public String getTitle() {
		return Title==null?"":Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getSignature() {
		return Signature==null?"":Signature;
	}
	public void setSignature(String signature) {
		Signature = signature;
	}
	public String getWapUrl() {
		return WapUrl==null?"":WapUrl;
	}
	public void setWapUrl(String wapUrl) {
		WapUrl = wapUrl;
	}
	public String getShareCount() {
		return ShareCount==null?"":ShareCount;
	}
	public void setShareCount(String shareCount) {
		ShareCount = shareCount;
	}


}
