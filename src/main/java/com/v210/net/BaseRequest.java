/*
 * Holds the configuration and shared state of an HTTP request, and run() is empty here. Some
 * static state is shared by all requests: one DefaultHttpClient, a cookie list copied from its
 * cookie store by getCookies, and a server date paired with the local time it was recorded, so
 * getServerDate can extrapolate. Per-request fields keep the URL, headers, parameters, timeouts,
 * callback and the last HttpResponse.
 */
package com.v210.net;

import android.annotation.SuppressLint;

import com.v210.utils.LogWriter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class BaseRequest implements Runnable {

	public static final String REQUEST_POST = "post";
	public static final String REQUEST_GET = "get";
	protected static List<SerializableCookie> cookieList = null;

	/**
	 * Creates an empty list lazily, so callers never get null, even after setCookieList(null).
	 */
	public static synchronized List<SerializableCookie> getCookieList() {
		if (cookieList == null)
			cookieList = new ArrayList<SerializableCookie>();
		return cookieList;
	}

	/**
	 * Last known server time; timeElapse holds the local currentTimeMillis from when it was
	 * recorded, and 0 means there is no reference yet.
	 */
	protected static Date serverDate;
	private static long timeElapse = 0;

	/**
	 * Adds the local time elapsed since recording to serverDate: if 12:00:00 was recorded at local
	 * 1,000,000 ms and this is called at 1,005,000 ms, it returns 12:00:05. It returns null when
	 * there is no server date, though the first call still sets timeElapse.
	 */
	public static Date getServerDate() {
		if (timeElapse == 0)
			timeElapse = System.currentTimeMillis();
		if (serverDate != null) {
			return new Date(serverDate.getTime() + System.currentTimeMillis()
					- timeElapse);
		}
		return null;
	}

	public static synchronized void setCookieList(List<SerializableCookie> cookieList) {
		BaseRequest.cookieList = cookieList;
	}

	/**
	 * Restarts the elapsed-time reference at the moment the new date is stored.
	 */
	public static void setServerDate(Date serverDate) {
		BaseRequest.serverDate = serverDate;
		timeElapse = System.currentTimeMillis();
	}

	/**
	 * isSupportGzip() and setSupportGzip() use the private supportGzip field, not this one.
	 */
	protected boolean isSupportGzip = true;
	protected boolean cacheRequestData = true;

    /**
     * ConnectionManager likewise gives "0000" to requests built from a raw URL.
     */
    protected String commandID = "0000";

	/** http请求超时时间 */
	protected int connectTimeout = 20000;

    protected ParserInterface handler = null;

    /**
     * Created by the first addHttpHeader call and copied onto a request by setHttpHeaders.
     */
    protected Map<String, String> headers = null;

	protected List<RequestParameter> parameter = null;

	protected boolean postUI = true;
	/** http读取超时时间 */
	protected int readTimeout = 20000;

    protected String realUrl = null;

	protected String refererURL = null;

	protected HttpUriRequest request = null;

    protected RequestCallback requestCallback = null;

	/**
	 * getAllHeaders returns null and setServerDate returns early while this is unset.
	 */
	protected HttpResponse response = null;
    /**
     * Shared by every request; getCookies dereferences it, so it must be assigned first.
     */
    protected static DefaultHttpClient httpClient;

    protected String url = null;

    private boolean useReferer = false;

    private boolean supportGzip = true;

	public synchronized void saveCookie() {
	}

	/**
	 * 增加HTTP头
	 */
	public void addHttpHeader(String Tag, String Value) {

		if (headers == null)
			headers = new HashMap<String, String>();
		// A repeated tag overwrites its earlier value.
		headers.put(Tag, Value);
	}

	/**
	 * 获取服务器响应结果的全部HTTP头
	 * 
	 * @return
	 */
	public Header[] getAllHeaders() {
		if (response != null) {
			return response.getAllHeaders();
		} else {
			return null;
		}
	}

	/**
	 * 提取HTTP CookieStore里面的cookie，并放入HTTPCookie链表中
	 */
	public void getCookies() {
		List<Cookie> cookies = httpClient.getCookieStore().getCookies();
		// A new list replaces the shared one, so anyone holding the previous list keeps an
		// unchanged snapshot.
		List<SerializableCookie> cookieList = new ArrayList<SerializableCookie>();
		if (cookies != null) {
			for (Cookie c : cookies) {
				cookieList.add(new SerializableCookie(c));
			}
		}

		setCookieList(cookieList);
	}

	public String getRealUrl() {
		return realUrl;
	}

	/**
	 * 获取当前请求的RefererURL地址
	 * 
	 * @return
	 */
	public String getRefererURL() {
		return refererURL;
	}

	/**
	 * 获取HTTP请求的原文
	 * 
	 * @return
	 */
	public HttpUriRequest getRequest() {
		return request;
	}

	public String getUrl() {
		return url;
	}

	public boolean isCacheRequestData() {
		return cacheRequestData;
	}

	public boolean isPostUI() {
		return postUI;
	}

	public boolean isUseReferer() {
		return useReferer;
	}

	/**
	 * ConnectionManager returns a plain BaseRequest when no URL matches a command id, so running
	 * that request does nothing.
	 */
	public void run() {
	}

	public void setCacheRequestData(boolean isCache) {
		cacheRequestData = isCache;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setHandler(ParserInterface h) {
		this.handler = h;
	}

	/**
	 * 将Http头加入到request中。
	 * 
	 * @param httpMessage
	 */
	protected void setHttpHeaders(HttpUriRequest httpMessage) {
		if (httpMessage == null || this.headers == null) {
			return;
		}
		for (Map.Entry<String, String> entry : this.headers.entrySet()) {
			// Null keys are skipped; addHeader appends, so a header of the same name already on
			// the message stays.
			if (entry.getKey() != null) {
				httpMessage.addHeader(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * 是否需要在UI线程抛回数据
	 * 
	 * @param postUI
	 */
	public void setPostUI(boolean postUI) {
		this.postUI = postUI;
	}

	/**
	 * 设置读取超时时间
	 * 
	 * @param readTimeout
	 */
	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public void setRealUrl(String Url) {
		realUrl = Url;
	}

	/**
	 * 设置当前请求的RefererURL地址
	 * 
	 * @param url
	 */
	public void setRefererURL(String url) {
		this.refererURL = url;
	}

	public void setRequestCallback(RequestCallback requestCallback) {
		this.requestCallback = requestCallback;
	}

	public void setRequestParameter(List<RequestParameter> parameter) {
		this.parameter = parameter;
	}

	/**
	 * 设置服务器时间
	 * 
	 * 日期返回格式为"EEE, d MMM yyyy HH:mm:ss z" RFC 1123支持
	 */
    @SuppressLint("SimpleDateFormat")
    public void setServerDate() {
        if (response == null)
            return;
        Header header = response.getLastHeader("Date");
        if (header == null) {
            LogWriter.debugError("服务器头信息中无日期数据!");
            return;
        }
        String serverDateString = header.getValue();
        if (serverDateString == null || serverDateString.equals(""))
            return;
        // Locale.ENGLISH lets English day and month names parse whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        try {
            // This changes the default zone for the whole process, not only for this parse.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
            //设置系统默认时区
            BaseRequest.serverDate = sdf.parse(serverDateString);
            // Writes the same static pair as setServerDate(Date), so later getServerDate calls
            // count from this response.
            BaseRequest.timeElapse = System.currentTimeMillis();
        }catch(ParseException pe) {
            // On failure the previous server date and timestamp stay as they were.
            LogWriter.debugError("Parser Server date Error:"+pe.toString());
            LogWriter.debugError("Server Date String = "+ serverDateString);
        }
    }

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUseReferer(boolean useReferer) {
		this.useReferer = useReferer;
	}

	public boolean isSupportGzip() {
		return supportGzip;
	}

	public void setSupportGzip(boolean supportGzip) {
		this.supportGzip = supportGzip;
	}
}
