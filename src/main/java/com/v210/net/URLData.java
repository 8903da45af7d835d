package com.v210.net;

/**
 * One command of R.xml.url: its id, the bean the reply is parsed into, the cache time in seconds,
 * the HTTP method ("get" or "post") and the full url.
 */
public class URLData {
	private String commandID;
	private String parserBeanName;
	private int expires;
	private String netType;
	private String url;

	public String getCommandID() {
		return commandID;
	}

	public void setCommandID(String commandID) {
		this.commandID = commandID;
	}

	public String getParserBeanName() {
		return parserBeanName;
	}

	public void setParserBeanName(String parserBeanName) {
		this.parserBeanName = parserBeanName;
	}

	public int getExpires() {
		return expires;
	}

	public void setExpires(int expires) {
		this.expires = expires;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
