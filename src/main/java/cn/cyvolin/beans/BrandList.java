/*
 * Holds one brand entry with a numeric id, a title and an image path. The title and path getters
 * return "" for null, so only the id falls back to a plain default, 0.
 */
package cn.cyvolin.beans;

public class BrandList {
	private int BrandID ;
	private String Title;
	private String ImagePath;
	public int getBrandID() {
		return BrandID;
	}
	public void setBrandID(int BrandID) {
		this.BrandID = BrandID;
	}
	public String getTitle() {
		return Title==null?"":Title;
	}
	public void setTitle(String Title) {
		this.Title = Title;
	}
	public String getImagePath() {
		return ImagePath==null?"":ImagePath;
	}
	public void setImagePath(String ImagePath) {
		this.ImagePath = ImagePath;
	}
	
}
