/*
 * Wraps a list of ShareList entries with account info, a total count, a result code and a message.
 */
package cn.cyvolin.beans;

import java.util.List;

//分享
public class ShareListBeans {
	private List<ShareList> ShareList;
	private AccountInfoBean AccountInfo;
	/**
	 * Set independently of the list, so it can exceed the list's size when only part of the total
	 * is held.
	 */
	private int TotalCount;
	private int Result;
	private String Message;

	public AccountInfoBean getAccountInfo() {
		return AccountInfo;
	}

	public void setAccountInfo(AccountInfoBean accountInfo) {
		AccountInfo = accountInfo;
	}

	public List<ShareList> getShareList() {
		return ShareList;
	}

	public void setShareList(List<ShareList> shareList) {
		ShareList = shareList;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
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
