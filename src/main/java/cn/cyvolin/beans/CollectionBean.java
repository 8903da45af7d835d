/*
 * Holds a collection response: a count, an ArrayList of CollectionListBean entries, a message and
 * a result code. Only getMessage substitutes "" for null, and Count is stored separately and not
 * checked against the list size.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;

public class CollectionBean {
	private int Count;
	private ArrayList<CollectionListBean> Data;
	private String Message;
	private int Result;
	public int getCount() {
		return Count;
	}
	public void setCount(int count) {
		Count = count;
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
	public ArrayList<CollectionListBean> getData() {
		return Data;
	}
	public void setData(ArrayList<CollectionListBean> data) {
		Data = data;
	}
	
	
	
	
	
}
