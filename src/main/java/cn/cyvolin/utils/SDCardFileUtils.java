package cn.cyvolin.utils;

import android.os.Environment;

/**
 * Where the app keeps its files on external storage.
 */
public class SDCardFileUtils {

	/** The external storage folder ending in "/", or null when no storage is mounted. */
	public static String getSDCardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		String path = Environment.getExternalStorageDirectory().getPath();
		return path.endsWith("/") ? path : path + "/";
	}
}
