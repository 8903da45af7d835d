/*
 * Holds one exchange record: the record id, a commodity id, an integral amount as an int, a title,
 * an image and a content text.
 */
package cn.cyvolin.beans;

public class IntegralExchangeDetail {

	private int Id;

	private int CmdtyID;

	private int Integral;
	
	private String Title;
	
	private String Image;
	
	private String Content;
	

	/**
	 * getContent returns its field unchanged and may return null, whereas getImage and getTitle
	 * substitute an empty string.
	 */
	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getCmdtyID() {
		return CmdtyID;
	}

	public void setCmdtyID(int cmdtyID) {
		CmdtyID = cmdtyID;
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

	public int getIntegral() {
		return Integral;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

}
