/*
 * Volley error handler for the point-deduct check: it logs the failure and, when the manager still
 * has a callback, reports a null result so the caller can tell the request failed.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.ThemeLog;

public final class PointDeductErrorListener2 implements Response.ErrorListener {
    public final PaymentManager manager;

    public PointDeductErrorListener2(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ThemeLog.v("PaymentManager", "startCheckPointDeductInfo onErrorResponse");
        PaymentManager paymentManager = this.manager;
        app.payment.PaymentCallback paymentCallback = paymentManager.callback;
        if (paymentCallback != null) {
            paymentCallback.onCheckPointDeductInfo(null);
        }
    }
}
