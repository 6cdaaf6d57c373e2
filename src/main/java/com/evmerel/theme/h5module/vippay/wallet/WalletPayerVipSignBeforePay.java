/*
 * Fills a SignRequest with the same fields as the sign-and-pay variant: the order DTO's values,
 * the account's openid and vivotoken, a coupon flag and the coupon number. It then passes that
 * request to VivoPayTask.signBeforePay along with the caller's result callback. Only the wallet
 * method differs between the two classes, so a change to the request fields usually belongs in
 * both. Nothing is stored between calls.
 */
package com.evmerel.theme.h5module.vippay.wallet;

import android.app.Activity;

import com.evmerel.theme.h5module.vippay.VipOrderSubscribe;
import account2.VivoAccountManager;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.SignRequest;

/**
 * 钱包支付->签约协议前置
 *
 * @see VivoPayTask#signBeforePay(Activity, SignRequest, VivoPayTask.VivoPayResult)
 */
public class WalletPayerVipSignBeforePay implements WalletPayer {

    private static final String TAG = "WalletPayerVipPaySign";

    @Override
    public void pay(Activity activity, VipOrderSubscribe.OrderDTO orderDTO, VivoPayTask.VivoPayResult result) {
        // A null orderDTO throws a NullPointerException here, and a null activity throws one at
        // getPackageName.
        final String appid = orderDTO.getAppId();
        final String bizContent = orderDTO.getBizContent();
        final String method = orderDTO.getMethod();
        final String version = orderDTO.getVersion();
        final String sign = orderDTO.getSign();
        final String signType = orderDTO.getSignType();
        final String timeStap = orderDTO.getTimestamp();
        final String couponNo = orderDTO.getCouponNo();
        final String packageName = activity.getPackageName();
        // Account values are fetched fresh on each call under the keys "openid" and "vivotoken".
        final String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
        final String vivoToken = VivoAccountManager.getInstance().getAccountInfo("vivotoken");
        final SignRequest signRequest = new SignRequest();
        signRequest.setAppid(appid);
        signRequest.setVersion(version);
        signRequest.setMethod(method);
        signRequest.setBizContent(bizContent);
        signRequest.setTimeStap(timeStap);
        signRequest.setSignType(signType);
        signRequest.setSign(sign);
        signRequest.setOpenId(openId);
        signRequest.setUserToken(vivoToken);
        signRequest.setPackageName(packageName);
        // The coupon flag is true regardless of couponNo, which is forwarded on the next line even
        // when null.
        signRequest.setIsHaveCoupon(true);
        signRequest.setUserCouponNo(couponNo);
        // false：隐藏h5支付按钮
        signRequest.setJumpH5Cashier(false);
        // the request carries the user token, so only non-sensitive fields are logged
        ThemeLog.d(TAG, "signRequest method = " + method + ", version = " + version);
        // Any Exception from signBeforePay is printed and swallowed, so the method returns
        // normally and does not call result itself.
        try {
            VivoPayTask.getInstance().signBeforePay(activity, signRequest, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
