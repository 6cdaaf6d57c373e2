/*
 * Volley error callback for the payment-check request of VivoPayManager; it logs the failure and
 * asks the manager to dismiss its pay dialog, so a failed check does not leave that dialog
 * waiting.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.ThemeLog;

import com.android.volley.Response.ErrorListener;

public final class CheckPaymentErrorHandler implements ErrorListener {
    public final VivoPayManager payManager;

    public CheckPaymentErrorHandler(VivoPayManager vivoPayManager) {
        this.payManager = vivoPayManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ThemeLog.v("VivoPayManager", "startCheckPayment onErrorResponse");
        this.payManager.dismissPayDialog();
    }
}
