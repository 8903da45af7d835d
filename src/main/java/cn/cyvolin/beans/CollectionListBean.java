/*
 * Describes one collected item: two int ids, a title, a picture, a nested CollectionPrice, a raw
 * data string, an int type and a Salon string. The title, picture and data getters return "" for
 * null, but getSalon and getObject return null when those fields were never set.
 */
package cn.cyvolin.beans;

public class CollectionListBean {
	private int Id;
	private int ObjectId;
	private String Title;
	private String Picture;
	private CollectionPrice Object;
	private String ObjectData;
	/**
	 * type is an int code whose values this class does not interpret.
	 */
	private int type;
	private String Salon;

	public int getObjectId() {
		return ObjectId;
	}

	public void setObjectId(int objectId) {
		ObjectId = objectId;
	}

	public String getSalon() {
		return Salon;
	}

	public void setSalon(String salon) {
		Salon = salon;
	}

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title == null ? "" : Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPicture() {
		return Picture == null ? "" : Picture;
	}

	public void setPicture(String picture) {
		Picture = picture;
	}

	public CollectionPrice getObject() {
		return Object;
	}

	public void setObject(CollectionPrice object) {
		Object = object;
	}

	public String getObjectData() {
		return ObjectData == null ? "" : ObjectData;
	}

	public void setObjectData(String objectData) {
		ObjectData = objectData;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
