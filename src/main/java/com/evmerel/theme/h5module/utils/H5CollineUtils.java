/*
 * Static front end that forwards WebView dark and night mode calls to a single
 * H5CollineServiceHelper created when the class loads, so every caller shares that one helper.
 */
package com.evmerel.theme.h5module.utils;

import android.webkit.WebView;

import com.evmerel.theme.h5module.H5CollineServiceHelper;

public class H5CollineUtils {
    private static final String TAG = "H5CollineUtils";

    private static H5CollineServiceHelper helper = new H5CollineServiceHelper();

    public static void setWebViewDark(WebView webView, boolean isDark) {
        helper.setWebViewDark(webView, isDark);
    }

    /**
     * 更新H5夜间模式
     */
    public static void updateWebViewNightMode(WebView webView, boolean isDayMode) {
        helper.updateWebViewNightMode(webView, isDayMode);
    }

}
