/*
 * Runs a resource exchange for the logged-in account and shows its dialogs. startExchange reads
 * the sk, vivotoken and openid account values, builds the exchange URI and queues a Volley request
 * under requestTag, and ExchangeResponseListener and ExchangeErrorListener take the reply. Missing
 * values end the call early through the ExchangeCallback with code "100". The show methods build
 * the confirm, success and fail dialogs and keep the newest one in exchangeDialog, where the
 * button and Back handlers can cancel it. releaseRes drops the callback and cancels this
 * instance's queued requests.
 */
package com.evmerel.theme.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;

public final class ThemeExchanger {

    /**
     * The null checks below allow this to be null, as it is after releaseRes.
     */
    public ExchangeCallback callback; // 处理结果回调

    /**
     * Holds only the most recently shown exchange dialog. Each show method overwrites it after
     * show() returns, and nothing clears it after cancel.
     */
    public Dialog exchangeDialog = null;

    public static final int DEFAULT_STATE = 0; //兑换的默认状态

    /**
     * Holds the elapsed-realtime milliseconds at construction, for example "52340". Requests are
     * queued under this tag so releaseRes can cancel them as a group.
     */
    public String requestTag = "";

    public ThemeExchanger(ExchangeCallback cancelExchangeCallback) {
        this.callback = cancelExchangeCallback;
        requestTag = String.valueOf(SystemClock.elapsedRealtime());
    }


    /**
     * 兑换主题的接口
     */
    public void startExchange(String resId, int exchangeType, String privacy, String onlineParam, String pkgName) {
        // The account values are checked in order, and any one that is missing ends the call with
        // code "100" before a request is built. The fail dialog maps "100" to the network error
        // text, and an empty URI further down is reported the same way.
        String sk = BusinessAbilityHelper.getAccountInfo("sk");
        if (TextUtils.isEmpty(sk)) {
            ThemeLog.v("a9", "startExchange privatekey is null.");
            if (callback != null) {
                callback.exchangeFail("100");
            }
            return;
        }

        String vivoToken = BusinessAbilityHelper.getAccountInfo("vivotoken");
        String openid = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(openid) || TextUtils.isEmpty(vivoToken)) {
            ThemeLog.v("a9", "startExchange openId null.");
            if (callback != null) {
                callback.exchangeFail("100");
            }
            return;
        }

        String p = PayUrlUtils.getInstance().getExchangeP(openid, vivoToken, resId, exchangeType, privacy, privacy, onlineParam, pkgName);
        String requestUri = ThemeUriUtils.getInstance().getExchangeUri(p);
        
        if (TextUtils.isEmpty(requestUri)) {
            ThemeLog.v("a9", "startExchange uri err.");
            if (callback != null) {
                callback.exchangeFail("100");
            }
            return;
        }

