/*
 * Volley error handler for the create-order request. It reports onPayOrderFailed to any callback
 * and always dismisses the pay dialog, the same as the create-order success path does for a null
 * or invalid entry.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.ThemeLog;

import com.android.volley.Response;
import app.payment.PaymentCallback;

/**
 * 支付订单的错误监听
 */
public final class PayOrderErrorListener implements Response.ErrorListener {
    public final PaymentManager paymentManager;

    public PayOrderErrorListener(PaymentManager paymentManager) {
        this.paymentManager = paymentManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ThemeLog.v("PaymentManager", "startLoadPayOrder onErrorResponse");
        PaymentCallback orderCallback = this.paymentManager.callback;
        if (orderCallback != null) {
            orderCallback.onPayOrderFailed();
        }
        this.paymentManager.dismissPayDialog();
    }
}
