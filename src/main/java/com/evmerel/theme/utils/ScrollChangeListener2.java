/*
 * Scroll listener that first forwards each scroll event of the watched view to
 * ThemeUtils.exeScrollChangeListener together with the stored target. Then it reapplies the blur
 * effect to the stored WebView around the anchor view, passing null as the third argument and the
 * stored callback.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.webkit.WebView;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurEffect;

public final class ScrollChangeListener2 implements View.OnScrollChangeListener {
    public final Object target;
    public final ScrollBlurEffect helper;
    public final WebView webView;
    public final View anchorView;
    public final ScrollBlurCallback callback;

    /**
     * All five references are kept for the listener's lifetime. helper must be non-null, because
     * onScrollChange calls it without a check.
     */
    public ScrollChangeListener2(Object target, ScrollBlurEffect helper, WebView webView, View anchorView, ScrollBlurListener callback) {
        this.target = target;
        this.helper = helper;
        this.webView = webView;
        this.anchorView = anchorView;
        this.callback = callback;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ScrollBlurEffect effectHelper = this.helper;
        WebView targetWebView = this.webView;
        View anchor = this.anchorView;
        ScrollBlurCallback blurCallback = this.callback;
        ThemeUtils.exeScrollChangeListener(this.target, view, scrollX, scrollY, oldScrollX, oldScrollY);
        effectHelper.applyBlur(targetWebView, anchor, null, blurCallback);
    }
}
