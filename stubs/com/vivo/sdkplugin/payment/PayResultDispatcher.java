package com.vivo.sdkplugin.payment;

import com.vivo.sdkplugin.payment.qqpay.VivoQQPayResultActivity;

// Stands in for com.vivo.sdkplugin.payment.PayResultDispatcher of the vendor SDK, which the build lacks.
public class PayResultDispatcher {
    public static PayResultDispatcher getInstance(VivoQQPayResultActivity p0) { return null; }
    public void notifyResult(int p0) {}
}
