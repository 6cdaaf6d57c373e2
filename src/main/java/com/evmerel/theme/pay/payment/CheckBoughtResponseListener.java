/*
 * Success handler for the purchase-check request. It first reports the load, then decrypts the
 * body and, for callbacks that can be tied to an Activity, runs a response pre-check. Next it
 * parses the text into a CheckBoughtEntry and calls exactly one callback method. The tests run in
 * a fixed order: null entry, key-verify failure, toll-country failure, invalid entry, bought, and
 * otherwise not bought. With no callback, only the null-entry and not-bought outcomes dismiss the
 * pay dialog; the others do nothing.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.entry.CheckBoughtEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import com.evmerel.theme.service.ResPreviewService;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;

import com.android.volley.Response;
import app.payment.PaymentCallback;
import app.service.RouteNavigator;

/**
 * 检查是否购买的响应监听
 */
public final class CheckBoughtResponseListener implements Response.Listener<String> {
    /**
     * Shared manager whose callback and pay dialog are read and acted on as the response is
     * handled.
     */
    public final PaymentManager paymentManager;
    public final String resId;
    public final int resultCode;
    /**
     * Request start time in milliseconds, paired with the end time in the load report.
     */
    public final long startTime;

    public CheckBoughtResponseListener(PaymentManager paymentManager, String resId, int resultCode, long startTime) {
        this.paymentManager = paymentManager;
        this.resId = resId;
        this.resultCode = resultCode;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(String response) {
        // The end time is taken before decryption and parsing, so the reported span stops when the
        // response arrives.
        long endTime = System.currentTimeMillis();
        // An empty body is reported as "0" and any other body as "1"; for example "" gives "0" and
        // "{}" gives "1".
        String loadResult = TextUtils.isEmpty(response) ? "0" : "1";
        int code = this.resultCode;
        CoreDataPackageUtils.onlineURLEndLoadReport("", "api5", this.resId, androidx.profileinstaller.c_2.c(code, ""), loadResult, this.startTime, endTime);
        String decrypted = VivoSignUtils.vivoDecrypt(response);
        PaymentManager paymentManager = this.paymentManager;
        // Matches the callback against the preview page's route path, so a page known only by its
        // route still counts as a preview.
        boolean isResBasePreview = RouteNavigator.isInstance(paymentManager.callback, "/BaseRich/main/ResBasePreview");
        PaymentCallback paymentCallback = paymentManager.callback;
        Activity activity = null;
        // Only callbacks that can yield an Activity get the pre-check; any other callback skips it
        // and goes straight to parsing.
        if ((paymentCallback instanceof Activity) || (paymentCallback instanceof ImmersionResBasePreview) || isResBasePreview) {
            // ImmersionResBasePreview is tested before the route match, so a callback that passes
            // both tests takes its Activity from getActivity.
            if (paymentCallback instanceof ImmersionResBasePreview) {
                activity = ((ImmersionResBasePreview) paymentCallback).getActivity();
            } else if (isResBasePreview) {
                ResPreviewService resPreviewService = RouteNavigator.getService(ResPreviewService.class);
                // If the preview service cannot be found, the activity stays null and the
                // pre-check is called with null.
                if (resPreviewService != null) {
                    activity = resPreviewService.getResPreviewActivity(paymentManager.callback);
                }
            } else {
                activity = (Activity) paymentCallback;
            }
            JsonParserUtils.preCheckResponse(decrypted, activity);
        }
        androidx.profileinstaller.c_2.r("startCheckBought result:", response, "\n decryptStr:", decrypted, "PaymentManager");
        CheckBoughtEntry checkBoughtEntry = JsonParseUtils.getCheckBoughtEntry(decrypted);
        // An unparseable result counts as not bought, with the rebuy flag false.
        if (checkBoughtEntry == null) {
            if (this.paymentManager.callback != null) {
                ThemeLog.d("PaymentManager", "startCheckBought entry = null onCheckBoughtFailed");
                this.paymentManager.callback.onCheckBoughtFailed(false);
            } else {
                this.paymentManager.dismissPayDialog();
            }
            return;
        }
        // Key-verify failure is tested before validity, so an entry that fails both checks reaches
        // onSkVerifyFail and not onCheckBoughtError.
        if (checkBoughtEntry.skVerifyFail()) {
            if (this.paymentManager.callback != null) {
                ThemeLog.d("PaymentManager", "startCheckBought onSkVerifyFail");
                this.paymentManager.callback.onSkVerifyFail();
                return;
            }
            return;
        }
        // The toll-country failure also comes ahead of the validity and bought checks, so it wins
        // over them.
        if (checkBoughtEntry.tollCountryVerifyFail()) {
            if (this.paymentManager.callback != null) {
                ThemeLog.d("PaymentManager", "startCheckBought onTollCountryVerifyFail");
                this.paymentManager.callback.onTollCountryVerifyFail();
                return;
            }
            return;
        }
        if (!checkBoughtEntry.isValid()) {
            if (this.paymentManager.callback != null) {
                ThemeLog.d("PaymentManager", "startCheckBought onCheckBoughtError");
                this.paymentManager.callback.onCheckBoughtError();
                return;
            }
            return;
        }
        // Only a valid entry reaches this point, so success needs both isValid and isBought.
        if (checkBoughtEntry.isBought()) {
            if (this.paymentManager.callback != null) {
                ThemeLog.d("PaymentManager", "startCheckBought onCheckBoughtSuccess");
                this.paymentManager.callback.onCheckBoughtSuccess();
                return;
            }
            return;
        }
        // Valid but not bought: the entry's rebuy flag is passed on, unlike the null-entry case,
        // which always passes false.
        if (this.paymentManager.callback != null) {
            ThemeLog.d("PaymentManager", "startCheckBought onCheckBoughtFailed");
            this.paymentManager.callback.onCheckBoughtFailed(checkBoughtEntry.rebuy());
        } else {
            this.paymentManager.dismissPayDialog();
        }
    }
}
