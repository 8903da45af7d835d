/*
 * Holds one brand with its id, image URL, name and pinyin name, and derives an index letter from
 * the pinyin name.
 */
package cn.cyvolin.beans;

import java.util.Locale;

public class BrandListBean {
	private int BrandId;
	private String BrandImageUrl;
	private String BrandName;
	private String PinyinName;

	/**
	 * Reads the name through getPinyinName, so it is already uppercased and never null. After
	 * trimming, a leading letter is returned, and anything else, including an empty name, gives
	 * "#". Example: " zara" becomes "ZARA" and returns "Z", while "3M" returns "#".
	 */
	public String getPinYinFirstLetter() {
		char[] data = getPinyinName().trim().toCharArray();
		if (data != null && data.length > 0) {
			char firstLetter = data[0];
			if (Character.isLetter(firstLetter))
				return String.valueOf(data[0]);
		}
		return String.valueOf("#");
	}

	public int getBrandId() {
		return BrandId;
	}

	public void setBrandId(int brandId) {
		BrandId = brandId;
	}

	public String getBrandName() {
		return BrandName==null?"":BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getPinyinName() {
		// Uppercases with a fixed locale, so 'i' gives 'I' under any device locale, Turkish too.
		return PinyinName==null?"":PinyinName.toUpperCase(Locale.US);
	}

	public void setPinyinName(String pinyinName) {
		PinyinName = pinyinName;
	}

	public String getBrandImageUrl() {
		return BrandImageUrl==null?"":BrandImageUrl;
	}

	public void setBrandImageUrl(String brandImageUrl) {
		BrandImageUrl = brandImageUrl;
	}
}
