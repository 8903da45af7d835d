/*
 * Holds a commodity detail response: ids, brand and commodity names, two int prices, coin counts,
 * freight, an image URL, a memo, a comment count, cover and detail image lists, a list of SpcBean
 * specs, a result code and a message. String getters return "" for null, while the three list
 * getters return whatever list was set, null included. Int fields read 0 when never set. Nothing
 * here derives one value from another.
 */
package cn.cyvolin.beans;

import java.util.List;

public class CommodityDetailBean {
	private int CommodityId;
	private int BrandId;
	private String BrandName;
	private String CommodityName;
	private String SubCommodityName;
	private int MarketPrice;
	private int CyvolinPrice;
	private int DeductedCoinCount;// 抵扣金币数
	private int ExchangeCoinCount;// 折合金币数
	/**
	 * ExchangeFreight is a separate int and is not added into any price or coin value in this
	 * class.
	 */
	private int ExchangeFreight;
	private String CommodityImageUrl;
	private String ExchangeMemo;
	/**
	 * CommentNum is stored as set and is not tied to any comment list here.
	 */
	private int CommentNum;
	private List<String> CoverImgList;
	private List<String> DetailImgList;
	/**
	 * getSpc returns this same list reference, so edits a caller makes to it change this bean's
	 * list.
	 */
	private List<SpcBean> Spc;
	/**
	 * Result is an int code whose values this class does not interpret; getMessage returns "" if
	 * Message is null.
	 */
	private int Result;
	private String Message;
	
	public int getExchangeFreight() {
		return ExchangeFreight;
	}

	public void setExchangeFreight(int exchangeFreight) {
		ExchangeFreight = exchangeFreight;
	}

	public int getDeductedCoinCount() {
		return DeductedCoinCount;
	}

	public void setDeductedCoinCount(int deductedCoinCount) {
		DeductedCoinCount = deductedCoinCount;
	}

	public int getExchangeCoinCount() {
		return ExchangeCoinCount;
	}

	public void setExchangeCoinCount(int exchangeCoinCount) {
		ExchangeCoinCount = exchangeCoinCount;
	}

	public int getCommodityId() {
		return CommodityId;
	}

	public void setCommodityId(int commodityId) {
		CommodityId = commodityId;
	}

	public int getBrandId() {
		return BrandId;
	}

	public void setBrandId(int brandId) {
		BrandId = brandId;
	}

	public String getExchangeMemo() {
		return ExchangeMemo==null?"":ExchangeMemo;
	}

	public void setExchangeMemo(String exchangeMemo) {
		ExchangeMemo = exchangeMemo;
	}

	public String getBrandName() {
		return BrandName==null?"":BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getCommodityName() {
		return CommodityName==null?"":CommodityName;
	}

	public void setCommodityName(String commodityName) {
		CommodityName = commodityName;
	}

	public String getSubCommodityName() {
		return SubCommodityName==null?"":SubCommodityName;
	}

	public void setSubCommodityName(String subCommodityName) {
		SubCommodityName = subCommodityName;
	}

	/**
	 * MarketPrice and CyvolinPrice are independent, and no discount or saving is computed from them
	 * in this class.
	 */
	public int getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(int marketPrice) {
		MarketPrice = marketPrice;
	}

	public int getCyvolinPrice() {
		return CyvolinPrice;
	}

	public void setCyvolinPrice(int cyvolinPrice) {
		CyvolinPrice = cyvolinPrice;
	}

	public String getCommodityImageUrl() {
		return CommodityImageUrl==null?"":CommodityImageUrl;
	}

	public void setCommodityImageUrl(String commodityImageUrl) {
		CommodityImageUrl = commodityImageUrl;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public List<String> getCoverImgList() {
		return CoverImgList;
	}

	public void setCoverImgList(List<String> coverImgList) {
		CoverImgList = coverImgList;
	}

	public List<String> getDetailImgList() {
		return DetailImgList;
	}

	public void setDetailImgList(List<String> detailImgList) {
		DetailImgList = detailImgList;
	}

	public List<SpcBean> getSpc() {
		return Spc;
	}

	public void setSpc(List<SpcBean> spc) {
		Spc = spc;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getMessage() {
		return Message==null?"":Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	
	
	
	

}
