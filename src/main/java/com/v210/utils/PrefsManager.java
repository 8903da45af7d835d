/*
 * Wraps one private preferences file, frame_prefs, with typed getters that supply fixed defaults
 * and setters that save each value at once.
 */
package com.v210.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. Missing values read as "", 0 or false (true through getBooleanDefaultTrue).
 */
public class PrefsManager {
	private final SharedPreferences prefs;

	public PrefsManager(Context context) {
		prefs = context.getSharedPreferences("frame_prefs", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes synchronously on the calling thread, so the value is on disk when the put
		// returns.
		prefs.edit().putString(key, value).commit();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public boolean getBooleanDefaultTrue(String key) {
		return prefs.getBoolean(key, true);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
