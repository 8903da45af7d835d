/*
 * Holds one course entry whose ID is an int while both prices are stored as strings, so they
 * travel as text rather than numbers. Every string getter maps null to "". An absent price
 * therefore reads as an empty string and must be checked before any numeric parse; for example,
 * Integer.parseInt("") throws NumberFormatException.
 */
package cn.cyvolin.beans;

public class CourseList {


	/** 课程ID */
	private int CommodityID;
	/** 市场价格 */
	private String MarketPrice;
	/** 彩讯的价格 */
	private String CoursePrice;
	/** 课程名称 */
	private String CourseContent;
	/** 课程图片 */
	private String ImagePath;

	public String getMarketPrice() {
		return MarketPrice==null?"":MarketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		MarketPrice = marketPrice;
	}

	public String getCourseContent() {
		return CourseContent==null?"":CourseContent;
	}

	public void setCourseContent(String courseContent) {
		CourseContent = courseContent;
	}

	public String getCoursePrice() {
		return CoursePrice==null?"":CoursePrice;
	}

	public void setCoursePrice(String coursePrice) {
		CoursePrice = coursePrice;
	}

	public String getImagePath() {
		return ImagePath==null?"":ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public int getCommodityID() {
		return CommodityID;
	}

	public void setCommodityID(int commodityID) {
		CommodityID = commodityID;
	}
}
