/*
 * Holds the reply to a share upload: the share's id, text, image list, like and comment counts and
 * time, plus an int Result and a Message. Each String getter gives "" for null, while
 * getShareImgList returns the list as stored, which may be null. Int fields read 0 when absent.
 */
package cn.cyvolin.beans;

import java.util.List;

public class UploadResult {
	 

	 
	private int ShareID;
	 

	private String ShareContent;
	 
	/**
	 * Not defaulted like the String fields, so check for null before iterating.
	 */
	private List<String> ShareImgList;
	 
	private int LikeNum;
	 
	private int CommentNum;
	 
	private String ShareTime;
	 
	private int Result;
	 
	private String Message;
	
	public int getShareID() {
		return ShareID;
	}
	public void setShareID(int ShareID) {
		this.ShareID = ShareID;
	}
	public String getShareContent() {
		return ShareContent==null?"":ShareContent;
	}
	public void setShareContent(String ShareContent) {
		this.ShareContent = ShareContent;
	}
	public List<String> getShareImgList() {
		return ShareImgList;
	}
	public void setShareImgList(List<String> ShareImgList) {
		this.ShareImgList = ShareImgList;
	}
	public int getLikeNum() {
		return LikeNum;
	}
	public void setLikeNum(int LikeNum) {
		this.LikeNum = LikeNum;
	}
	public int getCommentNum() {
		return CommentNum;
	}
	public void setCommentNum(int CommentNum) {
		this.CommentNum = CommentNum;
	}
	public String getShareTime() {
		return ShareTime==null?"":ShareTime;
	}
	public void setShareTime(String ShareTime) {
		this.ShareTime = ShareTime;
	}
	public int getResult() {
		return Result;
	}
	public void setResult(int Result) {
		this.Result = Result;
	}
	public String getMessage() {
		return Message==null?"":Message;
	}
	public void setMessage(String Message) {
		this.Message = Message;
	}
	

	

}
