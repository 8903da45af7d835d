/*
 * Fetches the URL in params[0] with an HTTP GET on a background thread and saves the body to a new
 * temp file. The option callback hears beforeRequest first, then one progress call once the body
 * is saved. On the main thread, the main callback then gets the file, or onFail with the last
 * status read.
 */
package com.v210.http;

import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.io.IOException;

public class DownloadTask extends AsyncTask<String, Long, File> {

    private HttpAsyncCallback callback;
    private HttpAsyncOptionCallback opCallback;
    private int failCode;

    public void setCallback(HttpAsyncCallback callback) {
        this.callback = callback;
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

    @Override
    protected File doInBackground(String... params) {
        File file = null;
        try {
            // Only the first parameter is fetched; any further URLs are ignored.
            HttpRequest request = HttpRequest.get(params[0]);
            // failCode stays 0 when the request throws before a status is read.
            failCode = request.code();
            // A non-ok status leaves the file null, which onPostExecute reports through onFail.
            if (request.ok()) {
                // The file gets a generated name in the default temp directory, and the task never
                // deletes it, so the file belongs to whoever receives it in onSuccess.
                file = File.createTempFile("download", ".tmp");
                request.receive(file);
                // Progress is published once, after the whole body is written, as the file's byte
                // count rather than as incremental updates.
                publishProgress(file.length());
            }
        } catch (HttpRequest.HttpRequestException exception) {
            // onFail is reported from onPostExecute on the main thread.
            return null;
        } catch (IOException e) {
            // If the server answered 200 but the temp file could not be created, failCode already
            // holds 200, so onFail receives 200.
            return null;
        }
        return file;
    }

    @Override
    protected void onPreExecute() {
        if (opCallback != null) {
            opCallback.beforeRequest(this);
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (opCallback != null) {
            opCallback.onLoading(values);
        }
    }

    @Override
    protected void onPostExecute(File result) {
        // With no callback set, the result is dropped, and a downloaded temp file stays on disk.
        if (callback != null) {
            if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onFail(failCode);
            }
        }
    }
}
