package com.vivo.ic.webkit;

import android.view.View;
import com.vivo.webviewsdk.ui.webview.WebProgressBar;

// Stands in for com.vivo.ic.webkit.BaseWebView of the vendor SDK, which the build lacks.
public class BaseWebView {
    public static Object SdkConfig;
    public Object NightModeManager;
    public String getUrl() { return null; }
    public View getWebView() { return null; }
    public boolean canGoBack() { return false; }
    public void loadDataWithBaseURL(String p0, String p1, String p2, String p3, String p4) {}
    public void addView(WebProgressBar p0) {}
    public void getSettings() {}
    public void setDrawingCacheEnabled(boolean p0) {}
}
