/*
 * Holds one honor entry, a text and an image path; both getters return an empty string instead of
 * null.
 */
package cn.cyvolin.beans;

public class HonorList {
	/**
	 * honorcontent
	 */
	private String HonorContent;
	/**
	 * imagepath
	 */
	private String ImagePath;

	public String getHonorContent() {
		return HonorContent == null ? "" : HonorContent;
	}

	public void setHonorContent(String honorContent) {
		HonorContent = honorContent;
	}

	public String getImagePath() {
		return ImagePath == null ? "" : ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

}
