/*
 * Holds one spending record: an int record id plus the amount, arrival time and category name as
 * Strings. Each String getter substitutes "" for null, and the id reads 0 until set.
 */
package cn.cyvolin.beans;

public class SpendingBean {
	private int RecordId;
	/**
	 * The amount is a String, so it must be parsed before any arithmetic.
	 */
	private String SpentMoney;
	private String ArrivalTime;
	private String CategoryName;

	public int getRecordId() {
		return RecordId;
	}

	public void setRecordId(int recordId) {
		RecordId = recordId;
	}

	public String getSpentMoney() {
		return SpentMoney==null?"":SpentMoney;
	}

	public void setSpentMoney(String spentMoney) {
		SpentMoney = spentMoney;
	}

	public String getArrivalTime() {
		return ArrivalTime==null?"":ArrivalTime;
	}

	public void setArrivalTime(String arrivalTime) {
		ArrivalTime = arrivalTime;
	}

	public String getCategoryName() {
		return CategoryName==null?"":CategoryName;
	}

	public void setCategoryName(String categoryName) {
		CategoryName = categoryName;
	}

}
