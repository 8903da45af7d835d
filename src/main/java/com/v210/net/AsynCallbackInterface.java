/*
 * Declares download callbacks for a failure with message and exception, each downloaded bitmap,
 * and a completion flag.
 */
package com.v210.net;

import android.graphics.Bitmap;

public interface AsynCallbackInterface {
    public void onFail(String message, Exception e);

    public void onDownload(String url, Bitmap bitmap);

    public void DownloadComplate(boolean flag);
}
