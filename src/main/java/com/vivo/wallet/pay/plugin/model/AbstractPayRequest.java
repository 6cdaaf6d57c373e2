/*
 * Base for payment requests that decides where a payment runs. tryToStartPay asks SdkUtils whether
 * the pay apk or the wallet app should host it, then asks LoadWebInfoHelper whether that host may
 * open its native cashier for the payType. When native is allowed, the call goes to the subclass's
 * startOnPayApk or startOnWallet; otherwise this request is handed to IStartPay.toPayWeb. The
 * class also holds the web screen type and the preloaded cashier text that callers read back
 * through IPayRequest.
 */
package com.vivo.wallet.pay.plugin.model;

import android.app.Activity;

import com.vivo.wallet.pay.plugin.util.LoadWebInfoHelper;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WLog;

public abstract class AbstractPayRequest implements IPayRequest {
    private static final String TAG = "AbstractPayRequest";

    /**
     * 钱包webview显示类型，默认为1
     */
    protected int mWebScreenType = 1;

    /** Preloaded cashier data attached from the preload cache, "" when none. */
    protected String mPreloadCashierInfo = "";

    /**
     * Stores the value as given, including null; until this is called the getter returns the
     * field's initial "".
     */
    public void setPreloadCashierInfo(String preloadCashierInfo) {
        this.mPreloadCashierInfo = preloadCashierInfo;
    }

    @Override
    public String getPreloadCashierInfo() {
        return this.mPreloadCashierInfo;
    }

    /** The value of key in the JSON bizContent, "" when it is absent or does not parse. */
    protected static String optBizContent(String bizContent, String key) {
        try {
            // The broad catch turns any parse failure, such as malformed text, into "", so a bad
            // bizContent never throws to the caller.
            return new org.json.JSONObject(bizContent).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getWebShowType() {
        return this.mWebScreenType;
    }

    @Override
    public void setWebShowType(int screenType) {
        this.mWebScreenType = screenType;
    }

    /**
     * 通过钱包发起原生支付
     *
     * @param activity
     * @param iStartPay
     * @param payType
     */
    public abstract void startOnWallet(final Activity activity,
            final IStartPay iStartPay, int payType);

    /**
     * 通过支付插件发起原生支付
     *
     * @param activity
     * @param iStartPay
     * @param payType
     */
    public abstract void startOnPayApk(final Activity activity, final IStartPay iStartPay,
            int payType);

    @Override
    public void tryToStartPay(Activity activity, IStartPay iStartPay, int payType) {
        // Both version codes are read first because isNeedUsePayApk compares them.
        final int walletVersionCode = SdkUtils.getWalletVersionCode(activity);
        final int payVersionCode = SdkUtils.getPayApkVersionCode(activity);
        // The two checkCanJumpNative calls below differ only in their flag: false on the pay apk
        // branch and true on the wallet branch.
        final boolean isNeedUsePayApk = SdkUtils.isNeedUsePayApk(activity,
                walletVersionCode, payVersionCode);
        if (isNeedUsePayApk) {
            WLog.i(TAG, "tryToStartPay pay apk");
            if (LoadWebInfoHelper.getInstance().checkCanJumpNative(activity, payType, false)) {
                WLog.i(TAG, "tryToStartPay pay apk to native");
                startOnPayApk(activity, iStartPay, payType);
            } else {
                WLog.i(TAG, "tryToStartPay pay apk to web");
                // Both branches use the same web fallback and pass this request itself.
                iStartPay.toPayWeb(activity, this, payType);
            }
        } else {
            WLog.i(TAG, "tryToStartPay wallet apk");
            if (LoadWebInfoHelper.getInstance().checkCanJumpNative(activity, payType, true)) {
                WLog.i(TAG, "tryToStartPay wallet apk to native");
                startOnWallet(activity, iStartPay, payType);
            } else {
                WLog.i(TAG, "tryToStartPay wallet apk to web");
                iStartPay.toPayWeb(activity, this, payType);
            }
        }
    }
}
