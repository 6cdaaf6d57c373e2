/*
 * Volley success handler for the point-deduct check, built with the PaymentManager whose callback
 * receives the result. The raw body is decrypted first. When the callback is an Activity, an
 * ImmersionResBasePreview or a routed rich preview, an Activity is resolved from it and passed
 * with the decrypted text to JsonParserUtils.preCheckResponse. The point-deduct map is then parsed
 * and stored on the manager before the callback is notified. Everything runs against the manager's
 * callback at response time, so a callback cleared earlier is simply skipped.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;

import com.android.volley.Response;
import app.service.RouteNavigator;

import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class PointDeductResponseListener2 implements Response.Listener {
    public final PaymentManager manager;

    public PointDeductResponseListener2(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Object obj) {
        // Volley delivers an untyped Object here; the cast assumes the request produces String
        // bodies, and any other type throws ClassCastException.
        onResponse((String) obj);
    }

    public void onResponse(String result) {
        String decryptStr = VivoSignUtils.vivoDecrypt(result);
        PaymentManager paymentManager = this.manager;
        // The rich preview is checked by route name rather than by class, so it can be matched
        // even when its class is not an Activity.
        boolean isRichPreview = RouteNavigator.isInstance(paymentManager.callback, "/BaseRich/main/ResBasePreview");
        listener.PaymentCallback paymentCallback = paymentManager.callback;
        // The three cases are exclusive in order: an ImmersionResBasePreview wins first, then the
        // routed rich preview, and only otherwise is the callback cast straight to Activity.
        if ((paymentCallback instanceof Activity) || (paymentCallback instanceof ImmersionResBasePreview) || isRichPreview) {
            Activity activity;
            if (paymentCallback instanceof ImmersionResBasePreview) {
                activity = ((ImmersionResBasePreview) paymentCallback).getActivity();
            } else if (isRichPreview) {
                ResPreviewService service = RouteNavigator.getService(ResPreviewService.class);
                // A missing ResPreviewService leaves activity null, and preCheckResponse is still
                // called with it.
                activity = service != null ? service.getResPreviewActivity(paymentManager.callback) : null;
            } else {
                activity = (Activity) paymentCallback;
            }
            JsonParserUtils.preCheckResponse(decryptStr, activity);
        }
        ThemeLog.d("PaymentManager", "startCheckPointDeductInfo result:" + result + "\n decryptStr:" + decryptStr);
        HashMap<String, Integer> tmpValue = JsonParserUtils.getPointDeductInfo(decryptStr);
        // The manager's map is overwritten even when parsing returns null, so a failed parse also
        // clears any earlier result.
        paymentManager.dataMap = tmpValue;
        app.payment.PaymentCallback paymentCallback2 = paymentManager.callback;
        // On a null parse result the callback gets no call at all, unlike the error listener,
        // which reports null.
        if (paymentCallback2 != null && tmpValue != null) {
            paymentCallback2.onCheckPointDeductInfo(tmpValue);
        }
    }
}
