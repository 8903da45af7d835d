/*
 * Holds one detail record: id, title, a list of InformationDetailItem entries, a count, a type
 * label, a collection flag stored as an int, and a share URL.
 */
package cn.cyvolin.beans;

import java.util.List;

public class InformationDetailList {

	/**
	 * id
	 */
	private int Id;

	/**
	 * title
	 */
	private String Title;

	/**
	 * descript
	 */
	private List<InformationDetailItem> Descript;

	/**
	 * count
	 */
	private int Count;

	/**
	 * Type
	 */
	private String Type;
	
	/**
	 * isCollection is an int, not a boolean, so callers compare it against numbers; it reads 0
	 * until set.
	 */
	private int isCollection;
	
	private String ShareUrl;
	

	/**
	 * getShareUrl and getDescript return their fields unchanged and may yield null, unlike
	 * getTitle and getType, which fall back to an empty string.
	 */
	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public int getId() {
		return Id;
	}
	
	public int getIsCollection() {
		return isCollection;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title == null ? "" : Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<InformationDetailItem> getDescript() {
		return Descript;
	}

	public void setDescript(List<InformationDetailItem> descript) {
		Descript = descript;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public String getType() {
		return Type == null ? "" : Type;
	}

	public void setType(String type) {
		Type = type;
	}

}
