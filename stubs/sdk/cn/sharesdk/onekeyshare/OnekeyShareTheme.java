// Stand-in for ShareSDK (a sharing service): the look of the one-key share screen.
package cn.sharesdk.onekeyshare;

/**
 * Themes of the share screen; the stand-in shows none, so the theme is only recorded.
 */
public enum OnekeyShareTheme {
    CLASSIC
}
