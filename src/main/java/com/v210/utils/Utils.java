/*
 * Collects static helpers: looking up a screen's bars in R.xml.activity_list, comparing dotted
 * version strings, URL encoding, MD5 hex digests, Gson parsing, dp-to-pixel rounding, network and
 * Wi-Fi queries, APK install intents and simple dialogs. None of them keeps state. getCachePath
 * needs FrameApplication's instance to exist.
 */
package com.v210.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;
import com.v210.frame.FrameApplication;
import com.v210.frame.R;
import com.v210.frame.StartData;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static helpers of the framework.
 */
public class Utils {

	/**
	 * Looks className up in R.xml.activity_list. A class that is not listed gets a StartData
	 * with its own name and no bars.
	 */
	public static StartData getClassByName(Context context, String className) throws IOException {
		XmlResourceParser xp = context.getResources().getXml(R.xml.activity_list);
		try {
			// Walks the parser events. The first activity tag whose className matches is used, and
			// any attribute it lacks comes back null.
			for (int event = xp.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xp.next()) {
				if (event == XmlPullParser.START_TAG && "activity".equals(xp.getName())
						&& className.equals(xp.getAttributeValue(null, "className"))) {
					StartData data = new StartData();
					data.setClassName(className);
					data.setId(xp.getAttributeValue(null, "id"));
					data.setTitleBar(xp.getAttributeValue(null, "titleBar"));
					data.setNavBar(xp.getAttributeValue(null, "navBar"));
					data.setMenu(xp.getAttributeValue(null, "menu"));
					return data;
				}
			}
		} catch (XmlPullParserException e) {
			// Parse errors surface as IOException, which BaseActivity turns into a StartData with
			// no bars.
			throw new IOException(e.toString());
		} finally {
			// Runs on every exit, including the early return with a match.
			xp.close();
		}
		// A class that is not listed gets only its name, so it has no bars.
		StartData data = new StartData();
		data.setClassName(className);
		return data;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and adding 0.5 gives
		// 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the service is unavailable or no network is active.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static String getMacAdress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// Null when the Wi-Fi service or its connection info is unavailable.
		return info == null ? null : info.getMacAddress();
	}

	/**
	 * The folder for downloaded and cached files.
	 */
	public static String getCachePath() {
		// Ends with a separator so a file name can be appended directly.
		return FrameApplication.getInstance().getCacheDir().getAbsolutePath() + File.separator;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure gives an empty name.
			return "";
		}
	}

	/**
	 * True when version newer is above version current, compared number by number:
	 * "1.0.10" is above "1.0.9".
	 */
	public static boolean compareVersion(String newer, String current) {
		if (newer == null || current == null)
			return false;
		// Parts are compared as numbers, so "1.0.10" beats "1.0.9" at the third part, 10 against
		// 9.
		String[] a = newer.trim().split("\\.");
		String[] b = current.trim().split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// An absent part counts as 0, so "1.2" and "1.2.0" are equal and the method returns
			// false. A part that is not a number also counts as 0.
			int x = i < a.length ? toInt(a[i]) : 0;
			int y = i < b.length ? toInt(b[i]) : 0;
			if (x != y)
				return x > y;
		}
		// Equal versions are not newer.
		return false;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * URL-encodes s as UTF-8 for a query value.
	 */
	public static String encode(String s) {
		// A null value is encoded as empty text.
		if (s == null)
			return "";
		try {
			// URLEncoder turns spaces into + and other reserved characters into %XX codes of their
			// UTF-8 bytes.
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public static String UrlEncodeUnicode(String s) {
		return encode(s);
	}

	public static String getMd5(String s) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			// Each byte becomes two lower-case hex digits, giving 32 characters for the 16-byte
			// digest.
			for (byte b : md.digest(s.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// If hashing can't run, the input is returned unchanged.
			return s;
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * Parses a JSON reply into clazz; null when it can't be parsed.
	 */
	public static Object handle(String json, Class<?> clazz) {
		try {
			return new Gson().fromJson(json, clazz);
		} catch (RuntimeException e) {
			LogWriter.debugError("handle: " + e);
			return null;
		}
	}

	/**
	 * Hands the APK to the system installer.
	 */
	public static void installApk(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The new-task flag lets a context that is not an activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static ProgressDialog createProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		// The dialog is not cancelable, so the back key does not close it and the caller must
		// dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}

	public static AlertDialog createDlgWithBtn(Context context, String title, String msg,
			DialogInterface.OnClickListener positive, String positiveText,
			DialogInterface.OnClickListener negative, String negativeText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(positiveText, positive);
		// With a null negativeText, the dialog has only the positive button.
		if (negativeText != null)
			builder.setNegativeButton(negativeText, negative);
		return builder.create();
	}
}
