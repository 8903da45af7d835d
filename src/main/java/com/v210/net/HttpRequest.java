/*
 * Runs one HTTP GET or POST inside run(), after first trying a cached response string for the same
 * URL, which is parsed and delivered without touching the network. On a cache miss it builds the
 * request with timeouts, POST form parameters, custom headers and stored cookies. It executes the
 * request on a static pooled client shared by every instance, unzips the body when needed, caches
 * it, parses it with the handler and reports the outcome to the RequestCallback. The callback runs
 * on handlerMessage's thread when isPostUI() is true, otherwise on the thread running run().
 * saveCookie merges the client's cookies into the list kept by BaseRequest, which later requests
 * send back.
 */
package com.v210.net;

import android.os.Handler;
import android.util.Log;

import com.v210.frame.FrameApplication;
import com.v210.utils.FrameConstant;
import com.v210.utils.LogWriter;
import com.v210.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpRequest extends BaseRequest {

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this request, so
     * UI-posted callbacks run on that thread, and construction on a thread without a Looper
     * throws.
     */
    private final Handler handlerMessage = new Handler();
    private URLData urlData = null;

    public HttpRequest(URLData data, final List<RequestParameter> p,  final RequestCallback callBack) {
        urlData = data;
        // The parser is set only here; with a null handler, run() skips parsing and delivers the
        // raw body bytes.
        if(!urlData.getCommandID().equals(commandID)) {
            this.handler = ParseHandler.getInstance();
        }

        this.url = urlData.getUrl();
        this.parameter = p;
        this.requestCallback = callBack;
        this.commandID = urlData.getCommandID();
        this.headers = new HashMap<String, String>();

        if (HttpRequest.httpClient == null) {
            // Requests run on several pool threads at once, so the client keeps a pool of
            // connections rather than a single one.
            PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
            // Up to 8 simultaneous connections to the same host and port.
            connections.setDefaultMaxPerRoute(8);
            HttpRequest.httpClient = new DefaultHttpClient(connections);
        }
    }

    /**
     * Returns true only when caching is on, a handler exists and the cache holds a non-empty
     * string for this URL; run() then stops without a network call. Unlike the network path, a
     * null parse result is still passed to onSuccess here.
     */
    private boolean getCacheJsonObj() {
        boolean fromCache = false;
        if (cacheRequestData && this.handler != null) {
            Object obj = FrameApplication.getInstance().getFileCache().getAsString(url);
            if (obj != null && obj instanceof String) {
                final String ret = (String) obj;

                if (ret != null && !"".equals(ret)) {

                    LogWriter.warnInfo("Get Json from cache :\r\n " + ret);
                    //解析
                    final Object parsed = handler.handle(ret, urlData);
                    //返回界面
                    if (requestCallback != null) {
                        if (isPostUI()) {
                            handlerMessage.post(new Runnable() {

                                @Override
                                public void run() {
                                    requestCallback.onSuccess(parsed);
                                }
                            });
                        } else {
                            requestCallback.onSuccess(parsed);
                        }
                    }

                    fromCache = true;
                }
            }
        }
        return fromCache;
    }

    /**
     * Delivers a failure on the same thread choice as a success: posted through handlerMessage
     * when isPostUI() is true, otherwise on the calling thread.
     */
    private void postError(final RequestException exception) {
        if (isPostUI()) {
            handlerMessage.post(new Runnable() {

                @Override
                public void run() {
                    requestCallback.onFail(exception);
                }
            });
        } else {
            requestCallback.onFail(exception);
        }
    }

    @Override
    public void run() {
        try {
            if (getCacheJsonObj()) {
                LogWriter.d("Cache", "Get data from cache!");
                return;
            }

            // The net type must be exactly "get" or "post" (case-sensitive); any other value logs
            // and returns without notifying the callback.
            if (this.urlData.getNetType().equals("get")) {
                request = new HttpGet(url);
            } else if (this.urlData.getNetType().equals("post")) {
                request = new HttpPost(url);
            } else {
                LogWriter.debugError("Error: Unknow Http request type ");
                return;
            }
            LogWriter.d(url, "Request Type =" + urlData.getNetType());

            LogWriter.d("AsyncHttpGet url :" + url);

            // On a WAP connection, both timeouts are forced to 30 000 ms, whatever was set before.
            if (FrameConstant.CONNECTION_TYPE == FrameConstant.CONNECTION_WAP) {
                this.connectTimeout = 30 * 1000;
                this.readTimeout = 30 * 1000;
            }

            request.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
            request.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    readTimeout);

            // Builds a URL-encoded string such as "a=1&b=2" that is used only for logging; the
            // request body itself comes from the list below.
            StringBuffer paramBuffer = new StringBuffer();
            if (parameter != null && parameter.size() > 0) {
                List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
                for (RequestParameter p : parameter) {
                    list.add((new BasicNameValuePair(p.getName(), p.getValue())));
                    if (paramBuffer.length() == 0) {
                        paramBuffer.append(p.getName() + "="
                                + Utils.UrlEncodeUnicode(p.getValue()));
                    } else {
                        paramBuffer.append("&" + p.getName() + "="
                                + Utils.UrlEncodeUnicode(p.getValue()));
                    }
                }

                // Parameters go into a UTF-8 form entity, so a POST sends them as
                // application/x-www-form-urlencoded.
                if (urlData.getNetType().equals("post")) {
                    UrlEncodedFormEntity uf = new UrlEncodedFormEntity(list,
                            "UTF-8");
                    ((HttpPost) request).setEntity(uf);

                    LogWriter.d(url, "Post param =" + paramBuffer.toString());

                } else {
                    LogWriter.debugError("Http get can not set Entity!");
                    return;
                }

            }

            // Cleared on every run so headers from an earlier execution of this object don't carry
            // over.
            headers.clear();
            headers.put("platform", "android");
            headers.put("clientVersion", FrameApplication.clientVersion);
            headers.put("sid", FrameApplication.getSID());
            Log.i("FrameApplication.sid", "" + FrameApplication.getSID());

            headers.put("sourceId", FrameApplication.sourceId);
            // The stored login-client preference, an int, is sent as its decimal string.
            headers.put("client",
                    "" + FrameApplication.getInstance().getPrefsManager().getInt("user_Login_Client"));
            headers.put("Accept-Charset", "UTF-8,*");
            headers.put("macAddress", FrameApplication.macAddress);
            LogWriter.d("macAddress = ", FrameApplication.macAddress);
            if (this.isSupportGzip()) {
                LogWriter.d(url, "Using gzip");
                headers.put("Accept-Encoding", "gzip");
            }

            // An explicitly set refererURL wins; otherwise the FrameConstant default is sent.
            if (this.isUseReferer()) {
                if (this.refererURL != null) {
                    LogWriter.d(url, "Referer=" + this.refererURL);
                    headers.put("Referer", refererURL);
                } else
                    headers.put("Referer", FrameConstant.RefererURL);
            }

            setHttpHeaders(request);

            // Replaces the shared client's cookie store with a new one built from the stored list,
            // which affects every request using the static client.
            if (BaseRequest.getCookieList() != null && BaseRequest.getCookieList().size() > 0) {
                BasicCookieStore cs = new BasicCookieStore();
                cs.addCookies(BaseRequest.getCookieList().toArray(new Cookie[0]));
                HttpRequest.httpClient.setCookieStore(cs);
            }

            LogWriter.d("Start Request " + url);
            long start = System.currentTimeMillis();

            response = HttpRequest.httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            LogWriter.d("Get data used time ="
                    + String.valueOf(System.currentTimeMillis() - start)
                    + "ms\r\n" + url);
            // Only 200 counts as success; any other status, including other 2xx codes, becomes a
            // RequestException that carries the status code.
            if (statusCode == HttpStatus.SC_OK) {
                start = System.currentTimeMillis();
                this.setServerDate();
                final ByteArrayOutputStream content = new ByteArrayOutputStream();
                try {
                    String ret = null;
                    // With a parser the body is decoded to a string; without one, the raw
                    // ByteArrayOutputStream itself is passed to onSuccess.
                    if (handler != null) {

                        LogWriter.d("Parser data start " + url);

                        if (response.getEntity().getContentEncoding() != null
                                && response.getEntity().getContentEncoding().getValue() != null) {
                            // Matched with contains, so a value such as "x-gzip" also takes this
                            // path; both the gzip wrapper and the raw stream are closed by the
                            // nested finally blocks.
                            if (response.getEntity().getContentEncoding().getValue().contains("gzip")) {
                                InputStream in = response.getEntity().getContent();
                                try {
                                    InputStream is = new GZIPInputStream(in);
                                    try {
                                        ret = inputStreamToString(is);
                                    } finally {
                                        is.close();
                                    }
                                } finally {
                                    in.close();
                                }
                            } else {
                                response.getEntity().writeTo(content);
                                // Decoded with the platform default charset and trimmed of
                                // surrounding whitespace.
                                ret = new String(content.toByteArray()).trim();
                            }
                        } else {
                            response.getEntity().writeTo(content);
                            ret = new String(content.toByteArray()).trim();
                        }

                        // The decoded text is stored under the URL with urlData's expiry, so the
                        // next request can be served by getCacheJsonObj.
                        if (cacheRequestData) {
                            FrameApplication.getInstance().getFileCache().put(url, ret, urlData.getExpires());
                        }
                        LogWriter.debugInfo("Receive Data \r\n" + ret);
                        final Object obj = handler.handle(ret, urlData);

                        LogWriter.d("Parser data end ,Object Created"
                                + String.valueOf(System.currentTimeMillis()
                                - start) + " "
                                + url);
                        // Success needs both a callback and a non-null parse result; with no
                        // callback the error is only logged, and a null result is reported as code
                        // 16.
                        if (requestCallback != null && obj != null) {
                            if (isPostUI()) {
                                handlerMessage.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        requestCallback.onSuccess(obj);
                                    }
                                });
                            } else {
                                requestCallback.onSuccess(obj);
                            }
                        } else {
                            if (requestCallback == null) {
                                RequestException exception = new RequestException(
                                        9, "回调处理器为空!");
                                LogWriter
                                        .debugError("Request Callback is null!"
                                                + exception.getMessage());
                            } else if (obj == null
                                    || "".equals(obj.toString())) {
                                RequestException exception = new RequestException(
                                        16, "JSON 数据读取异常!");
                                postError(exception);
                            }
                        }
                    } else {
                        response.getEntity().writeTo(content);
                        if (isPostUI()) {
                            handlerMessage.post(new Runnable() {

                                @Override
                                public void run() {
                                    requestCallback.onSuccess(content);
                                }
                            });
                        } else {
                            requestCallback.onSuccess(content);
                        }
                    }
                } finally {
                    // Closing a ByteArrayOutputStream has no effect on its data, so a callback
                    // posted to run later can still read content.
                    if (content != null) {
                        content.close();
                    }

                }
            } else {
                // The unread body would keep the connection from going back to the pool.
                EntityUtils.consumeQuietly(response.getEntity());
                RequestException exception = new RequestException(statusCode,
                        "请求返回值异常");
                postError(exception);
                LogWriter.debugError("HttpRequest  request to url :" + url
                        + "  onFail  \r\n Http error code =" + statusCode + exception.getMessage());
            }

        } catch (IllegalArgumentException e) {
            RequestException exception = new RequestException(17, "非法参数异常!");
            postError(exception);
            LogWriter.debugError("HttpRequest  request to url :" + url
                    + "  onFail  " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            RequestException exception = new RequestException(6, "编码错误");
            postError(exception);

            LogWriter.debugError("AsyncHttpGet  request to url :" + url
                    + "  UnsupportedEncodingException  " + e.getMessage());
        } catch (IOException e) {
            RequestException exception = new RequestException(8, "数据读取异常");
            postError(exception);
            LogWriter.debugError("AsyncHttpGet  request to url :" + url
                    + "  IOException  " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void saveCookie() {
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();
        List<SerializableCookie> serializableCookies = new ArrayList<SerializableCookie>();
        if (cookies != null && cookies.size() > 0) {
            for (Cookie c : cookies) {
                serializableCookies.add(new SerializableCookie(c));
            }
        } else {
            return;
        }

        if (serializableCookies == null || serializableCookies.size() <= 0) {
            return;
        }
        List<SerializableCookie> cookiesInPhone = BaseRequest.getCookieList();
        ArrayList<SerializableCookie> cookList = new ArrayList<SerializableCookie>();

        if (cookiesInPhone != null) {
            // keep stored cookies only when the server did not send a cookie with the same name
            boolean exist = false;
            // exist is reset after each stored cookie so the next one starts unmatched.
            for (SerializableCookie c : cookiesInPhone) {
                for (SerializableCookie sCookie : serializableCookies) {
                    if (c.getName().trim().equals(sCookie.getName().trim())) {
                        exist = true;
                        break;
                    }
                }

                if (exist) {
                    exist = false;
                } else {
                    cookList.add(c);
                }

            }

            serializableCookies.addAll(cookList);
            BaseRequest.setCookieList(serializableCookies);
        } else {
            BaseRequest.setCookieList(serializableCookies);
        }
    }

    /**
     * Copies the stream one byte at a time until -1, then decodes the bytes with the platform
     * default charset; the caller closes the stream.
     */
    public static String inputStreamToString(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int b = is.read(); b != -1; b = is.read()) {
            baos.write(b);
        }
        return baos.toString();
    }
}
