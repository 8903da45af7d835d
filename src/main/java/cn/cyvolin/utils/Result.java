package cn.cyvolin.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the string Alipay's pay call hands back, of the form
 * resultStatus={9000};memo={...};result={...}. getResult gives the status code ("9000" = paid).
 */
public class Result {

	private static final Pattern STATUS = Pattern.compile("resultStatus=\\{([^}]*)\\}");

	private final String raw;
	private final String resultStatus;

	public Result(String raw) {
		this.raw = raw == null ? "" : raw;
		Matcher m = STATUS.matcher(this.raw);
		resultStatus = m.find() ? m.group(1).trim() : this.raw.trim();
	}

	/** The resultStatus code, or the whole string when it has no resultStatus part. */
	public String getResult() {
		return resultStatus;
	}

	@Override
	public String toString() {
		return raw;
	}
}
