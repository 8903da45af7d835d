/*
 * Holds a version check reply: current version, update URL, an int update type, an int Result, a
 * message and a QR URL. getQRUrl returns its field unchecked, so it can be null, while the other
 * String getters return "" for null.
 */
package cn.cyvolin.beans;

public class VersonBean {


	private String CurrentVersion;
	private String UpdateUrl;
	/**
	 * UpdateType and Result have no named values in this class; both read 0 when absent.
	 */
	private int UpdateType;
	private int Result;

	private String Message;
	private String QRUrl;

	public String getQRUrl() {
		return QRUrl;
	}

	public void setQRUrl(String qRUrl) {
		this.QRUrl = qRUrl;
	}

	public String getCurrentVersion() {
		return CurrentVersion == null ? "" : CurrentVersion;
	}

	public void setCurrentVersion(String currentVersion) {
		CurrentVersion = currentVersion;
	}

	public String getUpdateUrl() {
		return UpdateUrl == null ? "" : UpdateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		UpdateUrl = updateUrl;
	}

	public int getUpdateType() {
		return UpdateType;
	}

	public void setUpdateType(int updateType) {
		UpdateType = updateType;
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
}
