/*
 * Volley error handler for the purchase-check request. It tells the payment callback that the
 * check errored and then files a load report marked "1" with the request start time and the
 * current time. Both steps happen only while PaymentManager still holds a callback, so no report
 * is made once the callback is gone.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.format.TextHelper;
import com.android.volley.Response;

/**
 * 检查是否购买的错误监听
 */
public final class CheckBoughtErrorListener implements Response.ErrorListener {
    public final PaymentManager paymentManager;
    public final String resId;
    public final int resultCode;
    public final long startTime;

    public CheckBoughtErrorListener(PaymentManager paymentManager, String resId, int resultCode, long startTime) {
        this.paymentManager = paymentManager;
        this.resId = resId;
        this.resultCode = resultCode;
        this.startTime = startTime;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ThemeLog.v("PaymentManager", "startCheckBought onErrorResponse");
        if (this.paymentManager.callback != null) {
            this.paymentManager.callback.onCheckBoughtError();
            // The error report always carries "1" as its load result, the same value the success
            // listener uses for a non-empty body.
            CoreDataPackageUtils.onlineURLEndLoadReport("", "api5", this.resId, TextHelper.appendIntString(new StringBuilder(), this.resultCode, ""), "1", this.startTime, System.currentTimeMillis());
        }
    }
}
