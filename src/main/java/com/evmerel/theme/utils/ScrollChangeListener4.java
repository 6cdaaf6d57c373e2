/*
 * Scroll listener that first forwards every scroll change to ThemeUtils.exeScrollChangeListener
 * with the stored target. It then asks the ScrollBlurEffect to reapply blur, using the web view,
 * scroll view, bottom navigation and callback fixed at construction.
 */
package com.evmerel.theme.utils;

import android.view.View;
import android.webkit.WebView;

import com.torviria.widget.navigation.VBottomNavigationView;

import app.blur.ScrollBlurEffect;

public final class ScrollChangeListener4 implements View.OnScrollChangeListener {

    public final ScrollBlurEffect adController;

    public final WebView webView;

    public final View scrollView;

    public final VBottomNavigationView bottomNavigation;

    public final ScrollBlurCallback adConfig;

    public final Object listenerTarget;

    public ScrollChangeListener4(Object listenerTarget, ScrollBlurEffect adController, WebView webView, View scrollView, VBottomNavigationView bottomNavigation, ScrollBlurCallback adConfig) {
        this.listenerTarget = listenerTarget;
        this.adController = adController;
        this.webView = webView;
        this.scrollView = scrollView;
        this.bottomNavigation = bottomNavigation;
        this.adConfig = adConfig;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ThemeUtils.exeScrollChangeListener(this.listenerTarget, view, scrollX, scrollY, oldScrollX, oldScrollY);
        // Blur is recomputed on every scroll event, however small, with the same four arguments
        // each time.
        this.adController.applyBlur(this.webView, this.scrollView, this.bottomNavigation, this.adConfig);
    }
}
