/*
 * Handles the payment-check response for PaymentManager. It decrypts the body, runs the shared
 * pre-check with the Activity behind the current callback, parses the result and reports success
 * or failure to the callback. Only an entry that parses, is valid and says payed counts as
 * success. Anything else, including a body that does not parse, is reported as failure.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import android.app.Activity;

import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.entry.CheckPaymentEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.utils.JsonParserUtils;

import listener.PaymentCallback;
import app.service.RouteNavigator;

public final class CheckPaymentListener implements Response.Listener {
    public final PaymentManager manager;

    public CheckPaymentListener(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResponse(Object obj) {
        onResponse((String) obj);
    }

    public final void onResponse(String result) {
        Activity activity;
        String vivoDecrypt = VivoSignUtils.vivoDecrypt(result);
        // True when the callback is the routed ResBasePreview page, which is not matched by a
        // plain class check.
        boolean isInstance = RouteNavigator.isInstance(this.manager.callback, "/BaseRich/main/ResBasePreview");
        PaymentManager paymentManager = this.manager;
        PaymentCallback paymentCallback = paymentManager.callback;
        // How the Activity is found: an ImmersionResBasePreview gives its own activity, a routed
        // preview asks ResPreviewService, and a plain Activity is used as it is. Other callbacks
        // skip the pre-check.
        if ((paymentCallback instanceof Activity) || (paymentCallback instanceof ImmersionResBasePreview) || isInstance) {
            if (paymentCallback instanceof ImmersionResBasePreview) {
                activity = ((ImmersionResBasePreview) paymentCallback).getActivity();
            } else if (isInstance) {
                ResPreviewService resPreviewService = RouteNavigator.getService(ResPreviewService.class);
                // The activity stays null when the service is not available, and the pre-check
                // then receives null.
                activity = resPreviewService != null ? resPreviewService.getResPreviewActivity(paymentManager.callback) : null;
            } else {
                activity = (Activity) paymentCallback;
            }
            JsonParserUtils.preCheckResponse(vivoDecrypt, activity);
        }
        androidx.profileinstaller.c_2.r("startCheckPayment result:", result, "\n decryptStr:", vivoDecrypt, "PaymentManager");
        CheckPaymentEntry checkPaymentEntry = JsonParseUtils.getCheckPaymentEntry(vivoDecrypt);
        // All three checks must pass; for example, a valid entry that is not payed still ends in
        // onCheckPaymentFailed.
        if (checkPaymentEntry != null && checkPaymentEntry.isValid() && checkPaymentEntry.payedSuccess()) {
            listener.PaymentCallback paymentCallback2 = paymentManager.callback;
            if (paymentCallback2 != null) {
                paymentCallback2.onCheckPaymentSuccess();
            }
        } else {
            listener.PaymentCallback paymentCallback3 = paymentManager.callback;
            if (paymentCallback3 != null) {
                paymentCallback3.onCheckPaymentFailed();
            }
        }
    }
}
