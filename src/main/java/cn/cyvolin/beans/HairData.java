/*
 * Holds one hair salon's details: name, address, phone, logo and share links, an activity text, a
 * cooperative flag, coordinates kept as strings, and a list of GetWorkListBean entries. Each field
 * is read and written through its own getter and setter, and no logic links one field to another.
 */
package cn.cyvolin.beans;

import java.util.List;

public class HairData {
	private String Activity;
	private String LogoPath;
	private String Address;
	private String ShareUrl;
	private String PhoneNo;
	private List<GetWorkListBean> Hairdressers;
	private String Lat;
	private String Lng;
	private String Name;
	private boolean Cooperative;
	/**
	 * Text getters like this one turn a null field into an empty string, so callers can use the
	 * value without a null check; getLat, getLng and getHairdressers do not, and may return null.
	 */
	public String getActivity() {
		return Activity==null?"":Activity;
	}
	public void setActivity(String activity) {
		Activity = activity;
	}
	public boolean getCooperative() {
		return Cooperative;
	}
	public void setCooperative(boolean cooperative) {
		Cooperative = cooperative;
	}
	public String getLogoPath() {
		return LogoPath==null?"":LogoPath;
	}
	public void setLogoPath(String logoPath) {
		LogoPath = logoPath;
	}
	public String getAddress() {
		return Address==null?"":Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getShareUrl() {
		return ShareUrl==null?"":ShareUrl;
	}
	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}
	public String getPhoneNo() {
		return PhoneNo==null?"":PhoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		PhoneNo = phoneNo;
	}
	public List<GetWorkListBean> getHairdressers() {
		return Hairdressers;
	}
	public void setHairdressers(List<GetWorkListBean> hairdressers) {
		Hairdressers = hairdressers;
	}
	public String getName() {
		return Name==null?"":Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getLat() {
		return Lat;
	}
	public void setLat(String lat) {
		Lat = lat;
	}
	public String getLng() {
		return Lng;
	}
	public void setLng(String lng) {
		Lng = lng;
	}
	
}
