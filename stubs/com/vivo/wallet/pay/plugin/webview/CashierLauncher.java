package com.vivo.wallet.pay.plugin.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

// Stands in for com.vivo.wallet.pay.plugin.webview.CashierLauncher of the vendor SDK, which the build lacks.
public class CashierLauncher {
    public Object PluginUtils;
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
    public Object getResources() { return null; }
    public void closePage() {}
    public void setContentView(int p0) {}
    public Object findViewById(int p0) { return null; }
    public Object getIntent() { return null; }
    public void finish() {}
    public void setRequestedOrientation(int p0) {}
    public Object getWindow() { return null; }
    public void refreshNightMode() {}
    public void updateWindowLayout() {}
    public void startActivity(Intent p0) {}
    public Object getString(int p0) { return null; }
    public Object getPackageManager() { return null; }
    public void startActivityIfNeeded(Intent p0, int p1) {}
}
