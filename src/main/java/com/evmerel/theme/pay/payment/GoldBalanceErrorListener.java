/*
 * Handles a failed gold balance request. It closes the payment manager's loading dialog if it is
 * showing, then reports onGetGoldFail to the manager's callback.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;

import com.android.volley.Response.ErrorListener;
import listener.GoldPaymentCallback;
import listener.PaymentCallback;

/**
 * 获取用户现金积分银行余额
 */
public final class GoldBalanceErrorListener implements ErrorListener {

    public final PaymentManager paymentHost;

    public GoldBalanceErrorListener(PaymentManager manager) {
        this.paymentHost = manager;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        if (this.paymentHost.loadingDialog != null && this.paymentHost.loadingDialog.isShowing()) {
            this.paymentHost.loadingDialog.dismiss();
        }
        PaymentCallback callback = this.paymentHost.callback;
        // Only a callback that is a GoldPaymentCallback hears about the failure; other
        // PaymentCallback kinds get nothing.
        if (null != callback && callback instanceof GoldPaymentCallback) {
            ((GoldPaymentCallback) callback).onGetGoldFail();
        }
    }
}
