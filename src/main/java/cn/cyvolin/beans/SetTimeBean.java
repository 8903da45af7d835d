/*
 * Holds one time slot's text and two independent flags, selected and gray, stored as given.
 */
package cn.cyvolin.beans;

public class SetTimeBean {
	
	private String Time;
	private boolean Selected;
	private boolean grayState;

	public boolean isGrayState() {
		return grayState;
	}

	public void setGrayState(boolean grayState) {
		this.grayState = grayState;
	}

	public String getTime() {
		// Unset time reads as an empty string, never null.
		return Time==null?"":Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public boolean getSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}


}
