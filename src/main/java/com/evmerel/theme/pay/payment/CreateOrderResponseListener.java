/*
 * Success handler for the create-order request. It decrypts the body, pre-checks it against the
 * Activity behind the callback where one can be found, and parses a CreateOrderEntry. A null
 * entry, a key-verify failure or an invalid entry each notify the callback and always dismiss the
 * pay dialog. A price error dismisses the dialog only when there is no callback. On success it
 * hands the order numbers and access key to the callback, reports the created order, stores the cp
 * order number on PaymentManager and dismisses the dialog.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import com.android.volley.Response;
import app.payment.PaymentCallback;
import app.service.RouteNavigator;

/**
 * 创建支付订单的响应监听
 */
public final class CreateOrderResponseListener implements Response.Listener<String> {
    public final PaymentManager paymentManager;
    /**
     * Item being bought; only its resource id is used, in the order-created report.
     */
    public final ThemeItem theme;

    public CreateOrderResponseListener(PaymentManager paymentManager, ThemeItem themeItem) {
        this.paymentManager = paymentManager;
        this.theme = themeItem;
    }

    @Override
    public void onResponse(String response) {
        Activity resPreviewActivity;
        String decrypted = VivoSignUtils.vivoDecrypt(response);
        PaymentManager paymentManager = this.paymentManager;
        boolean isResBasePreview = RouteNavigator.isInstance(paymentManager.callback, "/BaseRich/main/ResBasePreview");
        PaymentCallback paymentCallback = paymentManager.callback;
        if ((paymentCallback instanceof Activity) || (paymentCallback instanceof ImmersionResBasePreview) || isResBasePreview) {
            if (paymentCallback instanceof ImmersionResBasePreview) {
                resPreviewActivity = ((ImmersionResBasePreview) paymentCallback).getActivity();
            } else if (isResBasePreview) {
                ResPreviewService resPreviewService = RouteNavigator.getService(ResPreviewService.class);
                resPreviewActivity = resPreviewService != null ? resPreviewService.getResPreviewActivity(paymentManager.callback) : null;
            } else {
                resPreviewActivity = (Activity) paymentCallback;
            }
            // Same Activity resolution as the purchase check: preview wrapper first, then the
            // routed preview page, then a plain Activity.
            JsonParserUtils.preCheckResponse(decrypted, resPreviewActivity);
        }
        androidx.profileinstaller.c_2.r("startLoadPayOrder result:", response, "\n decryptStr:", decrypted, "PaymentManager");
        CreateOrderEntry createOrderEntry = JsonParseUtils.getCreateOrderEntry(decrypted);
        if (createOrderEntry == null) {
            PaymentCallback orderCallback = this.paymentManager.callback;
            if (orderCallback != null) {
                orderCallback.onPayOrderFailed();
            }
            this.paymentManager.dismissPayDialog();
            return;
        }
        if (createOrderEntry.skVerifyFail()) {
            PaymentCallback orderCallback = this.paymentManager.callback;
            if (orderCallback != null) {
                orderCallback.onSkVerifyFail();
            }
            this.paymentManager.dismissPayDialog();
            return;
        }
        // On a price error the dialog stays open while a callback exists, leaving
        // onPayOrderPriceError to decide what the user sees next.
        if (createOrderEntry.priceError()) {
            PaymentCallback orderCallback = this.paymentManager.callback;
            if (orderCallback != null) {
                orderCallback.onPayOrderPriceError();
            } else {
                this.paymentManager.dismissPayDialog();
            }
            return;
        }
        // Validity is tested after the key and price checks, so those two specific outcomes win
        // over the general failure.
        if (!createOrderEntry.isValid()) {
            PaymentCallback orderCallback = this.paymentManager.callback;
            if (orderCallback != null) {
                orderCallback.onPayOrderFailed();
            }
            this.paymentManager.dismissPayDialog();
            return;
        }
        String cpOrderNumber = createOrderEntry.getCpOrderNumber();
        String orderNumber = createOrderEntry.getOrderNumber();
        String accessKey = createOrderEntry.getAccessKey();
        createOrderEntry.getmNotifyUrl();
        createOrderEntry.getSign();
        listener.PaymentCallback callback = this.paymentManager.callback;
        if (callback != null) {
            callback.onPayOrderSuccess(cpOrderNumber, orderNumber, accessKey, createOrderEntry);
            // The order-created report is sent only when a callback took the result and the cp
            // order number is non-empty.
            if (!TextUtils.isEmpty(createOrderEntry.getCpOrderNumber())) {
                VivoDataReporter.getInstance().reportOrderCreatedSuccessfully(this.theme.getResId(), createOrderEntry.getCpOrderNumber());
            }
        }
        // The cp order number is stored even when there is no callback, so the manager keeps the
        // latest created order either way.
        this.paymentManager.cpOrderNumber = cpOrderNumber;
        this.paymentManager.dismissPayDialog();
        ThemeLog.v("PaymentManager", "startLoadPayOrder orderNumber:" + orderNumber);
    }
}
