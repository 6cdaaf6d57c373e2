/*
 * Applies one fixed WebView setup: hidden scrollbars, no over-scroll effect, no zoom controls,
 * UTF-8 default text encoding, no wide viewport, file access from pages turned off, JavaScript on.
 * UserInstructionsActivity runs it before loading its HTML.
 */
package com.evmerel.theme.settings;

import android.view.View;
import android.webkit.WebView;

public class WebViewUtils {

    public static void initWebViewProperties(WebView webView) {
        webView.setScrollbarFadingEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setMapTrackballToArrowKeys(false);

        // remove the shadow when the page scroll to top or bottom
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.getSettings().setBuiltInZoomControls(false);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pins text zoom at 100 percent so the system font-size setting does not rescale page
        // text.
        webView.getSettings().setTextZoom(100);
    }
}
