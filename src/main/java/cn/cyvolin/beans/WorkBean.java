/*
 * Holds one work entry: ids, image path, type, price, brand and category names, a discount label,
 * deduction and original price as Strings, a type style and a list of icon file names. It is
 * Serializable with a fixed serialVersionUID. Most String getters return "" for null, but
 * getDeduction returns "0.00" and getPrice returns the raw value. getIconList creates and stores
 * an empty list on first call when none was set.
 */
package cn.cyvolin.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkBean implements Serializable {

	/**
	 * Fixed so that serialized instances still match after compatible edits to this class;
	 * changing it makes previously serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 4861003552558847018L;
	/**
	 * WorksId : 1
	 * CategoryId : 1
	 * WorksImgPath : /Images/blocks/upload/20151130195339753.png
	 * Type : 烫发
	 * CategoryName : 发型
	 * CategoryFirst : 主页分类 -更多
	 * Preferential : 优惠类型
	 * Deduction : 187.00
	 * OriginalPrice : 287.00
	 * IconList : ["fushi_jiajine.png","fushi_miji.png"]
	 */

	private int WorksId;
	private int CategoryId;
	private String WorksImgPath;
	private String Type;
	private String Price;
	private String BrandName;
	private String CategoryName;
	private String Preferential;
	private String Deduction;
	private String OriginalPrice;
	private String CategoryFirst;
	/**
	 * CategoryIdSoon is a separate int from CategoryId; each is set on its own and reads 0 until
	 * set.
	 */
	private int CategoryIdSoon;
	private int TypeStyle;
	private List<String> IconList;

	public String getOriginalPrice() {
		return OriginalPrice == null ? "" : OriginalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		OriginalPrice = originalPrice;
	}

	public String getDeduction() {
		// Defaults to "0.00" rather than "", so a missing deduction still parses with
		// Double.parseDouble as 0.0, where "" would throw NumberFormatException.
		return Deduction == null ? "0.00" : Deduction;
	}

	public void setDeduction(String deduction) {
		Deduction = deduction;
	}

	public List<String> getIconList() {
		// Replaces a null list with a new ArrayList and keeps it, so later calls return that same
		// list and items a caller adds stay in this object.
		if (IconList == null) {
			IconList = new ArrayList<>();
		}
		return IconList;
	}

	public void setIconList(List<String> iconList) {
		IconList = iconList;
	}

	public void setPreferential(String preferential) {
		Preferential = preferential;
	}

	public String getPreferential() {
		return Preferential == null ? "" : Preferential;
	}

	public String getCategoryFirst() {
		return CategoryFirst == null ? "" : CategoryFirst;
	}

	public void setCategoryFirst(String categoryFirst) {
		CategoryFirst = categoryFirst;
	}

	public int getWorksId() {
		return WorksId;
	}

	public void setWorksId(int worksId) {
		WorksId = worksId;
	}

	public String getType() {
		return Type == null ? "" : Type;
	}

	public String getPrice() {
		// No null check here, unlike getOriginalPrice, so an unset price comes back as null.
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getCategoryName() {
		return CategoryName == null ? "" : CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

	public String getWorksImgPath() {
		return WorksImgPath == null ? "" : WorksImgPath;
	}

	public void setWorksImgPath(String worksImgPath) {
		WorksImgPath = worksImgPath;
	}

	public String getBrandName() {
		return BrandName == null ? "" : BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public int getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}

	public int getTypeStyle() {
		return TypeStyle;
	}

	public void setTypeStyle(int typeStyle) {
		TypeStyle = typeStyle;
	}

	public int getCategoryIdSoon() {
		return CategoryIdSoon;
	}

	public void setCategoryIdSoon(int categoryIdSoon) {
		CategoryIdSoon = categoryIdSoon;
	}
}
