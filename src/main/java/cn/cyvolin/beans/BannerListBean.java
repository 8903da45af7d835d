/*
 * Describes one banner: an image path, a link and an int type code that defaults to 0. Both String
 * getters return an empty string for null.
 */
package cn.cyvolin.beans;

public class BannerListBean {
	/** 广告图片地址 */
	private String ImagePath;
	
	private String Link;
	/** 0：本地图片链接（地推专员的URL地址），1：网络图片链接 */
	private int Type;
	public String getImagePath() {
		return ImagePath==null?"":ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getLink() {
		return Link==null?"":Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
}
