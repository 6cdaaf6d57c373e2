package com.vivo.ic.multiwebview.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ic.multiwebview.CommonWebView;

// Stands in for com.vivo.ic.multiwebview.util.JsUtils of the web view SDK, which the build lacks:
// runs a script in the page, on the main thread.
public class JsUtils {
    public static void executeJavaScript(String script, CommonWebView webView) {
        if (webView == null || script == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
        }
    }
}
