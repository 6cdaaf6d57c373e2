package com.vivo.wallet.pay.plugin.webview;

import android.content.res.Configuration;
import android.os.Bundle;

// Stands in for com.vivo.wallet.pay.plugin.webview.CashierLauncher of the vendor SDK, which the build lacks.
public class CashierLauncher {
    public void closeCoupon() {}
    public void onNightModeChanged(boolean p0) {}
    public void handleBackPressed() {}
    public void setupLayout() {}
    public void parseIntentArgs() {}
    public void bindViews() {}
    public void initWebView() {}
    public void syncCookies() {}
    public void onPageFinished(String p0) {}
    public void onProgressChanged(int p0) {}
    public void onReceivedError() {}
    public void reload() {}
    public boolean shouldOverrideUrlLoading(String p0) { return false; }
}
