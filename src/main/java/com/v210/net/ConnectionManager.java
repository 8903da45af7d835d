/*
 * Turns a command id or a raw URL into a request object. For a command id, urlMatch reads the
 * app's R.xml.url resource and builds URLData from the first match element whose trimmed CommandID
 * equals the id, prefixing its Url with prefixUrl unless NoPrefix is true. Both paths then pass
 * the URLData through urlGetParam, which fills the {0}, {1} placeholders from a list, and wrap it
 * with the parameters and callback in an HttpRequest. A single shared instance is handed out by
 * getInstance.
 */
package com.v210.net;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.v210.frame.R;
import com.v210.utils.LogWriter;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConnectionManager {
	/**
	 * Read at match time and prepended to every Url whose entry lacks NoPrefix=true, so it must be
	 * set before those requests are created.
	 */
	public static String prefixUrl;
	private static ConnectionManager connManger = null;

	public static synchronized ConnectionManager getInstance() {
		if (connManger == null)
			connManger = new ConnectionManager();
		return connManger;
	}

	/**
	 * Walks the XML events until the document ends and returns at the first matching entry. It
	 * yields null when nothing matches or parsing fails, and the finally block closes the parser
	 * on every exit.
	 */
	public static URLData urlMatch(Activity activity, String commandId) {
		Resources r = activity.getApplication().getResources();
		XmlResourceParser xp = r.getXml(R.xml.url);
		URLData urlData;
		try {
			int eventType = xp.getEventType();
			String CommandMatchStr;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("match".equals(xp.getName())) {
						CommandMatchStr = xp.getAttributeValue(null, "CommandID");
						// Only the attribute is trimmed: the id passed in must match exactly, and
						// the untrimmed attribute is the value that gets stored.
						if (CommandMatchStr.trim().equals(commandId)) {
							urlData = new URLData();
							urlData.setCommandID(CommandMatchStr);
							urlData.setParserBeanName(xp.getAttributeValue(
									null, "ParserBean"));
							urlData.setExpires(Integer.parseInt(xp
									.getAttributeValue(null, "Expires")));
							urlData.setNetType(xp.getAttributeValue(null,
									"NetType"));
							boolean noPrefix = xp.getAttributeBooleanValue(
									null, "NoPrefix", false);
							if (noPrefix) {
								urlData.setUrl(xp.getAttributeValue(null, "Url"));
							} else {
								urlData.setUrl(prefixUrl
										+ xp.getAttributeValue(null, "Url"));
							}
							return urlData;
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					LogWriter.debugInfo("ParserXML unknow type!");
					break;
				}
				eventType = xp.next();
			}
		} catch (XmlPullParserException e) {
			LogWriter.debugError("XmlPullParserException : "+e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			LogWriter.debugError("IOException : "+e.toString());
			e.printStackTrace();
		}finally{
		     xp.close();
        }
		return null;
	}

	private ConnectionManager() {
	}

	/**
	 * The shorter overloads pass null for the lists they omit.
	 */
	public BaseRequest createRequest(Activity activity,
			RequestCallback requestCallback, String commandID) {
		return createRequest(activity, requestCallback, commandID, null, null);
	}

	public BaseRequest createRequest(Activity activity,
			RequestCallback requestCallback, String commandID,
			List<RequestParameter> parameter) {
		return createRequest(activity, requestCallback, commandID, parameter, null);
	}

    public BaseRequest createRequest(Activity activity,
                                     RequestCallback requestCallback, String commandID,
                                     List<RequestParameter> parameter, List<String> urlParam) {
        URLData url = null;
        url = urlMatch(activity, commandID);
        // With no match, the callback, if present, receives a failure, and a plain BaseRequest is
        // returned so callers never get null.
        if (url == null) {
            LogWriter.debugError("No URL match for CommandID : " + commandID);
            if (requestCallback != null)
                requestCallback.onFail(new RequestException(17, "非法参数异常!"));
            return new BaseRequest();
        }
        LogWriter.debugInfo("URL :" + url.getUrl());
        urlGetParam(urlParam, url);
        return new HttpRequest(url, parameter,
                requestCallback);
    }

    public BaseRequest createRequest(RequestCallback requestCallback,
			String url, List<String> urlParam, String requestType) {
		// The argument order changes here: urlParam is passed last to the five-argument overload.
		return createRequest(requestCallback, url, requestType, null, urlParam);
	}

	public BaseRequest createRequest(RequestCallback requestCallback,
			String url, String requestType) {
		return createRequest(requestCallback, url, requestType, null);
	}

	public BaseRequest createRequest(RequestCallback requestCallback,
			String url, String requestType, List<RequestParameter> parameter) {
		return createRequest(requestCallback, url, requestType, parameter, null);
	}

    /**
     * 按给定URL创建请求
     *
     * @param requestCallback
     * @param url
     * @param requestType
     * @param parameter
     * @param urlParam
     * @return
     */
    public BaseRequest createRequest(RequestCallback requestCallback,
                                     String url, String requestType, List<RequestParameter> parameter, List<String> urlParam) {
        // Requests built from a raw URL get the command id "0000", and requestType fills the net
        // type that XML entries take from NetType.
        URLData urlData = new URLData();
        urlData.setUrl(url);

        urlGetParam(urlParam, urlData);
        urlData.setNetType(requestType);
        urlData.setCommandID("0000");

        return new HttpRequest(urlData, parameter,
                requestCallback);
    }

    /**
	 * 遍历URLParam，将{i}替换为Param字串
	 * @param urlParam
	 * @param urlData
	 */
	private void urlGetParam(List<String> urlParam, URLData urlData) {
		// For each index i, replaces the first "{i}" in the URL as it reads after earlier
		// substitutions, and skips items whose placeholder is absent. For example, "/u/{0}/p/{1}"
		// with ["7","x"] becomes "/u/7/p/x", while a second "{0}" would stay. A null or empty list
		// leaves the URL untouched.
		if (urlParam == null || urlParam.size() <= 0) {
			return;
		}
		StringBuffer sBuffer = new StringBuffer();
		StringBuffer urlBuffer = new StringBuffer(urlData.getUrl());
		String s;
		for (int i = 0; i < urlParam.size(); i++) {
			sBuffer.append("{" + i + "}");
			int start = urlBuffer.indexOf(sBuffer.toString());
			if (start == -1) {
				// The buffer is cleared on both paths, so each iteration builds only its own
				// placeholder.
				sBuffer.delete(0, sBuffer.toString().length());
				continue;
			}
			int len = sBuffer.length();
			s = urlParam.get(i).toString();
			urlBuffer.replace(start, start + len, s);
			sBuffer.delete(0, sBuffer.toString().length());
		}
		LogWriter.debugInfo("URL Param 处理之后:" + urlBuffer.toString());
		urlData.setUrl(urlBuffer.toString());
	}
}
