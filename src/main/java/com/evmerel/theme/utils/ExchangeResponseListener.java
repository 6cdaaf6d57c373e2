/*
 * Volley success listener for the exchange request that turns an encrypted reply into a single
 * callback call. The body is decrypted, pre-checked against the top activity, logged and then
 * parsed into an ExchangeEntity. Every path ends in exchangeSuccess, in exchangeFail with the
 * entity's stat, or in exchangeFail with "100", and each of these is skipped when no callback is
 * set.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.entry.ExchangeEntity;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;

public final class ExchangeResponseListener implements com.android.volley.Response.Listener {
    public final ThemeExchanger exchangePresenter;

    public ExchangeResponseListener(ThemeExchanger exchangePresenter) {
        this.exchangePresenter = exchangePresenter;
    }

    @Override
    public void onResponse(Object response) {
        // Bridge from the raw Listener type; the response must be a String.
        onResponse((String) response);
    }

    public void onResponse(String str) {
        String decryptStr = VivoSignUtils.vivoDecrypt(str);
        JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
        androidx.profileinstaller.c_2.r("startExchange result:", str, "\n decryptStr:", decryptStr, "a9");
        // An empty decryption result and an unparseable entity both end in the generic "100" code,
        // so callers can't tell the two apart.
        if (!TextUtils.isEmpty(decryptStr)) {
            final ExchangeEntity exchagneEntity = JsonParseUtils.getExchagneEntity(decryptStr);
            if (exchagneEntity != null) {
                if (exchagneEntity.isSuccess()) {
                    if (exchangePresenter.callback != null) {
                        exchangePresenter.callback.exchangeSuccess();
                        return;
                    }
                    return;
                }
                if (exchangePresenter.callback != null) {
                    exchangePresenter.callback.exchangeFail(exchagneEntity.getStat());
                    return;
                }
                return;
            }
            if (exchangePresenter.callback != null) {
                exchangePresenter.callback.exchangeFail("100");
                return;
            }
            return;
        }
        if (exchangePresenter.callback != null) {
            exchangePresenter.callback.exchangeFail("100");
        }
    }
}
