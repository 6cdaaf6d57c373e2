/*
 * Volley error listener for the exchange request. Any network or server error is logged and, when
 * a callback is set, reported as exchangeFail with the generic code "100", the same code
 * ExchangeResponseListener uses for unreadable replies.
 */
package com.evmerel.theme.utils;

import com.android.volley.VolleyError;

public final class ExchangeErrorListener implements com.android.volley.Response.ErrorListener {
    public final ThemeExchanger exchangePresenter;

    public ExchangeErrorListener(ThemeExchanger exchangePresenter) {
        this.exchangePresenter = exchangePresenter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ThemeLog.v("a9", "startExchange onErrorResponse");
        if (exchangePresenter.callback != null) {
            exchangePresenter.callback.exchangeFail("100");
        }
    }
}
