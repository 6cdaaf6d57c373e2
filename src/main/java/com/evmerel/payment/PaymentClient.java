package com.evmerel.payment;

import android.content.Context;

/**
 * Stand-in for the pay SDK's client set-up: records the app id and the signed-in user's open id
 * that later order requests are made for. It starts no payment; orders and purchase checks go
 * through the app's own pay flow, which answers unpaid.
 */
public class PaymentClient {
    private static Context sContext;
    private static String sAppId;
    private static String sOpenId;

    public PaymentClient(Context context, String appId, String openId) {
        synchronized (PaymentClient.class) {
            sContext = context == null ? null : context.getApplicationContext();
            sAppId = appId;
            sOpenId = openId;
        }
    }

    public static synchronized String getAppId() {
        return sAppId;
    }

    public static synchronized String getOpenId() {
        return sOpenId;
    }

    public static synchronized Context getContext() {
        return sContext;
    }
}
