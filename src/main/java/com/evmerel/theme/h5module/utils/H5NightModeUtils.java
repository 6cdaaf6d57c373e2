/*
 * Applies night-mode styling to WebView pages by running script in them. loadNightCss reads the
 * raw night resource once into a static cache, runs it as a javascript: URL, then calls the page's
 * open or close function according to ThemeUtils.isNightMode(). changeDayNightMode instead
 * switches between two body classes and does nothing on overseas devices. toggleFaqNightMode posts
 * a call to a toggle function that the page must define. Exceptions are logged and not rethrown.
 */
package com.evmerel.theme.h5module.utils;

import app.format.TextHelper;

import android.webkit.WebView;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import wallpaper2.MiscHelpers;

public class H5NightModeUtils {
    private static final String TAG = H5NightModeUtils.class.getSimpleName();

    /**
     * Filled on the first changeNightCss call and kept for the life of the process, so the
     * resource is read only once for all WebViews.
     */
    private static String mCssString;

    /**
     * 加载夜间模式CSS文件内容
     * @param ignoreNightMode 是否忽略夜间模式检查
     */
    public static void loadNightCss(WebView mWebView, boolean ignoreNightMode) {
        // When true, nothing is injected, not even the close call, so the page keeps its own
        // styling.
        if (ignoreNightMode) {
            MiscHelpers.logBoolean("ignoreNightMode:", ignoreNightMode, TAG);
            return;
        }
        try {
            // Exceptions from reading the resource or running the script are caught here.
            changeNightCss(mWebView, ThemeUtils.isNightMode());
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("loadNightCss e:"), TAG);
        }
    }

    /**
     * 加载夜间模式CSS文件内容
     */
    public static void loadNightCss(WebView mWebView) {
        loadNightCss(mWebView, false);
    }

    /**
     * 根据主题模式变化更新Web页面的夜间模式状态。
     *
     * @param webView 要更新的WebView
     */
    public static void changeDayNightMode(WebView webView) {
        //海外版先不支持此功能
        if (DeviceTypeUtils.isOverseas()) {

            return;
        }
        try {
            if (webView != null) {
                if (ThemeUtils.isNightMode()) {
                    // Each branch adds one class and removes the other, so afterwards the body
                    // carries exactly one of the two mode classes.
                    webView.evaluateJavascript("javascript:document.body.classList.add('itheme-dark-mode')", null);
                    webView.evaluateJavascript("javascript:document.body.classList.remove('itheme-standard-mode')", null);
                } else {
                    webView.evaluateJavascript("javascript:document.body.classList.add('itheme-standard-mode')", null);
                    webView.evaluateJavascript("javascript:document.body.classList.remove('itheme-dark-mode')", null);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "changeDayNightMode", e);
        }
    }


    /**
     * 根据是否是夜间模式修改CSS样式
     * @param mWebView WebView对象
     * @param isNightDayMode 是否是夜间模式
     */
    private static void changeNightCss(WebView mWebView, boolean isNightDayMode) {
        // A read that fails partway still caches whatever was read, so later calls do not retry.
        if (mCssString == null) {
            mCssString = getCssString();
            c_2.s(new StringBuilder("loadNightCss mCssString :"), mCssString, TAG);
        }
        MiscHelpers.logBoolean("loadNightCss openNightMode:", isNightDayMode, TAG);

        if (mWebView != null) {
            // The resource text is run as a javascript: URL, so it must be script, not plain CSS.
            String jsCode = "javascript:" + mCssString;
            // The injected script is loaded before the open or close function is called, so the
            // page can define that function first.
            mWebView.loadUrl(jsCode);
            if (isNightDayMode) {
                mWebView.evaluateJavascript("javascript:openVivoNightMode()", null);
            } else {
                mWebView.evaluateJavascript("javascript:closeVivoNightMode()", null);
            }
        }
    }

    private static String getCssString() {
        InputStream is = ThemeApp.getInstance().getResources().openRawResource(R.raw.night);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;

        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so "\n" is added back; otherwise a // comment
                // in the script would swallow the following lines.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Only the underlying stream is closed; the reader wraps it and holds no other
                // resource.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * 调用js接口通知H5切换夜间模式
     *
     * @param webView webView对象
     */
    public static void toggleFaqNightMode(final WebView webView) {
        if (webView != null) {
            try {
                ThemeLog.d(TAG, "VIVO_WEBVIEW_TOGGLE_NIGHT");
                // post runs the call on the view's UI thread, where evaluateJavascript must be
                // called.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript("javascript:VIVO_WEBVIEW_TOGGLE_NIGHT()", null);
                    }
                });
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("toggleFaqNightMode e:"), TAG);
            }
        }
    }
}
