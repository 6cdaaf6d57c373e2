/*
 * Handles a point-deduct reply. It decrypts the reply, pre-checks it against the top activity and
 * logs it, then parses it into a map from strings to integers. The map is stored on the pay
 * manager and passed to the callback.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

import listener.PaymentResultListener;

/**
 * 支付积分抵扣信息
 */
public final class PointDeductResponseListener implements Response.Listener<String> {

    public final VivoPayManager payManager;

    public PointDeductResponseListener(final VivoPayManager vivoPayManager) {
        payManager = vivoPayManager;
    }

    @Override
    public void onResponse(final String response) {
        String decryptStr = VivoSignUtils.vivoDecrypt(response);
        JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
        ThemeLog.d("VivoPayManager", "startCheckPointDeductInfo result:" + response + "\n decryptStr:" + decryptStr);
        HashMap<String, Integer> reportParams = JsonParserUtils.getPointDeductInfo(decryptStr);
        // The map is stored even when null, replacing earlier params, but the callback is told
        // only about a non-null map. A failed parse therefore sends nothing, while the error path
        // sends null.
        payManager.reportParams = reportParams;
        final PaymentResultListener listener = payManager.callback;
        if (listener != null && reportParams != null) {
            listener.onCheckPointDeductInfo(reportParams);
        }
    }
}
