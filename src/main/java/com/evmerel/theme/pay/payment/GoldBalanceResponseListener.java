/*
 * Handles a gold balance reply for the payment manager. It closes the loading dialog, decrypts and
 * logs the reply, and, when the manager's callback is a GoldPaymentCallback, parses the reply into
 * balance info. A result without data is reported as a failure at once. A good result is delivered
 * through GoldBalanceCallbackRunnable 500 ms later.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import android.os.Handler;
import android.text.TextUtils;

import com.evmerel.theme.common.GoldBalanceInfo;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.MiscHelpers;
import listener.GoldPaymentCallback;
import listener.PaymentCallback;

/**
 * 获取用户现金积分银行余额
 */
public final class GoldBalanceResponseListener implements Response.Listener<String> {

    public final PaymentManager paymentHost;

    public GoldBalanceResponseListener(PaymentManager manager) {
        this.paymentHost = manager;
    }

    @Override
    public void onResponse(final String response) {
        // Dismissing can throw IllegalArgumentException; it is logged and the reply is still
        // processed.
        try {
            if (this.paymentHost.loadingDialog != null
                    && this.paymentHost.loadingDialog.isShowing()) {
                this.paymentHost.loadingDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            ThemeLog.e("PaymentManager", "IllegalArgumentException = " + e.getMessage());
        }

        // An empty reply ends here, and the callback receives neither success nor failure.
        if (!TextUtils.isEmpty(response)) {
            final String responseStr = VivoSignUtils.vivoDecrypt(response);
            MiscHelpers.logConcat("responseStr === ", responseStr, "PaymentManager");
            PaymentCallback callback = this.paymentHost.callback;
            if (null != callback && callback instanceof GoldPaymentCallback) {
                final GoldPaymentCallback goldCallback = (GoldPaymentCallback) callback;
                final GoldBalanceInfo goldBalanceInfo = JsonParserUtils.getGoldBalanceInfo(responseStr);
                if (goldBalanceInfo == null || goldBalanceInfo.getData() == null) {
                    goldCallback.onGetGoldFail();
                } else {
                    // new Handler() binds to the calling thread's Looper, so this must run on a
                    // thread that has one. The runnable checks the data for null again before
                    // using it.
                    new Handler().postDelayed(new GoldBalanceCallbackRunnable(goldBalanceInfo, goldCallback), 500);
                }
            }
        }
    }
}
