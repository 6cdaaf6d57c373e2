/*
 * Handles a failed order-load request: it logs, reports LOADORDER with FAIL to the pay manager's
 * callback if one is set, and then closes the pay dialog.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.utils.ThemeLog;

import com.android.volley.Response.ErrorListener;
import listener.PaymentResultListener;

/**
 * 获取支付订单
 *
 * @ClassName: LoadOrderErrorListener
 */
public final class LoadOrderErrorListener implements ErrorListener {

    public final VivoPayManager payManager;

    public LoadOrderErrorListener(final VivoPayManager vivoPayManager) {
        payManager = vivoPayManager;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        ThemeLog.v("VivoPayManager", "startLoadPayOrder onErrorResponse");
        final PaymentResultListener listener = payManager.callback;
        if (listener != null) {
            listener.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
        }
        // Unlike the check-bought error path, the callback runs here before the dialog is closed.
        payManager.dismissPayDialog();
    }
}
