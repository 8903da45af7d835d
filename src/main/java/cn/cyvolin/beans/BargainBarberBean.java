/*
 * Holds one hairdresser's profile, shop link, share data, images and comment summary as plain
 * fields, with getters and setters and no logic between them. Every String getter turns a null
 * field into an empty string. The int, list and nested-object getters return the field as stored,
 * so unset lists and Coment come back null. The class is Serializable, and so are its nested
 * BargainCommentCounts and its ArrayList of Strings, so a whole instance can be written with Java
 * serialization.
 */
package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class BargainBarberBean implements Serializable{
	
	/**
	 * Fixed at 1 so that adding or removing fields does not change the stream identifier; changing
	 * this number makes instances serialized earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * These three counts default to 0 when never set, and callers cannot tell that apart from a
	 * real zero.
	 */
	private int AppCount;
	private int ApplauseRate;
	private int AllComments;
	
	private String HeadPortrait;
	private String UserName;
	private String UserID;
	/**
	 * Counts such as Coins, Points, FansCount and ShareCount are held as Strings, so any
	 * arithmetic on them needs parsing by the caller; unset ones read back as empty strings, not
	 * "0".
	 */
	private String Coins;
	private String Points;
	private String FansCount;
	private String FollowCount;
	private String Grade;
	private String GradeIconString;
	private String HairSalonId;
	private String ShopName;
	private String ShopAddress;
	private String Title;
	private String Signature;
	private String WapUrl;
	private String ShareCount;
    /**
     * Status flags are plain ints that default to 0; the shown code gives no meaning to specific
     * values.
     */
    private int FollowStatus;
    private ArrayList<String> ShowImgs;
    private String CoverImagePath;
    private String ShareUrl;
    private int IsCollection;
    private int IsAttention;
	/**
	 * Comment summary for this hairdresser, typed as the Serializable BargainCommentCounts rather
	 * than the non-serializable BargainBarberCommentCount, so a non-null value does not stop
	 * serialization.
	 */
	private BargainCommentCounts Coment;
	
	public BargainCommentCounts getComent() {
		return Coment;
	}
	public void setComent(BargainCommentCounts coment) {
		Coment = coment;
	}
	public int getFollowStatus() {
		return FollowStatus;
	}
	public void setFollowStatus(int FollowStatus) {
		this.FollowStatus = FollowStatus;
	}

	public int getIsAttention() {
		return IsAttention;
	}
	public void setIsAttention(int isAttention) {
		IsAttention = isAttention;
	}
	public int getIsCollection() {
		return IsCollection;
	}
	public void setIsCollection(int isCollection) {
		IsCollection = isCollection;
	}
	public String getShareUrl() {
		return ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public String getCoverImagePath() {
		return CoverImagePath;
	}
	public void setCoverImagePath(String coverImagePath) {
		CoverImagePath = coverImagePath;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this
	 * bean; it is null when never set.
	 */
	public ArrayList<String> getShowImgs() {
		return ShowImgs;
	}
	public void setShowImgs(ArrayList<String> ShowImgs) {
		this.ShowImgs = ShowImgs;
	}
	public String getHeadPortrait() {
		// Null becomes "" here and in every String getter below, so views can bind the value
		// without a null check; setting "" and leaving the field null read back the same.
		return HeadPortrait==null?"":HeadPortrait;
	}
	public void setHeadPortrait(String HeadPortrait) {
		this.HeadPortrait = HeadPortrait;
	}
	public String getUserName() {
		return UserName==null?"":UserName;
	}
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
	public String getUserID() {
		return UserID==null?"":UserID;
	}
	public void setUserID(String UserID) {
		this.UserID = UserID;
	}
	public String getCoins() {
		return Coins==null?"":Coins;
	}
	public void setCoins(String Coins) {
		this.Coins = Coins;
	}
	public String getPoints() {
		return Points==null?"":Points;
	}
	public void setPoints(String Points) {
		this.Points = Points;
	}
	public String getFansCount() {
		return FansCount==null?"":FansCount;
	}
	public void setFansCount(String FansCount) {
		this.FansCount = FansCount;
	}
	public String getFollowCount() {
		return FollowCount==null?"":FollowCount;
	}
	public void setFollowCount(String FollowCount) {
		this.FollowCount = FollowCount;
	}
	public String getGrade() {
		return Grade==null?"":Grade;
	}
	public void setGrade(String Grade) {
		this.Grade = Grade;
	}
	public String getGradeIconString() {
		return GradeIconString==null?"":GradeIconString;
	}
	public void setGradeIconString(String GradeIconString) {
		this.GradeIconString = GradeIconString;
	}
	public String getHairSalonId() {
		return HairSalonId==null?"":HairSalonId;
	}
	public void setHairSalonId(String HairSalonId) {
		this.HairSalonId = HairSalonId;
	}
	public String getShopName() {
		return ShopName==null?"":ShopName;
	}
	public void setShopName(String ShopName) {
		this.ShopName = ShopName;
	}
	public String getShopAddress() {
		return ShopAddress==null?"":ShopAddress;
	}
	public void setShopAddress(String ShopAddress) {
		this.ShopAddress = ShopAddress;
	}
	public String getTitle() {
		return Title==null?"":Title;
	}
	public void setTitle(String Title) {
		this.Title = Title;
	}
	public String getSignature() {
		return Signature==null?"":Signature;
	}
	public void setSignature(String Signature) {
		this.Signature = Signature;
	}
	public String getWapUrl() {
		return WapUrl==null?"":WapUrl;
	}
	public void setWapUrl(String WapUrl) {
		this.WapUrl = WapUrl;
	}
	public String getShareCount() {
		return ShareCount==null?"":ShareCount;
	}
	public void setShareCount(String ShareCount) {
		this.ShareCount = ShareCount;
	}
	public int getAppCount() {
		return AppCount;
	}
	public void setAppCount(int AppCount) {
		this.AppCount = AppCount;
	}
	public int getApplauseRate() {
		return ApplauseRate;
	}
	public void setApplauseRate(int ApplauseRate) {
		this.ApplauseRate = ApplauseRate;
	}
	public int getAllComments() {
		return AllComments;
	}
	public void setAllComments(int AllComments) {
		this.AllComments = AllComments;
	}
}
