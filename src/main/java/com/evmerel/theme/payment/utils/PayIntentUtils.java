/*
 * Opens the payment screen for a purchase: it packs the order details into a Bundle, nests that
 * Bundle in an Intent for PaymentActivity and starts the activity for a result under
 * REQUESTCODE_FORPAYMENT. The other constants are action and extra names shared with callers.
 */
package com.evmerel.theme.payment.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.payment.PaymentActivity;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

public class PayIntentUtils {

    private static final String TAG = "PayIntentUtils";

    public static final String ACTION_ACCOUNT_CHANGED = "android.accounts.LOGIN_ACCOUNTS_CHANGED";
    public static final String ACTION_ACCOUNT_REMOVE = "com.evmerel.account.action.ACCOUNT_REMOVED";
    public static final String ACTION_PAY_PRICE_ERROR="com.evmerel.theme.action.ACTION_PAY_PRICE_ERROR";

    /**
     * The caller's onActivityResult should match this code to pick up the payment outcome.
     */
    public static final int REQUESTCODE_FORPAYMENT = 1000;
    public static final String EXTRAS_KEY_PAYMSG = "pay_msg";
    public static final String EXTRAS_KEY_PAYINFO = "pay_info";
    public static final String EXTRAS_KEY_PAYPARAMS = "payment_params";
    public static final String EXTRAS_KEY_PAYRESULTCODE = "result_code";
    public static final String EXTRAS_KEY_PAYRESULT = "pay_result";
    public static final String EXTRAS_KEY_ACCESSKEY = "accessKey";
    public static final String EXTRAS_KEY_APPID = "appId";
    public static final String EXTRAS_KEY_USERID = "userId";
    public static final String EXTRAS_KEY_LOGONOFF = "logOnOff";
    public static final String EXTRAS_KEY_TRANSNO = "transNo";
    public static final String EXTRAS_KEY_PRODUCTNAME = "productName";
    public static final String EXTRAS_KEY_PRODUCTDES = "productDes";
    public static final String EXTRAS_KEY_PRICE = "price";

    public static void startPayment(Activity activity, String transNo, String accessKey,
                                    String productName, String productDes, String openId, int price) {
        // When the "ro.monkey" system property is true, the method returns without launching
        // anything, so the caller receives no activity result.
        boolean isDebuggableMonkeyBuild = ReflectionUnit.getBooleanSystemProperties("ro.monkey", false);
        if (isDebuggableMonkeyBuild) {
            ThemeLog.d(TAG, "startPayment return,  isDebuggableMonkeyBuild= " + isDebuggableMonkeyBuild);
            return;
        }

        Bundle bundle = new Bundle();
        // The literal keys here are equal to the EXTRAS_KEY_* constant values.
        bundle.putString("transNo", transNo);
        bundle.putString("accessKey", accessKey);
        bundle.putString("productName", productName);
        bundle.putString("productDes", productDes);
        // The int price is widened and stored with putLong, so readers must fetch it with getLong.
        bundle.putLong("price", price);
        bundle.putString("appId", VivoSignUtils.getVivoAppID());
        bundle.putString("userId", openId);
        // The logOnOff flag is always set to true.
        bundle.putBoolean("logOnOff", true);

        Intent intent = new Intent(activity, PaymentActivity.class);
        // The whole bundle travels as a single nested extra under "payment_params" instead of as
        // separate extras.
        intent.putExtra(EXTRAS_KEY_PAYPARAMS, bundle);
        activity.startActivityForResult(intent, REQUESTCODE_FORPAYMENT);
    }
}
