/*
 * Pairs one HairData record with a count, a numeric result code and a message; getMessage returns
 * an empty string when no message is set, while getData may return null.
 */
package cn.cyvolin.beans;

public class HairSalonResult {
	/**
	 * count
	 */
	private int Count;
	/**
	 * message
	 */
	private String Message;
	/**
	 * result
	 */
	private int Result;
	/**
	 * data
	 */
	private HairData Data;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public String getMessage() {
		return Message == null ? "" : Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public HairData getData() {
		return Data;
	}

	public void setData(HairData data) {
		Data = data;
	}

}
