/*
 * Receives the wallet pay plugin's result and turns it into a Message for the payment manager's
 * handler. The result is dropped when there is no callback, or when the callback's Activity, or a
 * Fragment callback's host Activity, is missing or finishing. Code 20000 becomes message what 1
 * and may open a post-payment H5 page. Any other code becomes what 2, carrying the trade number,
 * the code and the server error text in a bundle, and a fail text is looked up for logging. Both
 * messages carry the theme item as obj.
 */
package com.evmerel.theme.pay.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.PayResultCodeInfo;

import app.format.TextHelper;

/**
 * 支付结果回调
 */
public final class PayResultListener implements VivoPayTask.VivoPayResult {

    /**
     * Supplies the callback, the handler and isPending, all read when the result arrives rather
     * than at construction.
     */
    public final PaymentManager paymentHost;

    public final ThemeItem themeItem;

    /**
     * Put into the failure bundle under outTradeOrderNo so the handler can tell which order
     * failed.
     */
    public final String outTradeOrderNo;

    /**
     * PayResultListener构造方法。
     * @param manager  支付管理实例
     * @param themeItem 与支付相关的主题信息
     * @param outTradeOrderNo 交易号
     */
    public PayResultListener(PaymentManager manager, ThemeItem themeItem, String outTradeOrderNo) {
        this.paymentHost = manager;
        this.themeItem = themeItem;
        this.outTradeOrderNo = outTradeOrderNo;
    }

    @Override
    public void getPayResultInfo(PayResultCodeInfo payResultCodeInfo) {
        if (paymentHost.callback == null) {
            return;
        }

        // A callback that is neither an Activity nor a Fragment passes through. A Fragment is
        // checked through its host Activity, which is null when the Fragment is not attached.
        if (!(paymentHost.callback instanceof Activity)) {
            if (paymentHost.callback instanceof Fragment) {
                Fragment fragment = (Fragment) paymentHost.callback;
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
            }
        } else if (((Activity) paymentHost.callback).isFinishing()) {
            return;
        }

        ThemeLog.d("PaymentManager", "payResultCodeInfo = " + payResultCodeInfo.getPayResultInfo()
                + "code == " + payResultCodeInfo.getPayResultCode());
        Message msg;
        String failInfo = null;
        // The success branch sends what 1 even when the response text is empty; only the H5 page
        // is skipped then.
        if (payResultCodeInfo.getPayResultCode() == 20000) {
            String payResultResponseStr = payResultCodeInfo.getPayResultResponse();
            if (!TextUtils.isEmpty(payResultResponseStr)) {
                ThemeLog.d("PaymentManager", "getPayResultResponse=" + payResultResponseStr);
                // The amount parsed from the JSON response, together with isPending, decides
                // whether the result page opens.
                String payAmount = PayAmountInfo.getInfoFromJson(payResultResponseStr).amount;
                showWebResultIfNeeded(paymentHost.isPending, themeItem, payAmount);
            }
            msg = Message.obtain();
            msg.what = 1;
            msg.obj = themeItem;
        } else {
            // The code is stored as a string, for example 20002 becomes "20002".
            String payResuleCode = String.valueOf(payResultCodeInfo.getPayResultCode());
            msg = Message.obtain();
            msg.what = 2;
            msg.obj = themeItem;
            Bundle bundle = new Bundle();
            bundle.putString("outTradeOrderNo", outTradeOrderNo);
            bundle.putString("payResuleCode", payResuleCode);
            // Server error text is kept only for codes 20001 and 20003 with non-null info. For
            // 20002 or any other code the bundle gets an empty string, never null.
            String errorResponseInfo = "";
            if ((payResultCodeInfo.getPayResultCode() == 20001 ||
                    payResultCodeInfo.getPayResultCode() == 20003) &&
                    payResultCodeInfo.getServerErrorInfo() != null) {
                errorResponseInfo = payResultCodeInfo.getServerErrorInfo().toString();
            }
            bundle.putString("serverErrorInfo", errorResponseInfo);
            msg.setData(bundle);
            // Only failures set failInfo, so the fail text is logged only on this branch.
            failInfo = getPayResultMsg(payResultCodeInfo.getPayResultCode());
        }

        // With no handler, the message is built but never sent.
        if (this.paymentHost.handler != null) {
            this.paymentHost.handler.sendMessage(msg);
        }
        if (failInfo != null) {
            androidx.profileinstaller.c_2.s(new StringBuilder("pay failed info = "), failInfo, "PaymentManager");
        }
    }

