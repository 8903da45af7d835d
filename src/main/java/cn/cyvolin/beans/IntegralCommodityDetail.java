/*
 * Holds one commodity in an integral listing: id, title, image, count and integral, all kept as
 * strings.
 */
package cn.cyvolin.beans;

public class IntegralCommodityDetail {

	private String Id;

	private String Title;

	private String Image;

	/**
	 * The count and integral are strings, so any arithmetic needs parsing by the caller; every
	 * getter in this class returns an empty string when its field is null.
	 */
	private String CmdtyCount;

	private String Integral;

	public String getId() {
		return Id == null ? "" : Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getImage() {
		return Image == null ? "" : Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getTitle() {
		return Title == null ? "" : Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getIntegral() {
		return Integral == null ? "" : Integral;
	}

	public void setIntegral(String integral) {
		Integral = integral;
	}

	public String getCmdtyCount() {
		return CmdtyCount == null ? "" : CmdtyCount;
	}

	public void setCmdtyCount(String cmdtyCount) {
		CmdtyCount = cmdtyCount;
	}

}
