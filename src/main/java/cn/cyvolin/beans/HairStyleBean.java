/*
 * Describes one hairstyle entry: a numeric id, count and type, an image path, a style text and a
 * like flag.
 */
package cn.cyvolin.beans;

public class HairStyleBean {
	/**
	 * id
	 */
	private int Id;
	/**
	 * count
	 */
	private int Count;
	/**
	 * Type
	 */
	private int Type;
	/**
	 * ImagePath
	 */
	private String ImagePath;
	/**
	 * hairstyle
	 */
	private String HairStyle;
	/**
	 * islike
	 */
	private boolean IsLike;
	public boolean getIsLike() {
		return IsLike;
	}

	public void setIsLike(boolean isLike) {
		IsLike = isLike;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	/**
	 * Both string getters return an empty string when the field is null; the int fields read 0 and
	 * IsLike reads false until their setters are called.
	 */
	public String getImagePath() {
		return ImagePath == null ? "" : ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public String getHairStyle() {
		return HairStyle == null ? "" : HairStyle;
	}

	public void setHairStyle(String hairStyle) {
		HairStyle = hairStyle;
	}

}
