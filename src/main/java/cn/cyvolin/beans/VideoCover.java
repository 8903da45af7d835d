/*
 * Holds a title, description, image path and link, and every getter returns "" in place of null.
 */
package cn.cyvolin.beans;

public class VideoCover {
	/**
	 * Title : 理发技巧
	 * Description : 理发技巧
	 * Link : 3
	 */

	private String Title;
	private String Description;
	private String ImagePath;
	/**
	 * Link is a String; the sample above shows it holding a bare number, 3, so it need not be a
	 * URL.
	 */
	private String Link;

	public String getTitle() {
		return Title==null?"":Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getDescription() {
		return Description==null?"":Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public String getImagePath() {
		return ImagePath==null?"":ImagePath;
	}

	public void setImagePath(String ImagePath) {
		this.ImagePath = ImagePath;
	}

	public String getLink() {
		return Link==null?"":Link;
	}

	public void setLink(String Link) {
		this.Link = Link;
	}
}
