/*
 * Declares a file-backed image cache keyed by string, where a lookup returns a File and saves
 * accept either a Bitmap or a stream reported through a copy listener.
 */
package com.v210.image.cache.disc;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskCache{
	
	File getDirectory();
	File get(String key);
	boolean save(String key,Bitmap bitmap) throws IOException;
	boolean save(String key, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;
	boolean remove(String key);
	void clear();
	void close();
}
