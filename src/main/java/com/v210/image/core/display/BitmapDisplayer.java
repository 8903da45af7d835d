/*
 * Declares one callback that shows a loaded Bitmap in an ImageAware target and is told where the
 * bitmap came from.
 */
package com.v210.image.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface BitmapDisplayer {
	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
