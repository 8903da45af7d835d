/*
 * Holds a banner's image path and link; both getters return an empty string instead of null.
 */
package cn.cyvolin.beans;

public class ShareBannerList {
	private String ImagePath;
	private String Link;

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

}
