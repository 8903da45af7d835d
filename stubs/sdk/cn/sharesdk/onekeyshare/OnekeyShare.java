// Stand-in for ShareSDK (a sharing service): the one-key share screen, which here shares at once.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * No screen is shown and nothing leaves the machine. show(Context) keeps this share in the static
 * field {@link #lastShown} (also {@link #getLastShown()}), picks the platform given to setPlatform
 * (WeChat when none was given), passes it to the share-button listener as the checked platform,
 * and shares the content on it; the platform tells the callback onComplete.
 */
public class OnekeyShare {

    /** The last OnekeyShare shown, or null. */
    public static volatile OnekeyShare lastShown;
    /** The context given to the last show, or null. */
    public static volatile Context lastShownContext;

    private String title;
    private String titleUrl;
    private String text;
    private String imagePath;
    private String url;
    private String site;
    private String siteUrl;
    private String platform;
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private int notificationIcon;
    private String notificationTitle;
    private boolean ssoDisabled;
    private PlatformListFakeActivity.OnShareButtonClickListener shareButtonClickListener;
    private PlatformActionListener callback;
    private String sharedOn;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Shares straight to the named platform. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    public void setNotification(int icon, String title) {
        this.notificationIcon = icon;
        this.notificationTitle = title;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setOnShareButtonClickListener(
            PlatformListFakeActivity.OnShareButtonClickListener listener) {
        this.shareButtonClickListener = listener;
    }

    /** Told how the share ended. */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Shares at once, as if the user had picked the platform and pressed share. */
    public void show(Context context) {
        Platform p = ShareSDK.getPlatform(platform != null ? platform : Wechat.NAME);
        if (shareButtonClickListener != null) {
            List<Object> checked = new ArrayList<Object>();
            checked.add(p);
            shareButtonClickListener.onClick(null, checked);
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImagePath(imagePath);
        params.setUrl(url);
        params.setSiteUrl(siteUrl);
        params.setShareType(Platform.SHARE_TEXT);
        sharedOn = p.getName();
        lastShownContext = context;
        lastShown = this;
        p.setPlatformActionListener(callback);
        p.share(params);
    }

    /** The last OnekeyShare shown, or null. */
    public static OnekeyShare getLastShown() {
        return lastShown;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getUrl() {
        return url;
    }

    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    /** The platform given to setPlatform, or null. */
    public String getPlatform() {
        return platform;
    }

    /** The platform the share went to; null before show. */
    public String getSharedOn() {
        return sharedOn;
    }

    public OnekeyShareTheme getTheme() {
        return theme;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public boolean isSsoDisabled() {
        return ssoDisabled;
    }
}
