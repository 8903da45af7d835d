/*
 * Carries one comment's author ID, nickname and text, with string getters falling back to an empty
 * string.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

public class ShareComment implements Serializable {
	/**
	 * Fixed version ID; changing it makes previously serialized comments fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int UserID;
	private String NickName;
	private String Content;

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

	public String getContent() {
		return Content==null?"":Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
