/*
 * Groups a numeric result code, a message and three lists, of ShareInfo, TopBannerList and
 * ShareBannerList entries.
 */
package cn.cyvolin.beans;

import java.util.List;

public class HomeDataBean {

	private List<ShareInfo> ShareInfos;
	/**
	 * message
	 */
	private String Message;

	/**
	 * result
	 */
	private int Result;

	/**
	 * TopBannerList
	 */
	private List<TopBannerList> TopBannerList;
	/**
	 * ShareBannerList
	 */
	private List<ShareBannerList> ShareBannerList;

	public List<ShareInfo> getShareInfos() {
		return ShareInfos;
	}

	public void setShareInfos(List<ShareInfo> shareInfos) {
		ShareInfos = shareInfos;
	}

	/**
	 * The fields TopBannerList and ShareBannerList share their names with their element types; in
	 * a type position such as List<TopBannerList> the name still means the class, so these
	 * declarations compile.
	 */
	public List<TopBannerList> getTopBannerList() {
		return TopBannerList;
	}

	public void setTopBannerList(List<TopBannerList> topBannerList) {
		TopBannerList = topBannerList;
	}

	public List<ShareBannerList> getShareBannerList() {
		return ShareBannerList;
	}

	public void setShareBannerList(List<ShareBannerList> shareBannerList) {
		ShareBannerList = shareBannerList;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	/**
	 * Only getMessage substitutes an empty string for null; the three list getters return whatever
	 * was set, which may be null.
	 */
	public String getMessage() {
		return Message == null ? "" : Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

}
