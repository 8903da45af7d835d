/*
 * Describes one comment entry: the comment's ID, text and times, the commenting user's ID, name
 * and images, and the user being replied to. Every string getter except getCreateTime replaces
 * null with an empty string.
 */
package cn.cyvolin.beans;

//评论
public class ShareCommentInfoBean {
	/**
	 * Integer ID defaulting to 0 when never set.
	 */
	private int ShareCommentID;
	/**
	 * Two separate image paths are kept for the commenting user; each getter falls back to an
	 * empty string independently.
	 */
	private String UserCircleCoverImagePath;
	/**
	 * Stays 0 until set, so 0 is what a caller reads when no reply target was stored.
	 */
	private int ReplyUserID;
	private String ReplyUserNickName;
	/**
	 * Unlike ShareCommentTime, this field has no null fallback; getCreateTime returns null when
	 * unset.
	 */
	private String CreateTime;
	private String ShareCommentContent;
	private String ShareCommentTime;	// 本次评论时间
	private int UserID;					// 自己的ID
	private String UserName;			// 自己的名字
	private String UserCoverImagePath;	// 自己的头像

	public String getUserCircleCoverImagePath() {
		return UserCircleCoverImagePath==null?"":UserCircleCoverImagePath;
	}

	public void setUserCircleCoverImagePath(String userCircleCoverImagePath) {
		UserCircleCoverImagePath = userCircleCoverImagePath;
	}

	public int getReplyUserID() {
		return ReplyUserID;
	}

	public void setReplyUserID(int replyUserID) {
		ReplyUserID = replyUserID;
	}

	public String getReplyUserNickName() {
		return ReplyUserNickName==null?"":ReplyUserNickName;
	}

	public void setReplyUserNickName(String replyUserNickName) {
		ReplyUserNickName = replyUserNickName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getShareCommentID() {
		return ShareCommentID;
	}

	public void setShareCommentID(int shareCommentID) {
		ShareCommentID = shareCommentID;
	}

	public String getShareCommentContent() {
		return ShareCommentContent==null?"":ShareCommentContent;
	}

	public void setShareCommentContent(String shareCommentContent) {
		ShareCommentContent = shareCommentContent;
	}

	public String getShareCommentTime() {
		return ShareCommentTime==null?"":ShareCommentTime;
	}

	public void setShareCommentTime(String shareCommentTime) {
		ShareCommentTime = shareCommentTime;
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

	public String getUserCoverImagePath() {
		return UserCoverImagePath==null?"":UserCoverImagePath;
	}

	public void setUserCoverImagePath(String userCoverImagePath) {
		UserCoverImagePath = userCoverImagePath;
	}

}
