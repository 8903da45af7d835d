/*
 * Wraps one image path; its getter returns "" when none is set.
 */
package cn.cyvolin.beans;

public class BargainTitleImg {
	
	private String ImgPath;

	public String getImgPath() {
		return ImgPath==null?"":ImgPath;
	}

	public void setImgPath(String ImgPath) {
		this.ImgPath = ImgPath;
	}
}
