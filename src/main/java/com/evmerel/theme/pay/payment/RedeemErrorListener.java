/*
 * Handles a failed exchange request: it closes the payment manager's pay dialog if it is showing
 * and shows the exchange_error text through the given redeem listener.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.VolleyError;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

import com.android.volley.Response.ErrorListener;
import listener.CashRedeemListener;

/**
 * 兑换错误监听回调
 */
public final class RedeemErrorListener implements ErrorListener {

    /**
     * Passed in for each request rather than read from the manager, so it may be null; then
     * nothing is reported apart from closing the dialog.
     */
    public final CashRedeemListener callback;
    public final PaymentManager paymentHost;

    public RedeemErrorListener(PaymentManager manager, CashRedeemListener listener) {
        this.paymentHost = manager;
        this.callback = listener;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        if (this.paymentHost.payDialog != null && this.paymentHost.payDialog.isShowing()) {
            this.paymentHost.payDialog.dismiss();
        }
        if (this.callback != null) {
            this.callback.showErrorToast(ThemeApp.getInstance().getResources().getString(R.string.exchange_error));
        }
    }
}
