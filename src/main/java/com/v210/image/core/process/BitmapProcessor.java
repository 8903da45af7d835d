/*
 * Declares a single step that takes a Bitmap and returns a processed Bitmap.
 */
package com.v210.image.core.process;

import android.graphics.Bitmap;

public interface BitmapProcessor {
	
	Bitmap process(Bitmap bitmap);

}
