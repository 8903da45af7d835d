/*
 * Holds one shared post: an id, content text, image paths, a link, like and comment counts, lists
 * of ShareLike and ShareComment entries, a like flag and a creation time. No getter here replaces
 * null, so string and list reads may return null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class LastShareInfo {

	/**
	 * ShareId
	 */
	private int ShareID;
	/**
	 * ShareContent
	 */
	private String ShareContent;
	/**
	 * ShareImgList
	 */
	private List<String> ShareImgList;
	/**
	 * Url
	 */
	private String WapUrl;
	/**
	 * likeCount
	 */
	private int LikeCount;
	/**
	 * commentnum
	 */
	private int CommentCount;
	/**
	 * likelist
	 */
	private List<ShareLike> ShareLikes;

	private boolean IsLike;

	/**
	 * The like flag's getter is named isLike while its setter is setIsLike, so reflective tools
	 * that pair accessors by name see them as two different properties.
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
		return ShareContent;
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

	/**
	 * The share URL accessors read and write the WapUrl field; this class has no field named
	 * ShareUrl.
	 */
	public String getShareUrl() {
		return WapUrl;
	}

	public void setShareUrl(String shareUrl) {
		WapUrl = shareUrl;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int commentCount) {
		CommentCount = commentCount;
	}

	public List<ShareLike> getShareLikes() {
		return ShareLikes;
	}

	public void setShareLikes(List<ShareLike> shareLikes) {
		ShareLikes = shareLikes;
	}

	/**
	 * commentlist
	 */
	private List<ShareComment> ShareComments;
	/**
	 * createtime
	 */
	private String CreateTime;

	public List<ShareComment> getShareComments() {
		return ShareComments;
	}

	public void setShareComments(List<ShareComment> shareComments) {
		ShareComments = shareComments;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

}
