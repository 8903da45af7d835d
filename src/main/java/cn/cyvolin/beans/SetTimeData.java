/*
 * Groups three lists of time slots (Today, Tomorrow, TDAT) with an acceptance flag and per-list
 * all-select markers; nothing here links a marker to the selected states of its list's beans.
 */
package cn.cyvolin.beans;

import java.util.List;

public class SetTimeData {
	
	private boolean Acceptant;
	private List<SetTimeBean> Today;
	private List<SetTimeBean> Tomorrow;
	private List<SetTimeBean> TDAT;
	/**
	 * Boxed Boolean, so this and the other all-select markers start as null; unboxing an unset one
	 * into a boolean throws NullPointerException.
	 */
	private Boolean TodayAllSelect;
	private Boolean TomorrowAllSelect;
	private Boolean TDATAllSelect;
	
	public boolean getAcceptant() {
		return Acceptant;
	}
	public void setAcceptant(boolean acceptant) {
		Acceptant = acceptant;
	}
	public List<SetTimeBean> getToday() {
		return Today;
	}
	public void setToday(List<SetTimeBean> today) {
		Today = today;
	}
	public List<SetTimeBean> getTomorrow() {
		return Tomorrow;
	}
	public void setTomorrow(List<SetTimeBean> tomorrow) {
		Tomorrow = tomorrow;
	}
	public List<SetTimeBean> getTDAT() {
		return TDAT;
	}
	public void setTDAT(List<SetTimeBean> tDAT) {
		TDAT = tDAT;
	}
	public Boolean getTodayAllSelect() {
		return TodayAllSelect;
	}
	public void setTodayAllSelect(Boolean todayAllSelect) {
		TodayAllSelect = todayAllSelect;
	}
	public Boolean getTomorrowAllSelect() {
		return TomorrowAllSelect;
	}
	public void setTomorrowAllSelect(Boolean tomorrowAllSelect) {
		TomorrowAllSelect = tomorrowAllSelect;
	}
}
