/*
 * Handles the Volley success response of a payment check for VivoPayManager. The body is
 * decrypted, pre-checked against the top activity, logged and parsed into a CheckPaymentEntry.
 * Only a valid entry that reports a successful payment is forwarded to the manager's callback as a
 * CHECKPAYMENT SUCCESS result; every other outcome dismisses the pay dialog, including a missing
 * callback.
 */
package com.evmerel.theme.pay.payment;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.CheckPaymentEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import listener.PaymentResultListener;
import com.android.volley.Response;

public final class CheckPaymentResponseListener implements Response.Listener {
    public final VivoPayManager payManager;

    /**
     * Raw Volley entry point; the cast requires the request to deliver a String body, otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void onResponse(Object obj) {
        onResponse((String) obj);
    }

    public CheckPaymentResponseListener(VivoPayManager vivoPayManager) {
        this.payManager = vivoPayManager;
    }

    public void onResponse(String str) {
        String vivoDecrypt = VivoSignUtils.vivoDecrypt(str);
        JsonParserUtils.preCheckResponse(vivoDecrypt, ThemeApp.getInstance().getTopActivity());
        ThemeLog.d("VivoPayManager", "startCheckPayment result:" + str + "\n decryptStr:" + vivoDecrypt);
        CheckPaymentEntry checkPaymentEntry = JsonParseUtils.getCheckPaymentEntry(vivoDecrypt);
        // Null, invalid and unpaid entries take the same exit: the dialog is closed and no result
        // is delivered.
        if (checkPaymentEntry == null || !checkPaymentEntry.isValid() || !checkPaymentEntry.payedSuccess()) {
            this.payManager.dismissPayDialog();
            return;
        }
        // The callback is read once into a local, so the null check and the call use the same
        // reference.
        PaymentResultListener paymentResultListener = this.payManager.callback;
        if (paymentResultListener != null) {
            paymentResultListener.onPaymentResult(RequestType.CHECKPAYMENT, PayResult.SUCCESS);
        } else {
            this.payManager.dismissPayDialog();
        }
    }
}
