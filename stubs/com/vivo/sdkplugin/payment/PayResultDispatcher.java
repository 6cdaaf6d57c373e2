package com.vivo.sdkplugin.payment;

import com.vivo.sdkplugin.payment.qqpay.VivoQQPayResultActivity;

// Stands in for com.vivo.sdkplugin.payment.PayResultDispatcher of the vendor SDK, which the build lacks.
public class PayResultDispatcher {
    private static volatile PayResultDispatcher sInstance;

    public static PayResultDispatcher getInstance(VivoQQPayResultActivity activity) {
        if (sInstance == null) {
            synchronized (PayResultDispatcher.class) {
                if (sInstance == null) sInstance = new PayResultDispatcher();
            }
        }
        return sInstance;
    }
    public void notifyResult(int p0) {}
}
