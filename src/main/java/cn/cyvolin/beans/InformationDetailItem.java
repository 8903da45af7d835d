/*
 * Holds one item of a detail list: an int id, an order number kept as text, an image path and a
 * description.
 */
package cn.cyvolin.beans;

public class InformationDetailItem {
	/**
	 * id
	 */
	private int Id;

	/**
	 * orderNum
	 */
	private String OrderNum;

	/**
	 * img
	 */
	private String ImgPath;

	/**
	 * descript
	 */
	private String Descript;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	/**
	 * The string getters return an empty string for a null field, so OrderNum reads as text even
	 * when it was never set, while Id reads 0.
	 */
	public String getOrderNum() {
		return OrderNum == null ? "" : OrderNum;
	}

	public void setOrderNum(String orderNum) {
		OrderNum = orderNum;
	}

	public String getImgPath() {
		return ImgPath == null ? "" : ImgPath;
	}

	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}

	public String getDescript() {
		return Descript == null ? "" : Descript;
	}

	public void setDescript(String descript) {
		Descript = descript;
	}

}
