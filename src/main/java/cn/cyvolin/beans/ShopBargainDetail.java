/*
 * Holds one bargain entry: ID, image, title, salon ID and name, price, distance text, sale-related
 * integers and order count. String getters return an empty string in place of null; int fields
 * read 0 until set.
 */
package cn.cyvolin.beans;

public class ShopBargainDetail {

	private int Id;
	private String ImgPath;
	private String Title;
	/**
	 * Integer salon ID, 0 when unset.
	 */
	private int HairSalonId;
	/**
	 * Price, Saledis, SaledisValue, Amount and SaleType are raw integers; this class performs no
	 * arithmetic or unit conversion on them.
	 */
	private int Price;
	/**
	 * Distance arrives as text and is returned unparsed.
	 */
	private String Distance;
	private String HairSalonName;
	private int Saledis;
	private int SaledisValue;
	/**
	 * Order count defaults to 0, indistinguishable from an explicitly stored zero.
	 */
	private int OrderCount;
	private int Amount;
	private int SaleType;
	public int getId() {
		return Id;
	}
	public void setId(int id) {
		Id = id;
	}
	public String getImgPath() {
		return ImgPath==null?"":ImgPath;
	}
	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
	public String getTitle() {
		return Title==null?"":Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public int getHairSalonId() {
		return HairSalonId;
	}
	public void setHairSalonId(int hairSalonId) {
		HairSalonId = hairSalonId;
	}
	public String getHairSalonName() {
		return HairSalonName==null?"":HairSalonName;
	}
	public void setHairSalonName(String hairSalonName) {
		HairSalonName = hairSalonName;
	}
	public String getDistance() {
		return Distance==null?"":Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	public int getPrice() {
		return Price;
	}
	public void setPrice(int price) {
		Price = price;
	}
	public int getSaledisValue() {
		return SaledisValue;
	}
	public void setSaledisValue(int saledisValue) {
		SaledisValue = saledisValue;
	}
	public int getSaledis() {
		return Saledis;
	}
	public void setSaledis(int saledis) {
		Saledis = saledis;
	}
	public int getOrderCount() {
		return OrderCount;
	}
	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}
	public int getSaleType() {
		return SaleType;
	}
	public void setSaleType(int saleType) {
		SaleType = saleType;
	}
	public int getAmount() {
		return Amount;
	}
	public void setAmount(int amount) {
		Amount = amount;
	}
	
}
