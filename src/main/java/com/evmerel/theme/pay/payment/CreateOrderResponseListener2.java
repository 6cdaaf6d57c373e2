/*
 * Handles the server reply to an order-creation request. It closes the pay dialog, then decrypts
 * the reply, pre-checks it against the top activity, logs it and parses it into the pay manager's
 * createOrderEntry. If the manager has a callback, one result then goes to it: EXPIRED with FAIL,
 * or LOADORDER with SK_VERIFY_FAIL, PRICE_ERROR, SUCCESS or FAIL.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import listener.PaymentResultListener;

/**
 * 获取支付订单
 */
public final class CreateOrderResponseListener2 implements Response.Listener<String> {

    public final VivoPayManager payManager;

    public CreateOrderResponseListener2(final VivoPayManager vivoPayManager) {
        payManager = vivoPayManager;
    }

    @Override
    public void onResponse(final String response) {
        // The dialog closes before parsing, so every outcome below, including a null entry, leaves
        // it dismissed.
        payManager.dismissPayDialog();
        String decryptStr = VivoSignUtils.vivoDecrypt(response);
        JsonParserUtils.preCheckResponse(decryptStr, ThemeApp.getInstance().getTopActivity());
        ThemeLog.d("VivoPayManager", "startLoadPayOrder result:" + response + "\n decryptStr:" + decryptStr);
        // The result is stored on the shared manager rather than in a local, so it stays reachable
        // after the callback runs. A null parse result also replaces the earlier entry.
        payManager.createOrderEntry = JsonParseUtils.getCreateOrderEntry(decryptStr);
        if (payManager.createOrderEntry != null) {
            // Order matters: a removed resource is reported as EXPIRED before any verify, price or
            // validity flag is looked at.
            if (payManager.createOrderEntry.isResourcesHaveBeenRemoved()) {
                final PaymentResultListener listener = payManager.callback;
                if (listener != null) {
                    listener.onPaymentResult(RequestType.EXPIRED, PayResult.FAIL);
                }
            } else if (payManager.createOrderEntry.skVerifyFail()) {
                final PaymentResultListener listener = payManager.callback;
                if (listener != null) {
                    listener.onPaymentResult(RequestType.LOADORDER, PayResult.SK_VERIFY_FAIL);
                }
            } else if (payManager.createOrderEntry.priceError()) {
                final PaymentResultListener listener = payManager.callback;
                if (listener != null) {
                    // 服务端上传的价格与实际价格不一直
                    listener.onPaymentResult(RequestType.LOADORDER, PayResult.PRICE_ERROR);
                }
            } else if (payManager.createOrderEntry.isValid()) {
                final PaymentResultListener listener = payManager.callback;
                if (listener != null) {
                    listener.onPaymentResult(RequestType.LOADORDER, PayResult.SUCCESS);
                }
            } else {
                // An entry that parsed but is not valid, with none of the flags above set, is
                // reported as FAIL, the same as a null entry.
                final PaymentResultListener listener = payManager.callback;
                if (listener != null) {
                    listener.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
                }
            }
        } else {
            final PaymentResultListener listener = payManager.callback;
            if (listener != null) {
                listener.onPaymentResult(RequestType.LOADORDER, PayResult.FAIL);
            }
        }
    }
}
