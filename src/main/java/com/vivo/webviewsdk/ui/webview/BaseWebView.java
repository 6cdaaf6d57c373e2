/*
 * Builds an abstract base over the vivo v5 WebView. Each constructor runs initView, which lets the
 * subclass apply settings through configureWebView, then adds a progress bar unless SdkConfig
 * disables it. Scroll events go to a single OnScrollChangeListener, chosen by whether the new top
 * offset is zero.
 */
package com.vivo.webviewsdk.ui.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.v5.webkit.WebView;

import config.SdkConfig;

public abstract class BaseWebView extends WebView {
    public OnScrollChangeListener scrollListener;
    public WebProgressBar progressBar;

    public BaseWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    public BaseWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public BaseWebView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Runs during construction, before subclass field initializers, so configureWebView
     * implementations must not rely on subclass fields.
     */
    public final void initView(Context context) {
        configureWebView(this);
        if (!SdkConfig.getInstance().isProgressBarDisabled()) {
            progressBar = new WebProgressBar(context);
            addView(progressBar);
        }
    }

    public abstract void configureWebView(WebView webView);

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.scrollListener = onScrollChangeListener;
    }

    /**
     * Returns null when SdkConfig disables the progress bar.
     */
    public WebProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public interface OnScrollChangeListener {
        void onScrolledToTop(int i, int i2, int i3, int i4);

        void onScrollChanged(int i, int i2, int i3, int i4);
    }

    public void setBlockImage(boolean blockImage) {
        getSettings().setBlockNetworkImage(blockImage);
    }

    @Override
    public void onScrollChangedCompat(int l, int t, int oldl, int oldt) {
        super.onScrollChangedCompat(l, t, oldl, oldt);
        // With no listener set, only the superclass handling runs.
        if (scrollListener == null) return;
        if (t == 0) {
            scrollListener.onScrolledToTop(l, t, oldl, oldt);
        } else {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
