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

    /** The result code of a wallet's pay result: its number, or -300 (not paid) when it has none. */
    public int resolveResult(String result) {
        try {
            return Integer.parseInt(result);
        } catch (NumberFormatException e) {
            return -300;
        }
    }
}
