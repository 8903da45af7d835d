/*
 * Groups BrandListBean entries under one letter; each group is built from a char and filled
 * through addToList.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;

public class BrandListSortBeans {

	private String letter;
	private ArrayList<BrandListBean> data;

	/**
	 * Starts with an empty list so that addToList can add entries at once; the char is stored as a
	 * one-character string.
	 */
	public BrandListSortBeans(char letter) {
		super();
		this.letter = String.valueOf(letter);
		this.data = new ArrayList<BrandListBean>();
	}

	/**
	 * Follows the same rule as BrandListBean: it trims letter and returns the first char if that
	 * is a letter, otherwise "#". Unlike there, letter is not uppercased here, and a null set
	 * through setLetter throws NullPointerException at trim.
	 */
	public String getPinYinFirstLetter() {
		char[] data = letter.trim().toCharArray();
		if (data != null && data.length > 0) {
			char firstLetter = data[0];
			if (Character.isLetter(firstLetter))
				return String.valueOf(data[0]);
		}
		return String.valueOf("#");
	}

	/**
	 * Skips d when the list already holds it. BrandListBean does not override equals, so the check
	 * compares object identity, and two separate beans with equal fields are both added. Does
	 * nothing if setData has set the list to null.
	 */
	public void addToList(BrandListBean d) {
		if (data != null) {
			if (!data.contains(d))
				data.add(d);
		}
	}

	public ArrayList<BrandListBean> getData() {
		return data;
	}

	public void setData(ArrayList<BrandListBean> data) {
		this.data = data;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
