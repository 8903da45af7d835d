/*
 * Wraps a paged share-list response: result code, message, total count, share URL, the account of
 * the user and the list of ShareList items.
 */
package cn.cyvolin.beans;

import java.util.List;

public class BarberShareListBeans 
{
	/** 用户信息**/
	private AccountInfoBean AccountInfo;
	
	private String Message;
	
	private List<ShareList> Data;
	
	private int TotalCount;
	
	private int Result;
	
	/** 分享链接 */
	private String ShareUrl;
	
	public String getShareUrl()
	{
		return ShareUrl==null?"":ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	/**
	 * May return null, because no default is supplied.
	 */
	public AccountInfoBean getAccountInfo() {
		return AccountInfo;
	}

	public void setAccountInfo(AccountInfoBean accountInfo) {
		AccountInfo = accountInfo;
	}

	/**
	 * Backed by the Data field and returned as stored, so it can be null.
	 */
	public List<ShareList> getShareList() {
		return Data;
	}

	public void setShareList(List<ShareList> ShareList) {
		Data = ShareList;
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

	public String getMessage()
	{
		return Message ==null ? "" :Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
