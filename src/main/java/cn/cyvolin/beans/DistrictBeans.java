/*
 * Describes one district with its ID, name, list of business areas and a selection flag. The flag
 * is a boxed Boolean, but getIsSelect maps null to false, so an unset district reads as
 * unselected. getBusinessAreas returns the raw list, which may be null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class DistrictBeans {

	/** 地区Id */
	private int DistrictId;
	/** 地区名称 */
	private String DistrictName;
	/** 商圈 */
	private List<BusinessAreaBean> BusinessAreas;
	/** 是否选中 */
	private Boolean isSelect;

	public int getDistrictId() {
		return DistrictId;
	}

	public void setDistrictId(int DistrictId) {
		this.DistrictId = DistrictId;
	}

	public String getDistrictName() {
		return DistrictName == null ? "" : DistrictName;
	}

	public void setDistrictName(String DistrictName) {
		this.DistrictName = DistrictName;
	}

	public List<BusinessAreaBean> getBusinessAreas() {
		return BusinessAreas;
	}

	public void setBusinessAreas(List<BusinessAreaBean> BusinessAreas) {
		this.BusinessAreas = BusinessAreas;
	}

	public Boolean getIsSelect() {
		return isSelect == null ? false : isSelect;
	}

	public void setIsSelect(Boolean isSelect) {
		this.isSelect = isSelect;
	}
}
