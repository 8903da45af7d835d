/*
 * Carries a response with a result code, a message, a cover image URL and a publication value
 * stored as an int. The message and URL getters return "" for null, and the int fields read 0 when
 * absent.
 */
package cn.cyvolin.beans;

public class CoverImgBean {
	private int Result;
	private String Message;
	private String CoverUrl;
	private int PublicDate;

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

	public String getCoverUrl() {
		return CoverUrl == null ? "" : CoverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		CoverUrl = coverUrl;
	}

	public int getPublicDate() {
		return PublicDate;
	}

	public void setPublicDate(int publicDate) {
		PublicDate = publicDate;
	}
}
