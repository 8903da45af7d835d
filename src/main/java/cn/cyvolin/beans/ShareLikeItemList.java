/*
 * Describes one user in a like list: ID, nickname, two image paths and a creation time, each
 * string getter returning an empty string in place of null.
 */
package cn.cyvolin.beans;

public class ShareLikeItemList {
	/**
	 * Primitive int, so an unset ID reads as 0 rather than null.
	 */
	private int UserID;
	private String CoverImagePath;
	private String CircleCoverImagePath;
	private String CreateTime;
	private String NickName;

	public String getCircleCoverImagePath() {
		return CircleCoverImagePath==null?"":CircleCoverImagePath;
	}

	public void setCircleCoverImagePath(String circleCoverImagePath) {
		CircleCoverImagePath = circleCoverImagePath;
	}

	/**
	 * Time stays text here; no parsing or formatting is done.
	 */
	public String getCreateTime() {
		return CreateTime==null?"":CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getNickName() {
		return NickName==null?"":NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getCoverImagePath() {
		return CoverImagePath==null?"":CoverImagePath;
	}

	public void setCoverImagePath(String coverImagePath) {
		CoverImagePath = coverImagePath;
	}

}
