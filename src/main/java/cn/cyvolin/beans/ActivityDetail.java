/*
 * Carries one activity's id and title, its content and comment lists, and start and end time
 * strings. The title and both time getters turn null into an empty string, while the two List
 * getters return their fields as stored, including null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class ActivityDetail
{

	private int Id;
	private String Title;
	/** 活动内容 */
	private List<String> Contents;
	
	private String STime;
	
	private String ETime;
	/** 评论 */
	private List<String> Comments;
	
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getTitle()
	{
		return Title==null?"":Title;
	}
	public void setTitle(String title)
	{
		Title = title;
	}
	/**
	 * Returns null if the list was never set.
	 */
	public List<String> getContents() {
		return Contents;
	}
	public void setContents(List<String> contents) {
		Contents = contents;
	}
	
	public String getSTime() {
		return STime==null?"":STime;
	}
	public void setSTime(String sTime) {
		STime = sTime;
	}
	public String getETime() {
		return ETime==null?"":ETime;
	}
	public void setETime(String eTime) {
		ETime = eTime;
	}
	
	public List<String> getComments() {
		return Comments;
	}
	public void setComments(List<String> comments) {
		Comments = comments;
	}
	
}
