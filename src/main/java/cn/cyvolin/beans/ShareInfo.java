/*
 * Carries one shared post: its content, images, times, link and counts, the comment and like
 * lists, and the posting user's profile fields. String getters substitute an empty string for
 * null, while the three list getters return whatever was stored, including null. It is
 * Serializable, so every field value is written along with the object.
 */
package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.List;

public class ShareInfo implements Serializable {
	/**
	 * Changing this fixed ID makes previously serialized ShareInfo objects fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -5776609953315315023L;
	
	private int ShareID;
	private String ShareTime;
	private String ShareContent;
	/**
	 * Serialization writes these lists too; the List implementations stored here must be
	 * serializable or writing the object throws NotSerializableException.
	 */
	private List<ShareComment> ShareComments;
	private List<String> ShareImgList;
	/**
	 * Likes are stored as ShareComment objects, the same type as the comment list, not as
	 * ShareLike.
	 */
	private List<ShareComment> ShareLikes;
	/**
	 * LikeNum and CommentNum are set separately from the lists, so they can differ from the lists'
	 * sizes; nothing here recalculates them.
	 */
	private int LikeNum;
	private int CommentNum;
	/**
	 * Read through isLike and written through setIsLike; primitive, so it is false until set.
	 */
	private boolean IsLike;
	private int UserID;
	private String UserName;
	private String UserCircleCoverImagePath;
	private String UserCoverImagePath;
	/**
	 * UserType, UserTitle and VerifyType are plain integers defaulting to 0; this class gives no
	 * meaning to their values.
	 */
	private int UserType;
	private String StudioName;
	private int UserTitle;
	private String ShareUrl;
	private String ImagePath;
	private String Link;
	/**
	 * Kept as text; getPublicDate returns an empty string when unset and does no date parsing.
	 */
	private String PublicDate;
	private String Description;//描述
	private int VerifyType;//认证类型
	/**
	 * Integer distance, 0 when unset, unlike the string Distance in ShopBargainDetail.
	 */
	private int Distance;
	public List<ShareComment> getShareComments() {
		return ShareComments;
	}

	public void setShareComments(List<ShareComment> shareComments) {
		ShareComments = shareComments;
	}

	public List<ShareComment> getShareLikes() {
		return ShareLikes;
	}

	public void setShareLikes(List<ShareComment> shareLikes) {
		ShareLikes = shareLikes;
	}

	public String getShareUrl() {
		return ShareUrl==null?"":ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getImagePath() {
		return ImagePath==null?"":ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getLink() {
		return Link==null?"":Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public String getPublicDate() {
		return PublicDate==null?"":PublicDate;
	}

	public void setPublicDate(String publicDate) {
		PublicDate = publicDate;
	}

	public int getShareID() {
		return ShareID;
	}

	public void setShareID(int shareID) {
		ShareID = shareID;
	}

	public String getShareContent() {
		return ShareContent==null?"":ShareContent;
	}

	public void setShareContent(String shareContent) {
		ShareContent = shareContent;
	}

	/**
	 * May be null if never set; there is no empty-list fallback like the string getters have.
	 */
	public List<String> getShareImgList() {
		return ShareImgList;
	}

	public void setShareImgList(List<String> shareImgList) {
		ShareImgList = shareImgList;
	}

	public int getLikeNum() {
		return LikeNum;
	}

	public void setLikeNum(int likeNum) {
		LikeNum = likeNum;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public String getShareTime() {
		return ShareTime==null?"":ShareTime;
	}
	public void setShareTime(String shareTime) {
		ShareTime = shareTime;
	}
	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName==null?"":UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserCircleCoverImagePath() {
		return UserCircleCoverImagePath==null?"":UserCircleCoverImagePath;
	}

	public void setUserCircleCoverImagePath(String userCircleCoverImagePath) {
		UserCircleCoverImagePath = userCircleCoverImagePath;
	}

	public String getUserCoverImagePath() {
		return UserCoverImagePath==null?"":UserCoverImagePath;
	}

	public void setUserCoverImagePath(String userCoverImagePath) {
		UserCoverImagePath = userCoverImagePath;
	}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int userType) {
		UserType = userType;
	}

	public String getStudioName() {
		return StudioName==null?"":StudioName;
	}

	public void setStudioName(String studioName) {
		StudioName = studioName;
	}

	public int getUserTitle() {
		return UserTitle;
	}

	public void setUserTitle(int userTitle) {
		UserTitle = userTitle;
	}

	public String getDescription() {
		return Description==null?"":Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getVerifyType() {
		return VerifyType;
	}

	public void setVerifyType(int verifyType) {
		VerifyType = verifyType;
	}

	public int getDistance() {
		return Distance;
	}

	public void setDistance(int distance) {
		Distance = distance;
	}

	public boolean isLike() {
		return IsLike;
	}

	public void setIsLike(boolean isLike) {
		IsLike = isLike;
	}
}
