/*
 * Holds one review: the rated item's id, the text, an int level, the creation time, an avatar
 * address, a user name, a list of image strings and a share URL. Every String getter returns ""
 * when its field is null, while getImgs returns the stored list, which may be null. This class
 * enforces no range on Level.
 */
package cn.cyvolin.beans;

import java.util.List;

public class CommentBean {
	/**
	 * AppointId:评价的项目Id
	 * */
	private int AppointId;
	private String Content ;
	private int Level ;  //评论等级
	private String CreateTime ;
	private String HeadPortrait ;// 头像地址
	private String UserName ;
	/**
	 * The list is neither copied on set nor on get, so the caller and the bean share one list.
	 */
	private List<String> Imgs ;
	private String ShareUrl;

	public int getAppointId() {
		return AppointId;
	}

	public void setAppointId(int appointId) {
		AppointId = appointId;
	}

	public String getShareUrl() {
		return ShareUrl == null ? "" : ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public List<String> getImgs() {
		return Imgs;
	}

	public void setImgs(List<String> imgs) {
		Imgs = imgs;
	}

	public String getHeadPortrait() {
		return HeadPortrait==null?"":HeadPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		HeadPortrait = headPortrait;
	}

	public String getContent() {
		return Content==null?"":Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateTime() {
		return CreateTime==null?"":CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getUserName() {
		return UserName==null?"":UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getLevel() {
		return Level;
	}

	public void setLevel(int level) {
		Level = level;
	}
	
}
