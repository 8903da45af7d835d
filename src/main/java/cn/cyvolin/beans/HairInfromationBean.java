/*
 * Wraps a list of HairInformationTypeBean entries with a result code and a message, and can
 * flatten that list into an array of names.
 */
package cn.cyvolin.beans;

import java.util.ArrayList;
import java.util.List;

public class HairInfromationBean {
	/**
	 * data
	 */
	private List<HairInformationTypeBean> Data;
	/**
	 * message
	 */
	private String Message;
	/**
	 * result
	 */
	private int Result;

	/**
	 * Collects each entry's getName() in list order, so two entries give a two-element array and
	 * an empty list gives an empty array; Data must be set before this is called.
	 */
	public String[] getArray() {
		ArrayList<String> data = new ArrayList<String>();
		for (HairInformationTypeBean hairList : Data) {
			data.add(hairList.getName());
		}
		return data.toArray(new String[data.size()]);
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getMessage() {
		return Message == null ? "" : Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public List<HairInformationTypeBean> getData() {
		return Data;
	}

	public void setData(List<HairInformationTypeBean> data) {
		Data = data;
	}

}
