/*
 * Volley error callback for a payment check that only logs the failure under the PaymentManager
 * tag and changes no state.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.ThemeLog;

import com.android.volley.Response.ErrorListener;

public final class CheckPaymentErrorListener implements ErrorListener {
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ThemeLog.v("PaymentManager", "startCheckPayment onErrorResponse");
    }
}
