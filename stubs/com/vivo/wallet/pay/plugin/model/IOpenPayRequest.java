package com.vivo.wallet.pay.plugin.model;

import android.app.Activity;

// Stands in for com.vivo.wallet.pay.plugin.model.IOpenPayRequest of the vendor SDK, which the build lacks.
public interface IOpenPayRequest {
    String getVersion();
    String getTimestamp();
    String getAppId();
    String getMethod();
    String getSign();
    String getSignType();
    String getBizContent();
    void startOnPayApk(Activity p0, IStartPay p1, int p2);
    void startOnWallet(Activity p0, IStartPay p1, int p2);
    String getUrl();
    default String getClientBizContent() { return null; }
}
