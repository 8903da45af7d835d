package com.v210.http;

import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.v210.frame.BaseActivity;

import java.net.HttpURLConnection;

/**
 * Performs a GET on urls[0] and uses Gson to parse a 200 body into clazzObj. The result goes to
 * onSuccess on the main thread; a failure goes to onFail there, with the status (0 when none
 * was read).
 */
public class HttpAsyncTask extends AsyncTask<String, Long, Object> {

    private Class<?> clazzObj;

    private BaseActivity context;
    private HttpAsyncCallback callback;
    private HttpAsyncOptionCallback opCallback;
    private int failCode;

    public HttpAsyncTask(Class<?> clazzt, HttpAsyncCallback call) {
        this(null, clazzt, call);
    }

    /**
     * ctx may be null when the two-argument constructor is used. It is only stored here.
     */
    public HttpAsyncTask(BaseActivity ctx, Class<?> clazzt, HttpAsyncCallback call) {
        context = ctx;
        clazzObj = clazzt;
        callback = call;
    }

    @Override
    protected void onPreExecute() {
        if (opCallback != null) {
            opCallback.beforeRequest(this);
        }
    }

    public HttpAsyncOptionCallback getOpCallback() {
        return opCallback;
    }

    public void setOpCallback(HttpAsyncOptionCallback opCallback) {
        this.opCallback = opCallback;
    }

    public HttpAsyncCallback getCallback() {

        return callback;
    }

    public BaseActivity getContext() {
        return context;
    }

    public void setContext(BaseActivity context) {
        this.context = context;
    }

    public void setCallback(HttpAsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (opCallback != null) {
            opCallback.onLoading(values);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callback != null) {
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onFail(failCode);
            }
        }
    }

    @Override
    protected Object doInBackground(String... urls) {
        Object result = null;
        try {
            HttpRequest request = HttpRequest.get(urls[0]);
            failCode = request.code();
            // Only exactly 200 counts as success. Other codes, other 2xx included, leave the result
            // null, which onPostExecute reports through onFail.
            if (failCode == HttpURLConnection.HTTP_OK) {
                String body = request.body();
                Gson gson = new Gson();
                result = gson.fromJson(body, clazzObj);
            }
        } catch (HttpRequest.HttpRequestException e) {
            result = null;
        } catch (JsonParseException e) {
            result = null;
        }
        return result;
    }
}
