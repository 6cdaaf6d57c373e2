/*
 * Handles a successful authorize HTTP response for PaymentManager. It decrypts the body, passes it
 * to a shared pre-check when the callback is a preview screen, parses it and turns the outcome
 * into one callback call. On success it writes the returned rule as a key file; for "vip" pay it
 * also requires the rule's verify id to match the one captured for this request. A no-permission
 * result retries once through PaymentManager.startAuthorize with the "try" right. Two specific
 * status codes show a toast and report their own failure codes.
 */
package com.evmerel.theme.pay.payment;

import com.android.volley.Response;
import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.entry.GetAuthorizeEntry;
import com.evmerel.theme.rich.payment.entry.RuleEntry;
import com.evmerel.theme.rich.payment.utils.JsonParseUtils;
import account2.KeyUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import listener.PaymentCallback;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;

public final class AuthorizeResponseListener implements Response.Listener {
    /**
     * Request context captured when the authorize call is made. It is passed back to the callback
     * unchanged or reused for the retry.
     */
    public final PaymentOptions authorizeInfo;
    public final int category;
    public final boolean isPreview;
    public final ThemeItem item;
    public final PaymentManager manager;
    /**
     * Passed on to the retry. If a "try" authorize also lacks permission, it becomes a
     * PaymentOptions flag asking to clear the cached paid state.
     */
    public final boolean needPendingClear;
    public final String packageId;
    public final String payType;
    public final String resId;
    public final String verifyId;

    public AuthorizeResponseListener(PaymentManager manager, boolean isPreview, int category, String packageId, String payType, String verifyId, String resId, PaymentOptions paymentOptions, ThemeItem themeItem, boolean needPendingClear) {
        this.manager = manager;
        this.isPreview = isPreview;
        this.category = category;
        this.packageId = packageId;
        this.payType = payType;
        this.verifyId = verifyId;
        this.resId = resId;
        this.authorizeInfo = paymentOptions;
        this.item = themeItem;
        this.needPendingClear = needPendingClear;
    }

    @Override
    public final void onResponse(Object obj) {
        // Volley hands the response over as Object. The cast expects the String body that a
        // StringRequest delivers.
        onResponse((String) obj);
    }

    public final void onResponse(String result) {
        String vivoDecrypt = VivoSignUtils.vivoDecrypt(result);
        PaymentManager paymentManager = this.manager;
        PaymentCallback callback = paymentManager.callback;
        // The pre-check runs for an Activity or Fragment callback only when isPreview is set. An
        // ImmersionResBasePreview or a routed ResBasePreview callback always qualifies.
        if (((callback instanceof Activity || callback instanceof androidx.fragment.app.Fragment) && this.isPreview)
                || callback instanceof ImmersionResBasePreview
                || RouteNavigator.isInstance(callback, "/BaseRich/main/ResBasePreview")) {
            PaymentCallback paymentCallback = paymentManager.callback;
            // A Fragment callback supplies its host activity; any other qualifying callback is
            // cast to Activity directly.
            JsonParserUtils.preCheckResponse(vivoDecrypt, paymentCallback instanceof androidx.fragment.app.Fragment
                    ? ((androidx.fragment.app.Fragment) paymentCallback).getActivity() : (Activity) paymentCallback);
        }
        androidx.profileinstaller.c_2.r("startAuthorize result:", result, "\n decryptStr:", vivoDecrypt, "PaymentManager");
        // A body that does not parse gives null. Every branch below checks for null, so a null
        // entry falls through to the generic failure at the end.
        GetAuthorizeEntry getAuthorizeEntry = JsonParseUtils.getGetAuthorizeEntry(vivoDecrypt);
        if (getAuthorizeEntry != null && getAuthorizeEntry.authorizeSuccess()) {
            String rule = getAuthorizeEntry.getRule();
            // The key file is written before the callback is checked, so it is saved even when no
            // callback is attached.
            KeyUtils.createKeyFileIfNeeded(rule, this.category, this.packageId);
            PaymentCallback paymentCallback2 = paymentManager.callback;
            if (paymentCallback2 != null) {
                if (TextUtils.equals(this.payType, "vip")) {
                    // The rule must carry the verify id of this request, otherwise the response is rejected.
                    RuleEntry ruleEntry = JsonParseUtils.getRuleEntry(rule);
                    String expectedVerifyId = this.verifyId;
                    // A rule that does not parse, or a verify id that differs from the captured
                    // one, is reported as failure code 3 instead of success.
                    if (ruleEntry != null && TextUtils.equals(expectedVerifyId, ruleEntry.getVerifyId())) {
                        paymentCallback2.onGetAuthorizeSuccess(this.resId, this.category, this.packageId, this.authorizeInfo);
                    } else {
                        MiscHelpers.logDebugConcat("maybe has been hijack, finalVerifyId:", expectedVerifyId, "PaymentManager");
                        paymentCallback2.onGetAuthorizeFailed(3);
                    }
                } else {
                    paymentCallback2.onGetAuthorizeSuccess(this.resId, this.category, this.packageId, this.authorizeInfo);
                }
            }
        } else if (getAuthorizeEntry != null && getAuthorizeEntry.noPermission()) {
            ThemeItem themeItem = this.item;
            // Without permission for the requested right, authorize once more as a trial.
            if (!"try".equals(themeItem.getRight())) {
                themeItem.setRight("try");
                paymentManager.startAuthorize(this.packageId, themeItem, themeItem.getRight(), this.needPendingClear, false);
            } else {
                PaymentCallback paymentCallback3 = paymentManager.callback;
                if (paymentCallback3 != null) {
                    // The options stay null unless needPendingClear was set for this request.
                    PaymentOptions paymentOptions = null;
                    if (this.needPendingClear) {
                        PaymentOptions pendingClearOptions = new PaymentOptions();
                        pendingClearOptions.setNeedPendingClearCachePayedState(true);
                        paymentOptions = pendingClearOptions;
                    }
                    paymentCallback3.onGetAuthorizeNoPermission(paymentOptions);
                }
            }
        } else if (getAuthorizeEntry != null && TextUtils.equals(getAuthorizeEntry.getStat(), "30080")) {
            ToastUtils.showToast(paymentManager.themeApp, paymentManager.themeApp.getResources().getString(R.string.benefit_try_activity_expired_toast));
            PaymentCallback paymentCallback4 = paymentManager.callback;
            if (paymentCallback4 != null) {
                paymentCallback4.onGetAuthorizeFailed(1);
            }
        } else if (getAuthorizeEntry != null && TextUtils.equals(getAuthorizeEntry.getStat(), "30081")) {
            ToastUtils.showToast(paymentManager.themeApp, paymentManager.themeApp.getResources().getString(R.string.benefit_try_time_expired_toast));
            PaymentCallback paymentCallback5 = paymentManager.callback;
            if (paymentCallback5 != null) {
                paymentCallback5.onGetAuthorizeFailed(2);
            }
        } else {
            // Fallback for a null entry or any other status. It uses the same mapping as the error
            // listener: "vip" gives 4 and logs the status, and anything else gives -1.
            PaymentCallback paymentCallback6 = paymentManager.callback;
            if (paymentCallback6 != null) {
                if (TextUtils.equals(this.payType, "vip")) {
                    if (getAuthorizeEntry != null) {
                        ThemeLog.d("PaymentManager", "vip use authorize failed====" + getAuthorizeEntry.getStat());
                    }
                    paymentCallback6.onGetAuthorizeFailed(4);
                } else {
                    paymentCallback6.onGetAuthorizeFailed(-1);
                }
            }
        }
    }
}
