package com.v210.http;

import android.os.AsyncTask;

/**
 * Optional hooks of an HttpAsyncTask or DownloadTask: before it runs, and its progress.
 */
public interface HttpAsyncOptionCallback {

    void beforeRequest(AsyncTask<?, ?, ?> task);

    void onLoading(Long... values);
}
