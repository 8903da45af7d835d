/*
 * Holds one activity entry: integer ID plus title, salon name, time and distance strings, all
 * returned as empty strings when unset.
 */
package cn.cyvolin.beans;

public class ShopActivityDetail {
	private int Id;
	private String Title;
	private String SolonName;
	private String Time;
	/**
	 * Distance is text, not a number; the getter returns it unparsed.
	 */
	private String Distance;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getTitle() {
		return Title==null?"":Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getSolonName() {
		return SolonName==null?"":SolonName;
	}

	public void setSolonName(String solonName) {
		SolonName = solonName;
	}

	public String getTime() {
		return Time==null?"":Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getDistance() {
		return Distance==null?"":Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

}
