/*
 * Holds only a nickname, read back as an empty string when unset.
 */
package cn.cyvolin.beans;

public class ShareLike {
	private String NickName;

	public String getNickName() {
		return NickName==null?"":NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

}
