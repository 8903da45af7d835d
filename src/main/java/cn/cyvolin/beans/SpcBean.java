/*
 * Holds a key and a value as Strings, each read back as "" when null.
 */
package cn.cyvolin.beans;

public class SpcBean {
	
	/**
	 * Key : 0
	 * Value : 免剪
	 */
	

	private String Key;
	private String Value;

	public String getKey() {
		return Key==null?"":Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value==null?"":Value;
	}

	public void setValue(String value) {
		Value = value;
	}
	
}
