/*
 * Handles a failed already-bought check request: it closes the pay manager's dialog, logs the
 * failure and, if the manager has a callback, reports CHECKBOUGHT with ERROR to it.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.utils.ThemeLog;

import com.android.volley.Response.ErrorListener;
import listener.PaymentResultListener;

/**
 * 检查资源是否已购买的错误回调
 */
public final class CheckBoughtErrorListener2 implements ErrorListener {

    /**
     * Supplies both the dialog to close and the callback, which is read when the error arrives,
     * not when this listener is built.
     */
    public final VivoPayManager payManager;

    public CheckBoughtErrorListener2(final VivoPayManager vivoPayManager) {
        payManager = vivoPayManager;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        payManager.dismissPayDialog();
        ThemeLog.v("VivoPayManager", "startCheckBought onErrorResponse");
        final PaymentResultListener listener = payManager.callback;
        if (listener != null) {
            listener.onPaymentResult(RequestType.CHECKBOUGHT, PayResult.ERROR);
        }
    }
}