        // Method value 1 is Volley's POST. Both listeners receive this exchanger.
        com.android.volley.toolbox.StringRequest exchangeRequest = new com.android.volley.toolbox.StringRequest(1, requestUri,
                new ExchangeResponseListener(this), new ExchangeErrorListener(this));
        ThemeApp.getInstance().addToReqQueue(exchangeRequest, requestTag);
    }

    /**
     * Maps a category code to a tab label: 1 is theme, 4 is font, 5 is unlock. Any other code
     * yields an empty string, and the dialogs then show only the quoted name.
     */
    public static String getCategoryName(int category, Context context) {
        String categoryName = "";
        switch (category) {
            case 1:
                categoryName = context.getString(R.string.tab_theme);
                break;
            case 4:
                categoryName = context.getString(R.string.tab_font);
                break;
            case 5:
                categoryName = context.getString(R.string.tab_unlock);
                break;
            default:
                break;
        }
        return categoryName;
    }

    /**
     * True for 400, 403 and 30001 to 30003, the codes whose fail dialog says no convertible
     * resources, unable to check, not in effective time or already used. 30004 to 30007 and
     * unknown codes return false.
     */
    public boolean isResetExchangeStatus(String status) {
        return TextUtils.equals(status, "403") ||
                TextUtils.equals(status, "400") ||
                TextUtils.equals(status, "30001") ||
                TextUtils.equals(status, "30002") ||
                TextUtils.equals(status, "30003");

    }

    /**
     * Drops the callback and cancels every queued request tagged with requestTag; any dialog that
     * is showing is left open.
     */
    public void releaseRes() {
        this.callback = null;
        ThemeApp.getInstance().cancelPendingReq(requestTag);
    }

    public void showExchangeFailDialog(Context context, String errorCode) {
        if (context == null) {
            ThemeLog.d("a9", "exchange theme is null");
            return;
        }
        try {
            int errorMessage = R.string.exchange_default_error;
            // Unknown codes keep the default error text. A null code makes the string switch throw
            // NullPointerException, which the catch below logs, so no dialog is shown.
            switch (errorCode) {
                case "100":
                    errorMessage = R.string.network_err;
                    break;
                case "400":
                case "403":
                    errorMessage = R.string.no_convertible_resources;
                    break;
                case "30001":
                    errorMessage = R.string.unable_to_check;
                    break;
                case "30002":
                    errorMessage = R.string.not_in_effective_time;
                    break;
                case "30003":
                    errorMessage = R.string.already_used;
                    break;
                case "30004":
                    errorMessage = R.string.exchange_limit;
                    break;
                case "30005":
                    errorMessage = R.string.no_exchange_res;
                    break;
                case "30006":
                    errorMessage = R.string.res_has_drop_off;
                    break;
                case "30007":
                    errorMessage = R.string.res_has_pay;
                    break;
            }
            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();

            vDialogToolUtils.buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogType()).setTitle(R.string.exchange_fail_title).setMessage(errorMessage).setNegativeButton(
                    R.string.sure, (dialog, which) -> cancelExchangeDialog()).setOnKeyListener(this::onExchangeDialogKey)
                    .create().show().setNegativeButtonColor(context.getColor(R.color.theme_color));
            // Read after show(), so a failure earlier in the chain leaves the previous dialog in
            // exchangeDialog.
            exchangeDialog = vDialogToolUtils.getDialog();
        } catch (Exception e) {
            ThemeLog.d("a9", "showExchangeFailDialog err :", e);
        }
    }

    public void showExchangeSuccessDialog(Context context, ThemeItem successIt) {
        if (successIt == null || context == null) {
            ThemeLog.d("a9", "exchange theme is null");
            return;
        }
        try {
            // For category 4 and name X, the format argument is the font tab label, then X in
            // double quotes, then a full-width full stop.
            String message = String.format(context.getString(R.string.exchange_success_content), getCategoryName(
                    successIt.getCategory(), context) + "\"" + successIt.getName() + "\"。");
            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
            vDialogToolUtils.buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogType()).setTitle(R.string.exchange_success_title).setVigourMessageCustom(message)
                    .setNegativeButton(R.string.complete, (dialog, which) -> cancelExchangeDialog())
                    .setOnKeyListener(this::onExchangeDialogKey)
                    .create().show().setNegativeButtonColor(context.getColor(R.color.theme_color));
            exchangeDialog = vDialogToolUtils.getDialog();

        } catch (Exception e) {
            ThemeLog.d("a9", "showExchangeSuccessDialog err :", e);
        }
    }

    /**
     * exchangeType also serves as the category code for getCategoryName, so only 1, 4 and 5 add a
     * tab label.
     */
    public void showExchangeDialog(Context context, int exchangeType, ThemeItem exchangeThemeItem, String exchangeKey) {
        if (exchangeThemeItem == null || context == null) {
            ThemeLog.d("a9", "exchange theme is null");
            return;
        }
        try {
            String categoryName = getCategoryName(exchangeType, context);

            String message = String.format(context.getString(R.string.dialog_content_exchange), categoryName + "\""
                    + exchangeThemeItem.getName() + "\"");
            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
            // Confirm and cancel go to separate listeners that hold this exchanger; only the
            // success and fail dialogs call cancelExchangeDialog directly.
            vDialogToolUtils.buildVigourDialogBuilder(true, context, TorviRiaUtils.getVDialogType()).setTitle(R.string.dialog_title_exchange).setMessage(message)
                    .setPositiveButton(R.string.sure, new ExchangeClickListener(this, exchangeThemeItem, exchangeType,
                            exchangeKey)).setNegativeButton(R.string.cancel, new DialogCancelListener(this)).setOnKeyListener(new BackKeyDismissListener(this))
                    .create().show()
                    .setPositiveButtonColor(context.getColor(R.color.theme_color));
            exchangeDialog = vDialogToolUtils.getDialog();
        } catch (Exception e) {
            ThemeLog.d("a9", "showExchangeDialog err :", e);
        }
    }

    /**
     * The buttons of the exchange dialogs close the latest one.
     */
    public void cancelExchangeDialog() {
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also fires.
        if (exchangeDialog != null) {
            exchangeDialog.cancel();
        }
    }

    /**
     * Back closes the latest exchange dialog; the key is left unconsumed.
     */
    public boolean onExchangeDialogKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            cancelExchangeDialog();
        }
        return false;
    }
}
