/*
 * Injects a night-mode script, read from a raw resource, into a WebView and then calls a page
 * function that switches that mode on or off according to the app's current night setting. Both
 * loadNightCss entry points lead into changeNightCss. That method reads the resource only on first
 * use and keeps the text in a static field that all later calls share. A separate entry point
 * toggles the page's own night mode by posting a script call to the WebView. Failures are logged
 * rather than thrown to the caller.
 */
package com.evmerel.theme.operation;

import android.webkit.WebView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.evmerel.theme.utils.ThemeLog;

public class H5NightModeUtils {
    private static final String TAG = H5NightModeUtils.class.getSimpleName();
    /**
     * Script text shared across calls and WebViews. It stays null until the first changeNightCss
     * call reads the resource.
     */
    private static String mCssString = null;

    public static void loadNightCss(WebView webView) {
        loadNightCss(webView, false);
    }

    /**
     * When ignoreNightMode is true nothing is injected. Any exception from the night check or the
     * injection is caught and logged here.
     */
    public static void loadNightCss(WebView webView, boolean ignoreNightMode) {
        if (ignoreNightMode) {
            ThemeLog.d(TAG, "ignoreNightMode:" + ignoreNightMode);
            return;
        }
        try {
            changeNightCss(webView, ThemeUtils.isNightMode());
        } catch (Exception e) {
            ThemeLog.e(TAG, "loadNightCss e:" + e.getMessage());
        }
    }

    private static void changeNightCss(final WebView webView, boolean openNightMode) {
        if (mCssString == null) {
            mCssString = getCssString();
            ThemeLog.d(TAG, "loadNightCss mCssString :" + mCssString);
        }
        ThemeLog.d(TAG, "loadNightCss openNightMode:" + openNightMode);
        if (webView != null) {
            // The resource script is loaded before either mode function is evaluated.
            webView.loadUrl("javascript:" + mCssString.toString());
            if (openNightMode) {
                webView.evaluateJavascript("javascript:openVivoNightMode()", null);
            } else {
                webView.evaluateJavascript("javascript:closeVivoNightMode()", null);
            }
        }
    }

    public static void toggleFaqNightMode(final WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            ThemeLog.d(TAG, "VIVO_WEBVIEW_TOGGLE_NIGHT");
            // Posting runs the script call on the WebView's own thread, so callers on other
            // threads can use this method.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:VIVO_WEBVIEW_TOGGLE_NIGHT()", null);
                }
            });
        } catch (Exception e) {
            ThemeLog.e(TAG, "toggleFaqNightMode e:" + e.getMessage());
        }
    }

    /**
     * Reads the resource line by line and adds back a newline after each line. On a read error it
     * returns whatever was read so far, which may be empty.
     */
    private static String getCssString() {
        StringBuilder sb = new StringBuilder();
        InputStream is = ThemeApp.getInstance().getResources().openRawResource(R.raw.nightmode);
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            String line = "";
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
