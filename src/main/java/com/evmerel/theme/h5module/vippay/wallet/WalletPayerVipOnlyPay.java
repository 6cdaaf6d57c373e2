/*
 * Builds a wallet OpenPayRequest for a plain payment from the order DTO's fields plus the
 * signed-in account's openid and vivotoken, then passes it to VivoPayTask.pay with the caller's
 * result callback. The signature fields are copied through unchanged rather than computed here. No
 * state is kept between calls, so one instance can serve repeated payments.
 */
package com.evmerel.theme.h5module.vippay.wallet;

import android.app.Activity;

import com.evmerel.theme.h5module.vippay.VipOrderSubscribe;
import account2.VivoAccountManager;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

/**
 * 钱包支付->支付
 *
 * @see VivoPayTask#pay(Activity, OpenPayRequest, VivoPayTask.VivoPayResult)
 */
public class WalletPayerVipOnlyPay implements WalletPayer {

    private static final String TAG = "WalletPayerVipOnlyPay";

    @Override
    public void pay(Activity activity, VipOrderSubscribe.OrderDTO orderDTO, VivoPayTask.VivoPayResult result) {
        // A null orderDTO fails here with a NullPointerException, and a null activity fails at
        // getPackageName, in both cases before any request is built.
        final String appid = orderDTO.getAppId();
        final String bizContent = orderDTO.getBizContent();
        final String method = orderDTO.getMethod();
        final String version = orderDTO.getVersion();
        final String sign = orderDTO.getSign();
        final String signType = orderDTO.getSignType();
        final String timeStap = orderDTO.getTimestamp();
        final String couponNo = orderDTO.getCouponNo();
        final String packageName = activity.getPackageName();
        // Account values are read on every call rather than held in the class, using the literal
        // keys "openid" and "vivotoken".
        final String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
        final String vivoToken = VivoAccountManager.getInstance().getAccountInfo("vivotoken");
        final OpenPayRequest signRequest = new OpenPayRequest();
        signRequest.setAppId(appid);
        signRequest.setBizContent(bizContent);
        signRequest.setMethod(method);
        signRequest.setVersion(version);
        signRequest.setSign(sign);
        signRequest.setSignType(signType);
        signRequest.setTimestamp(timeStap);
        signRequest.setPackageName(packageName);
        // false：隐藏h5支付按钮
        signRequest.setJumpH5Cashier(false);
        signRequest.setOpenId(openId);
        signRequest.setUserToken(vivoToken);
        // The coupon number goes only through setUserCouponNo; this request sets no separate
        // coupon flag.
        signRequest.setUserCouponNo(couponNo);
        // the request carries the user token, so only non-sensitive fields are logged
        ThemeLog.d(TAG, "signRequest method = " + method + ", version = " + version);
        // Only ErrorVivoWalletAppException is caught, printed and swallowed, after which pay
        // returns normally; any other exception from the wallet call propagates to the caller.
        try {
            VivoPayTask.getInstance().pay(activity, signRequest, result);
        } catch (ErrorVivoWalletAppException e) {
            e.printStackTrace();
        }
    }
}
