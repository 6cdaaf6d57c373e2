package com.vivo.sdkplugin.payment.qqpay;

// Stands in for the payment plugin's QQ wallet settings of the vendor SDK, which the build lacks:
// the app id registered with the wallet (none here).
public class QQPayConfig {
    public static String getAppId() {
        return "";
    }
}
