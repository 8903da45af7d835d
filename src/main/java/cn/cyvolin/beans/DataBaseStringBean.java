/*
 * Generic response holding a result code, a message, a count and the payload as a single string
 * that the caller decodes itself. getData and getMessage return "" for null.
 */
package cn.cyvolin.beans;

public class DataBaseStringBean {

	/** 返回数据 */
	private String Data;
	/** 返回结果 */
	private int Result;
	/** 错误信息 */
	private String Message;

	private int Count;

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public String getData() {
		return Data == null ? "" : Data;
	}

	public void setData(String data) {
		Data = data;
	}

	public String getMessage() {
		return Message == null ? "" : Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}
}