    /**
     * 支付成功后按需打开结果页面
     */
    private static void showWebResultIfNeeded(boolean isPending, ThemeItem themeItem, String payAmount) {
        // The page opens only when isPending is set, a theme item exists and an amount was parsed;
        // if any of these is missing, the method returns quietly.
        if (!isPending || themeItem == null || TextUtils.isEmpty(payAmount)) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        String afterPayRecomUri = ThemeUriUtils.getInstance().getAfterPayRecomUri();
        // This system property, read with an empty default, picks which suffix is appended to the
        // base URI.
        String env = ReflectionUnit.getSystemProperties("vivo.theme.ip", "");
        String baseUrl;
        // The test, test3 and public-test cases append &sink=2 directly, adding no ? of their own.
        if (TextUtils.equals(env, "test") || DeviceTypeUtils.isPublicTestEnv()
                || TextUtils.equals(env, "test3")) {
            baseUrl = TextHelper.concat(afterPayRecomUri, "&sink=2");
        } else if (TextUtils.equals(env, "test2")) {
            baseUrl = TextHelper.concat(afterPayRecomUri, "?env=test&sink=2");
        } else if (TextUtils.equals(env, "pre")) {
            baseUrl = TextHelper.concat(afterPayRecomUri, "?env=pre&sink=2");
        } else {
            baseUrl = TextHelper.concat(afterPayRecomUri, "?sink=2");
        }
        // Example: with an empty property outside the public test env, base U, amount 6, resId r
        // and category 1, the URL is U?sink=2&price=6&resId=r&type=1. Property test2 gives
        // U?env=test&sink=2&price=6… instead.
        String url = baseUrl + "&price=" + payAmount + "&resId=" + themeItem.getResId()
                + "&type=" + themeItem.getCategory();
        intent.putExtra("loadUrl", url);
        intent.putExtra("price", payAmount);
        intent.putExtra("needCookie", true);
        // The intent travels to the H5 success page through ARouter as a Parcelable extra,
        // carrying the URL, the price and the cookie flag.
        ARouter.getInstance().build("/h5module/H5PaySuccessActivity")
                .withParcelable("h5_module_activity_arouter_intent", intent).navigation();
        ThemeLog.d("PaymentManager", "showWebResultIfNeeded,url=" + url + " ,amount=" + payAmount);
    }

    /**
     * 根据支付结果码获取提示文案
     */
    private static String getPayResultMsg(int payResultCode) {
        String payResultMsg;
        // Codes 20000 to 20006 each map to their own string; any other code, for example 20010,
        // gets the generic fail_payment text.
        switch (payResultCode) {
            case 20000:
                payResultMsg = com.vivo.wallet.pay.plugin.model.PluginUtils.appendResourceString(ThemeApp.getInstance(),
                        R.string.success_payment, new StringBuilder(), "");
                break;
            case 20001:
                payResultMsg = com.vivo.wallet.pay.plugin.model.PluginUtils.appendResourceString(ThemeApp.getInstance(),
                        R.string.fail_name_payment, new StringBuilder(), "");
                break;
            case 20002:
                payResultMsg = com.vivo.wallet.pay.plugin.model.PluginUtils.appendResourceString(ThemeApp.getInstance(),
                        R.string.fail_cancellation_payment, new StringBuilder(), "");
                break;
            case 20003:
                payResultMsg = com.vivo.wallet.pay.plugin.model.PluginUtils.appendResourceString(ThemeApp.getInstance(),
                        R.string.fail_interface_payment, new StringBuilder(), "");
                break;
            case 20004:
                payResultMsg = com.vivo.wallet.pay.plugin.model.PluginUtils.appendResourceString(ThemeApp.getInstance(),
                        R.string.fail_connect_payment, new StringBuilder(), "");
                break;
            case 20005:
                payResultMsg = com.vivo.wallet.pay.plugin.model.PluginUtils.appendResourceString(ThemeApp.getInstance(),
                        R.string.fail_money_payment, new StringBuilder(), "");
                break;
            case 20006:
                payResultMsg = com.vivo.wallet.pay.plugin.model.PluginUtils.appendResourceString(ThemeApp.getInstance(),
                        R.string.fail_service_payment, new StringBuilder(), "");
                break;
            default:
                payResultMsg = com.vivo.wallet.pay.plugin.model.PluginUtils.appendResourceString(ThemeApp.getInstance(),
                        R.string.fail_payment, new StringBuilder(), "");
                break;
        }
        return payResultMsg;
    }
}
