/*
 * Holds an area id, a name and a selection flag. The getters turn a null name into an empty string
 * and a null flag into false, so callers never get null from them.
 */
package cn.cyvolin.beans;

public class BusinessAreaBean {

	private int BAreaId;
	private String BAreaName;
	private Boolean isSelect;
	public int getBAreaId() {
		return BAreaId;
	}
	public void setBAreaId(int bAreaId) {
		BAreaId = bAreaId;
	}
	public String getBAreaName() {
		return BAreaName==null?"":BAreaName;
	}
	public void setBAreaName(String bAreaName) {
		BAreaName = bAreaName;
	}
	public Boolean getIsSelect() {
		return isSelect==null?false:isSelect;
	}
	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
	}
	
}
