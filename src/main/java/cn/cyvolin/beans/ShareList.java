/*
 * Holds one post in a list: content, images, times, counts, like flag and the comment and like
 * lists. It mirrors part of ShareInfo without the user profile fields and adds month and day
 * strings; unlike ShareInfo it is not Serializable.
 */
package cn.cyvolin.beans;

import java.util.List;

public class ShareList {

	private int ShareID;
	private String ShareTime;
	private String ShareContent;
	private List<ShareComment> ShareComments;
	private List<String> ShareImgList;
	/**
	 * Likes use the ShareComment type, as in ShareInfo.
	 */
	private List<ShareComment> ShareLikes;
	/**
	 * Both counts are independent of the list sizes and default to 0.
	 */
	private int LikeNum;
	private int CommentNum;
	private boolean IsLike;
	private String ShareUrl;
	private String PublicDate;
	private String ShareMonth;
	private String ShareDay;

	/**
	 * List getters return the stored reference, so null when unset.
	 */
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

	/**
	 * Empty string rather than null when no URL is stored.
	 */
	public String getShareUrl() {
		return ShareUrl==null?"":ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public String getPublicDate() {
		return PublicDate==null?"":PublicDate;
	}

	public void setPublicDate(String publicDate) {
		PublicDate = publicDate;
	}

	/**
	 * Flag reads false until setIsLike is called.
	 */
	public boolean isLike() {
		return IsLike;
	}

	public void setIsLike(boolean isLike) {
		IsLike = isLike;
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
	
	/**
	 * ShareMonth and ShareDay lack the empty-string fallback; these getters return null when never
	 * set.
	 */
	public String getShareMonth() {
		return ShareMonth;
	}

	public void setShareMonth(String shareMonth) {
		ShareMonth = shareMonth;
	}

	public String getShareDay() {
		return ShareDay;
	}

	public void setShareDay(String shareDay) {
		ShareDay = shareDay;
	}

}
