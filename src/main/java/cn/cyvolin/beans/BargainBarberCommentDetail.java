/*
 * Holds one comment: its id, creation time, level, author name and avatar, text, share link and
 * image list. The String getters turn null into an empty string, while the numeric and list
 * getters return what was stored. It has the same fields as BargainCommentDetail but is not
 * Serializable.
 */
package cn.cyvolin.beans;

import java.util.List;

public class BargainBarberCommentDetail {
	
	private int CommentId;
	/**
	 * CreateTime is a long; this class does not fix its unit or epoch.
	 */
	private long CreateTime;
	private int Level;
	private String ShareUrl;
	private String UserName;
	private String HeadPortrait;
	private String Content;
	private List<String> Imgs;
	
	public int getCommentId() {
		return CommentId;
	}
	public void setCommentId(int CommentId) {
		this.CommentId = CommentId;
	}
	public String getShareUrl() {
		return ShareUrl==null?"":ShareUrl;
	}
	public void setShareUrl(String ShareUrl) {
		this.ShareUrl = ShareUrl;
	}
	public String getUserName() {
		return UserName==null?"":UserName;
	}
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}
	public String getHeadPortrait() {
		return HeadPortrait==null?"":HeadPortrait;
	}
	public void setHeadPortrait(String HeadPortrait) {
		this.HeadPortrait = HeadPortrait;
	}
	public String getContent() {
		return Content==null?"":Content;
	}
	public void setContent(String Content) {
		this.Content = Content;
	}
	public long getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(long CreateTime) {
		this.CreateTime = CreateTime;
	}
	public int getLevel() {
		return Level;
	}
	public void setLevel(int Level) {
		this.Level = Level;
	}
	/**
	 * May return null, and because the field is typed as the List interface, any List
	 * implementation can be stored.
	 */
	public List<String> getImgs() {
		return Imgs;
	}
	public void setImgs(List<String> Imgs) {
		this.Imgs = Imgs;
	}
}
