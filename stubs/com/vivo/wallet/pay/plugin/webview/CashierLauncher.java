package com.vivo.wallet.pay.plugin.webview;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WebCommonUtil;
import com.vivo.wallet.pay.plugin.view.PayWebView;

import pay.webbridge.CashierPageListener;
import pay.webbridge.PayWebJs;

// Stands in for the pay plugin's cashier web page base activity of the vendor SDK, which the build
// lacks: it builds the page in steps (layout, intent arguments, views, WebView, cookies) that the
// cashier activity fills in, and hands page events and the back key to it. A page closed before
// the cashier set a result (the back key on its first page) answers the caller "user cancelled".
public abstract class CashierLauncher extends Activity implements CashierPageListener {
    public PayWebView webView;
    public PayWebJs payJs;

    public abstract void setupLayout();

    public abstract void parseIntentArgs();

    public abstract void bindViews();

    public abstract void syncCookies();

    public abstract void handleBackPressed();

    public abstract void onNightModeChanged(boolean isNightMode);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        parseIntentArgs();
        bindViews();
        initWebView();
        syncCookies();
    }

    /** Attaches the JS bridge, the page clients and the settings to the bound WebView. */
    public void initWebView() {
        payJs = new PayWebJs(this);
        WebCommonUtil.initWebSetting(this, webView, payJs, this);
    }

    /** Applies the current night mode to the page's own views. */
    public void refreshNightMode() {
        onNightModeChanged(SdkUtils.isNightMode(this));
    }

    /** Lays the window out again after a size change; the full-screen page needs nothing here. */
    public void updateWindowLayout() {
    }

    /** Asks the page to close its coupon panel. */
    public void closeCoupon() {
        if (webView != null) {
            webView.evaluateJavascript("javascript:closeCoupon()", null);
        }
    }

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    /** Closes the page; a page closed before the cashier set a result answers its default, user cancelled. */
    @Override
    public void closePage() {
        if (payJs != null) {
            VivoPayTask.getInstance().returnResult(payJs.payResult);
        }
        finish();
    }
}
