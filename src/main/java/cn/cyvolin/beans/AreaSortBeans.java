/*
 * Groups AreaBean entries under one letter; the constructor starts the group with an empty list.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;

public class AreaSortBeans {

	private char letter;
	ArrayList<AreaBean> areaBeans;

	public char getLetter() {
		return letter;
	}

	public void setLetter(char letter) {
		this.letter = letter;
	}
	public void addToList(AreaBean d) {
		// Adding is skipped when setData has set the list to null.
		if(areaBeans == null)
			return;
		// contains relies on AreaBean equals, so a duplicate is dropped only when that equals
		// matches it.
		if(!areaBeans.contains(d)) {
			
			areaBeans.add(d);
		}
	}

	public ArrayList<AreaBean> getData() {
		return areaBeans;
	}

	public void setData(ArrayList<AreaBean> data) {
		this.areaBeans = data;
	}

	public AreaSortBeans(char letter) {
		this.letter = letter;
		this.areaBeans = new ArrayList<AreaBean>();
	}

}
