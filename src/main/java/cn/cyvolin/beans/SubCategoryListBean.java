/*
 * Holds one sub-category entry with an int id, a name and an image URL. Both String getters return
 * "" for a null field, and the id reads 0 when absent.
 */
package cn.cyvolin.beans;

public class SubCategoryListBean {
	/**
	 * SubCategoryId : 1
	 * SubCategoryName : 发质护理
	 * SubCategoryImageUrl : /Images/blocks/upload/20151123102150707.png
	 */

	private int SubCategoryId;
	private String SubCategoryName;
	/**
	 * The sample above shows a path starting with "/", not a full URL.
	 */
	private String SubCategoryImageUrl;

	public int getSubCategoryId() {
		return SubCategoryId;
	}

	public void setSubCategoryId(int SubCategoryId) {
		this.SubCategoryId = SubCategoryId;
	}

	public String getSubCategoryName() {
		return SubCategoryName==null?"":SubCategoryName;
	}

	public void setSubCategoryName(String SubCategoryName) {
		this.SubCategoryName = SubCategoryName;
	}

	public String getSubCategoryImageUrl() {
		return SubCategoryImageUrl==null?"":SubCategoryImageUrl;
	}

	public void setSubCategoryImageUrl(String SubCategoryImageUrl) {
		this.SubCategoryImageUrl = SubCategoryImageUrl;
	}
}
