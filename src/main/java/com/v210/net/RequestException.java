package com.v210.net;

/**
 * A failed request: the HTTP status, or one of the framework's codes (6 encoding, 8 reading,
 * 9 no callback, 16 unparsable JSON, 17 illegal argument).
 */
public class RequestException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public RequestException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
