/*
 * Declares a callback that reports current and total progress while one image URI loads.
 */
package com.v210.image.core.listener;

import android.view.View;

public interface ImageLoadingProgressListener {

	void onProgressUpdate(String imageUri, View view, int current, int total);
}
