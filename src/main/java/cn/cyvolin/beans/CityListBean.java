/*
 * Pairs a key string with a list of IdNameBean values. getKey returns "" for a null key, and
 * getValue returns the list as stored, null included.
 */
package cn.cyvolin.beans;

import java.util.List;

public class CityListBean {
	private String Key;
	private List<IdNameBean> Value;
	public String getKey() {
		return Key==null?"":Key;
	}
	public void setKey(String key) {
		Key = key;
	}
	public List<IdNameBean> getValue() {
		return Value;
	}
	public void setValue(List<IdNameBean> value) {
		Value = value;
	}
	
	
}
