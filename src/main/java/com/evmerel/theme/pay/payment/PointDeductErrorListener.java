/*
 * Handles a failed point-deduct request by sending null to the pay manager's
 * onCheckPointDeductInfo, so for the receiver a null argument marks the failure.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.ThemeLog;

import com.android.volley.Response.ErrorListener;
import listener.PaymentResultListener;

/**
 * 支付积分抵扣信息
 */
public final class PointDeductErrorListener implements ErrorListener {
    /**
     * Only its callback is used; the dialog and the stored params are left untouched.
     */
    public final VivoPayManager payManager;

    public PointDeductErrorListener(final VivoPayManager vivoPayManager) {
        payManager = vivoPayManager;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        ThemeLog.v("VivoPayManager", "startCheckBought onErrorResponse");
        final PaymentResultListener listener = payManager.callback;
        if (listener != null) {
            listener.onCheckPointDeductInfo(null);
        }
    }
}
