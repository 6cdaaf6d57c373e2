/*
 * Two static helpers for web views: one checks whether a URL's host ends in a fixed domain suffix,
 * and the other registers a WebView with Tracker through reflection, where any failure is only
 * logged.
 */
package com.evmerel.theme.h5module.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.vcode.Tracker;

import java.lang.reflect.Method;
import java.util.Locale;

public class H5WorkHelper {
    private static final String TAG = "H5WorkHelper";
    private static final String VIVO_COM_CN = ".brand.example";
    /**
     * 判断是否为公共链接
     */
    public static boolean isStringHasVivoNet(String uriStr) {
        if (TextUtils.isEmpty(uriStr)){
            return false;
        }
        // Only the parsed host is compared, lower-cased with the root locale, and a URL without a
        // host, such as a relative path, returns false. Because the suffix starts with a dot, a
        // host equal to the bare domain without a subdomain does not match.
        String host = Uri.parse(uriStr).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return host.toLowerCase(Locale.ROOT).endsWith(VIVO_COM_CN);
    }

    /** 此处仅作反射调用 vcode 方法，不影响现有流程 */
    public static void reflectiveRegisterWebview(WebView webView) {
        if (webView == null) {
            ThemeLog.d(TAG, "reflectiveRegisterWebview webview is null");
            return;
        }
        try {
            String operationType = Tracker.OPERATION_TYPE;
            // The method is looked up by name at run time and invoked as a static method with a
            // null receiver; any lookup, access or invocation error lands in the catch and is
            // logged.
            Method method = Tracker.class.getDeclaredMethod("registerWebview", new Class[]{WebView.class});
            method.setAccessible(true);
            method.invoke(null, new Object[]{webView});
            ThemeLog.d(TAG, "reflectiveRegisterWebview success");
        } catch (Exception e) {
            ThemeLog.e(TAG, "reflectiveRegisterWebview error ", e);
        }
    }
}
