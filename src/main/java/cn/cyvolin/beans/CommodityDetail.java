/*
 * Holds Id, Imeage, Title, Integral and Detil fields, all as strings, including the id. Each
 * getter maps null to "", so an unset bean returns five empty strings and never null.
 */
package cn.cyvolin.beans;

public class CommodityDetail {
	private String Id;
	private String Imeage;
	private String Title;
	private String Integral;
	private String Detil;
	public String getId() {
		return Id==null?"":Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getImeage() {
		return Imeage==null?"":Imeage;
	}
	public void setImeage(String imeage) {
		Imeage = imeage;
	}
	public String getTitle() {
		return Title==null?"":Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getIntegral() {
		return Integral==null?"":Integral;
	}
	public void setIntegral(String integral) {
		Integral = integral;
	}
	public String getDetil() {
		return Detil==null?"":Detil;
	}
	public void setDetil(String detil) {
		Detil = detil;
	}

}
