/*
 * Carries one order line as a Serializable object: commodity id and name, an int price and
 * quantity, an image path, a coin count, a memo and a freight amount. String getters return "" for
 * null. The fixed serialVersionUID keeps the serialized form compatible as long as the class shape
 * stays unchanged.
 */
package cn.cyvolin.beans;

import java.io.Serializable;

/**
 * 订单信息类
 * */
public class CommodityDetailExchangeBean implements Serializable{
	
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	private int CommodityID;
	private String CommodityName;
	/**
	 * Price, Number, CyvoLinCount and ExchangeFreight are stored separately, and no total is
	 * computed from them here.
	 */
	private int CommodityPrice;
	private int Number;
	private String ImagePath;
	/**
	 * CyvoLinCount is an int held on its own; it is not converted from or into CommodityPrice
	 * here.
	 */
	private int CyvoLinCount;
	private String ExchangeMemo;// 商品备注
	private int ExchangeFreight;// 运费

	public int getExchangeFreight() {
		return ExchangeFreight;
	}

	public void setExchangeFreight(int exchangeFreight) {
		ExchangeFreight = exchangeFreight;
	}

	public String getExchangeMemo() {
		return ExchangeMemo==null?"":ExchangeMemo;
	}

	public void setExchangeMemo(String exchangeMemo) {
		ExchangeMemo = exchangeMemo;
	}

	public String getCommodityName() {
		return CommodityName==null?"":CommodityName;
	}

	public void setCommodityName(String commodityName) {
		CommodityName = commodityName;
	}

	public int getCommodityPrice() {
		return CommodityPrice;
	}

	public void setCommodityPrice(int commodityPrice) {
		CommodityPrice = commodityPrice;
	}

	public int getNumber() {
		return Number;
	}

	public void setNumber(int number) {
		Number = number;
	}

	public String getImagePath() {
		return ImagePath==null?"":ImagePath;
	}

	public int getCommodityID() {
		return CommodityID;
	}

	public void setCommodityID(int commodityID) {
		CommodityID = commodityID;
	}

	public int getCyvoLinCount() {
		return CyvoLinCount;
	}

	public void setCyvoLinCount(int cyvoLinCount) {
		CyvoLinCount = cyvoLinCount;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

}
