/*
 * Handles a failed authorize request for VivoPayManager. It always dismisses the pay dialog first,
 * then reports FAIL for GETAUTHORIZE if a result listener is set. Unlike the PaymentManager error
 * listener, it neither looks at nor logs the Volley error itself.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.utils.ThemeLog;

import listener.PaymentResultListener;

public final class DiyAuthorizeErrorListener implements Response.ErrorListener {
    public final VivoPayManager manager;

    public DiyAuthorizeErrorListener(VivoPayManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ThemeLog.v("VivoPayManager", "startAuthorize onErrorResponse");
        VivoPayManager vivoPayManager = this.manager;
        vivoPayManager.dismissPayDialog();
        PaymentResultListener paymentResultListener = vivoPayManager.callback;
        if (paymentResultListener != null) {
            paymentResultListener.onPaymentResult(RequestType.GETAUTHORIZE, PayResult.FAIL);
        }
    }
}
