/*
 * Receives the wallet plugin's pay result for one order and forwards it as a Message to
 * VivoPayManager's statusListener, using the same what values and Bundle keys that
 * PayResultHandler reads. Nothing is sent when the manager has no callback, when the callback is a
 * finishing Activity, or when it is a Fragment whose activity is null or finishing. Code 20000
 * becomes a what=1 message carrying the ThemeItem. Any other code becomes what=2, with a Bundle
 * holding the order number, the code as text and server error details. On failure, a localized
 * reason text is also built, and it is used only for a debug log.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import listener.PaymentResultListener;
import wallpaper2.MiscHelpers;

public final class PayResultCallback implements VivoPayTask.VivoPayResult {
    public final VivoPayManager payManager;
    /**
     * Copied into the failure Bundle only; success messages do not carry it.
     */
    public final String outTradeOrderNo;
    public final ThemeItem themeItem;

    public PayResultCallback(VivoPayManager vivoPayManager, ThemeItem themeItem, String str) {
        this.payManager = vivoPayManager;
        this.themeItem = themeItem;
        this.outTradeOrderNo = str;
    }

    @Override
    public void getPayResultInfo(PayResultCodeInfo payResultCodeInfo) {
        PayResultCodeInfo.ServerErrorInfo serverErrorInfo;
        VivoPayManager vivoPayManager = this.payManager;
        PaymentResultListener paymentResultListener = vivoPayManager.callback;
        if (paymentResultListener == null) {
            return;
        }
        // Drops the result when the UI callback is being torn down. Example: a Fragment callback
        // whose getActivity() returns null receives nothing, and neither does a finishing
        // Activity. Any other callback type passes both checks.
        if ((!(paymentResultListener instanceof Activity) || !((Activity) paymentResultListener).isFinishing()) && (!(paymentResultListener instanceof Fragment) || (((Fragment) paymentResultListener).getActivity() != null && !((Fragment) vivoPayManager.callback).getActivity().isFinishing()))) {
            int payResultCode = payResultCodeInfo.getPayResultCode();
            ThemeItem themeItem = this.themeItem;
            if (payResultCode != 20000) {
                String serverError;
                // Server error details are read only for 20001 and 20003, and only when present.
                // In every other case an empty string is stored, so the key always exists in the
                // Bundle.
                if ((payResultCodeInfo.getPayResultCode() == 20001 || payResultCodeInfo.getPayResultCode() == 20003) && (serverErrorInfo = payResultCodeInfo.getServerErrorInfo()) != null) {
                    serverError = serverErrorInfo.toString();
                } else {
                    serverError = "";
                }
                String resultCode = String.valueOf(payResultCodeInfo.getPayResultCode());
                // Message.obtain takes a message from the shared pool; what=2 marks failure for
                // the receiving handler.
                Message obtain = Message.obtain();
                obtain.what = 2;
                obtain.obj = themeItem;
                Bundle bundle = new Bundle();
                bundle.putString("outTradeOrderNo", this.outTradeOrderNo);
                // The key string payResuleCode must match exactly the spelling the handlers use
                // when reading it.
                bundle.putString("payResuleCode", resultCode);
                bundle.putString("serverErrorInfo", serverError);
                obtain.setData(bundle);
                vivoPayManager.statusListener.sendMessage(obtain);
                String infoStr;
                // Maps each failure code to a localized text; codes outside 20001 to 20006 fall to
                // the generic failure text. This runs after the message is sent and feeds only the
                // debug log.
                switch (payResultCodeInfo.getPayResultCode()) {
                    case 20000:
                        infoStr = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.success_payment, new StringBuilder(), "");
                        break;
                    case 20001:
                        infoStr = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.fail_name_payment, new StringBuilder(), "");
                        break;
                    case 20002:
                        infoStr = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.fail_cancellation_payment, new StringBuilder(), "");
                        break;
                    case 20003:
                        infoStr = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.fail_interface_payment, new StringBuilder(), "");
                        break;
                    case 20004:
                        infoStr = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.fail_connect_payment, new StringBuilder(), "");
                        break;
                    case 20005:
                        infoStr = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.fail_money_payment, new StringBuilder(), "");
                        break;
                    case 20006:
                        infoStr = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.fail_service_payment, new StringBuilder(), "");
                        break;
                    default:
                        infoStr = PluginUtils.appendResourceString(ThemeApp.getInstance(), R.string.fail_payment, new StringBuilder(), "");
                        break;
                }
                MiscHelpers.logDebug(" payfailed infoStr == ", infoStr, "VivoPayManager");
            } else {
                // A success message carries no Bundle, because the receiver needs only the item.
                Message obtain = Message.obtain();
                obtain.what = 1;
                obtain.obj = themeItem;
                vivoPayManager.statusListener.sendMessage(obtain);
            }
        }
    }
}
