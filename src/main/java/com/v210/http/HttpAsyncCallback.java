package com.v210.http;

/**
 * Result of an HttpAsyncTask or DownloadTask: the parsed object or file, or the failing status.
 */
public interface HttpAsyncCallback {

    void onSuccess(Object result);

    void onFail(int code);
}
