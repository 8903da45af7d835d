/*
 * Copies every field of a cookie into a Serializable object at construction. This lets a cookie be
 * written with Java serialization and read back as a Cookie.
 */
package com.v210.net;

import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;

/**
 * A copy of a client cookie that can be kept between requests and handed back to a cookie store.
 */
public class SerializableCookie implements Cookie, Serializable {
	private static final long serialVersionUID = 1L;
	private final String name;
	private final String value;
	private final String comment;
	private final String domain;
	private final String path;
	private final Date expiryDate;
	private final int[] ports;
	private final boolean secure;
	private final int version;

	public SerializableCookie(Cookie cookie) {
		name = cookie.getName();
		value = cookie.getValue();
		comment = cookie.getComment();
		domain = cookie.getDomain();
		path = cookie.getPath();
		expiryDate = cookie.getExpiryDate();
		ports = cookie.getPorts();
		secure = cookie.isSecure();
		version = cookie.getVersion();
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getComment() {
		return comment;
	}

	/**
	 * The comment URL is not copied and always reads as null.
	 */
	public String getCommentURL() {
		return null;
	}

	public Date getExpiryDate() {
		return expiryDate;
	}

	/**
	 * A cookie without an expiry date counts as a session cookie.
	 */
	public boolean isPersistent() {
		return expiryDate != null;
	}

	public String getDomain() {
		return domain;
	}

	public String getPath() {
		return path;
	}

	public int[] getPorts() {
		return ports;
	}

	public boolean isSecure() {
		return secure;
	}

	public int getVersion() {
		return version;
	}

	public boolean isExpired(Date date) {
		// A cookie with no expiry date never expires. An expiry equal to date already counts as
		// expired.
		return expiryDate != null && expiryDate.getTime() <= date.getTime();
	}
}
