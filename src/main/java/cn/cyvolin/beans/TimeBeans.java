/*
 * Pairs a time label with a list of TimeArrays; getTime gives "" for null, but getList returns the
 * stored list, possibly null.
 */
package cn.cyvolin.beans;

import java.util.List;

public class TimeBeans {
	private String Time;
	private List<TimeArrays> List;

	public String getTime() {
		return Time == null ? "" : Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public List<TimeArrays> getList() {
		return List;
	}

	public void setList(List<TimeArrays> list) {
		List = list;
	}
}
