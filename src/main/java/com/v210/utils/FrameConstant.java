/*
 * Holds process-wide mutable static state alongside fixed constants: network type codes plus the
 * current type, an image cache lifetime, client and package details, HTTP header names, display
 * metrics and a cookie list. ConfigLoader fills CONNECTION_TYPE, PACKAGE_VERSION and
 * ANDROID_OS_VER at startup. The remaining mutable fields stay null or zero until assigned.
 */
package com.v210.utils;

import android.util.DisplayMetrics;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class FrameConstant {
    // network type
    public static final int CONNECTON_NO_NET = 0;
    public static final int CONNECTON_WIFI = 1;
    public static final int CONNECTION_WAP = 2;
    public static final int CONNECTION_UNKNOW = 3;
    /**
     * Starts as no-net and is updated by ConfigLoader.getNetType.
     */
    public static int CONNECTION_TYPE = CONNECTON_NO_NET;
    // CACHE TIME
    public static final long IMAGE_CACHE_TIME = 1000 * 60 * 60 * 24 * 7;//ALIVE ONE WEEK
    // CLIENT INFO
    public static int PACKAGE_VER_CODE;
    /**
     * Set from the package versionName by ConfigLoader.loadDefaultConfig. It stays null if the
     * package lookup fails.
     */
    public static String PACKAGE_VERSION;
    public static String ANDROID_OS_VER;
    public static String OS_PARA;
    public static String CLIENT_KEY;
    public static String CHANNEL_ID;
    public static String IMAGE_URL;
    public static int APP_ID;
    public static String HEADER;
    public static String RefererURL;

    // HTTP CONNECTION ATTIBUTES
    public static final String UA = "User-Agent";
    public static final String AE = "Accept-Encoding";
    public static final String ACCEPT = "Accept-Charset";
    public static final String UTF8 = "UTF-8,*";

    // DISPLAY INFO
    public static DisplayMetrics DISPLAY = null;
    // PARA AND COMMA
    public static final String COMMA = ",";

    /**
     * Null until assigned, so readers must check before iterating.
     */
    public static List<Cookie> cookieList;
}
