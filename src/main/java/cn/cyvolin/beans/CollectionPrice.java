/*
 * Holds a double Saledis value next to its display string, plus a price kept as a string. The
 * string getters return "" for null, and getSaledis returns 0.0 if it was never set.
 */
package cn.cyvolin.beans;

public class CollectionPrice {
	private double Saledis;
	private String SaledisValue;
	private String Price;
	public double getSaledis() {
		return Saledis;
	}
	public void setSaledis(double saledis) {
		Saledis = saledis;
	}
	public String getSaledisValue() {
		return SaledisValue==null?"":SaledisValue;
	}
	public void setSaledisValue(String saledisValue) {
		SaledisValue = saledisValue;
	}
	public String getPrice() {
		return Price==null?"":Price;
	}
	public void setPrice(String price) {
		Price = price;
	}

	
}
