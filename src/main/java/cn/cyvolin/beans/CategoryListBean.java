/*
 * Describes one category with an id, a name, an image URL and its nested list of subcategories.
 * The name and image getters return "" when unset, while getSubCategoryList returns the stored
 * list itself, which is null until set.
 */
package cn.cyvolin.beans;

import java.util.List;

public class CategoryListBean {
	private int CategoryId;
	private String CategoryName;
	private String CategoryImageUrl;
	private List<SubCategoryListBean> SubCategoryList;
	public int getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}
	public String getCategoryName() {
		return CategoryName==null?"":CategoryName;
	}
	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}
	public String getCategoryImageUrl() {
		return CategoryImageUrl==null?"":CategoryImageUrl;
	}
	public void setCategoryImageUrl(String categoryImageUrl) {
		CategoryImageUrl = categoryImageUrl;
	}
	/**
	 * Returns the same list reference that was set, so changes a caller makes to it show up in
	 * this bean.
	 */
	public List<SubCategoryListBean> getSubCategoryList() {
		return SubCategoryList;
	}
	public void setSubCategoryList(List<SubCategoryListBean> subCategoryList) {
		SubCategoryList = subCategoryList;
	}
	
	
}
