/*
 * Gathers startup configuration into shared static fields: network type, channel source ID, MAC
 * address, package and OS versions, server URL prefix, analytics settings and cache path.
 * loadDefaultConfig drives the process, calling getNetType, getSourceID (which uses replaceBlank)
 * and loadConfig in turn. It writes the results into FrameConstant, FrameApplication and
 * ConnectionManager.
 */
package com.v210.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.net.NetworkInfo;
import android.os.Build;

import com.baidu.mobstat.StatService;
import com.v210.frame.FrameApplication;
import com.v210.frame.R;
import com.v210.net.ConnectionManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigLoader {
    static XmlResourceParser xmlParser = null;

    /**
     * Maps the active network to one of FrameConstant's codes, stores it in the shared
     * CONNECTION_TYPE and returns it. A null NetworkInfo yields CONNECTON_NO_NET, while a type
     * named neither WIFI nor MOBILE leaves the previously stored value unchanged.
     */
    public static int getNetType() {
        NetworkInfo netinfo = Utils.getNetworkInfo(FrameApplication.getInstance());
        if (netinfo == null) {
            FrameConstant.CONNECTION_TYPE = FrameConstant.CONNECTON_NO_NET;
        } else if ("WIFI".equalsIgnoreCase(netinfo.getTypeName())) {
            FrameConstant.CONNECTION_TYPE = FrameConstant.CONNECTON_WIFI;
        } else if ("MOBILE".equalsIgnoreCase(netinfo.getTypeName())) {
            FrameConstant.CONNECTION_TYPE = FrameConstant.CONNECTION_WAP;
        }
        return FrameConstant.CONNECTION_TYPE;
    }

    public static void loadDefaultConfig() {
        // Runs first so CONNECTION_TYPE is current before the later steps.
        getNetType();
        // DefaultID becomes sourceId when the source asset cannot be read, and sourceId is passed
        // to the analytics channel below.
        FrameApplication.sourceId = getSourceID("DefaultID");
        FrameApplication.macAddress = Utils.getMacAdress(FrameApplication
                .getInstance());
        if (FrameApplication.macAddress == null) {
            // Fallback so macAddress is never null after this step. Otherwise colons are stripped,
            // e.g. aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
            FrameApplication.macAddress = "000000000000";
        } else {
            FrameApplication.macAddress = FrameApplication.macAddress.replace(":", "");
        }
        try {
            PackageInfo packageInfo = FrameApplication.getInstance().getPackageManager()
                    .getPackageInfo(FrameApplication.getInstance().getPackageName(), 0);
            FrameConstant.PACKAGE_VERSION = packageInfo.versionName;
            FrameApplication.clientVersion = String.valueOf(packageInfo.versionName);
            FrameConstant.ANDROID_OS_VER = Build.VERSION.RELEASE;
            // The debug flag picks which config XML key supplies the server URL prefix. If the
            // package lookup throws, neither the versions nor prefixUrl are set, but the analytics
            // and cache-path steps below still run.
            if (LogWriter.isDebug) {
                ConnectionManager.prefixUrl = loadConfig("DebugURL");
            } else {
                ConnectionManager.prefixUrl = loadConfig("URL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //百度统计
        StatService.setAppChannel(FrameApplication.sourceId);
        StatService.setSessionTimeOut(30);
        StatService.setOn(FrameApplication.getInstance(), 1);
        StatService.setLogSenderDelayed(10);
        //检测系统存储
        String defaultPath = Utils.getCachePath();
        // Saves the cache path in preferences under DefaultCachePath so it can be read back later.
        FrameApplication.getInstance().getPrefsManager().putString("DefaultCachePath", defaultPath);

    }

    /**
     * Reads the whole assets file named source as the channel ID, sizing the buffer by
     * available(). Any IOException, such as a missing asset, keeps defaultID. The result passes
     * through replaceBlank, so a file holding "abc\n" yields "abc".
     */
    public static String getSourceID(String defaultID) {
        //IF NO SOURCE,DefaultID is the base
        String ID = defaultID;

        InputStream is = null;
        try {
            is = FrameApplication.getInstance().getAssets().open("source");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            ID = new String(buffer);
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return replaceBlank(ID);

    }

    public static String replaceBlank(String source) {
        String dest = "";
        if (source != null) {
            // \s* also matches empty positions, and replacing those with nothing has no effect.
            // The net result is that every whitespace character is removed, e.g. " a b\t" becomes
            // "ab". Null input gives the empty string.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(source);
            dest = matcher.replaceAll("");
        }
        return dest;
    }

    /**
     * @param key 关键字(如：URL
     * @return 返回相应字符串
     * @Title: loadConfig
     * @Description: 读取配置xml信息
     */
    public static String loadConfig(String key) {
        String result = null;
        String CommandMatchStr;

        // Opens a fresh parser over the config XML resource on every call. The finally block
        // closes it, including after the early return.
        XmlResourceParser xmlParser = FrameApplication.getInstance().getResources().getXml(R.xml.config);

        try {
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("match".equals(xmlParser.getName())) {
                            CommandMatchStr = xmlParser.getAttributeValue(null, "Key");
                            // Only the Key attribute is trimmed, not the requested key. The first
                            // match element whose Key equals it supplies the returned Value.
                            // Otherwise null is returned once the document ends or a parse error
                            // is caught.
                            if (CommandMatchStr.trim().equals(key)) {
                                result = xmlParser.getAttributeValue(null, "Value");
                                return result;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        // Other events, such as text between tags, only log a message, and parsing
                        // continues.
                        LogWriter.debugInfo("ParserXML unknow type!");
                        break;
                }
                eventType = xmlParser.next();
            }//while
        } catch (XmlPullParserException e) {
            LogWriter.debugError("XmlPullParserException : " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            LogWriter.debugError("IOException : " + e.toString());
            e.printStackTrace();
        } finally {
            xmlParser.close();
        }
        return result;
    }

}
