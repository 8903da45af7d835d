/*
 * Wraps a list of comment entries with an integer result code and a message whose getter never
 * returns null.
 */
package cn.cyvolin.beans;

import java.util.List;

//评论
public class ShareCommentBeans {
	private List<ShareCommentInfoBean> ShareCommentInfos; //本次查询条件的评论集合
	private int Result;
	private String Message;

	public List<ShareCommentInfoBean> getShareCommentInfos() {
		// Returned as stored, so it is null until set; callers should check before iterating.
		return ShareCommentInfos;
	}

	public void setShareCommentInfos(List<ShareCommentInfoBean> shareCommentInfos) {
		ShareCommentInfos = shareCommentInfos;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getMessage() {
		return Message==null?"":Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

}
