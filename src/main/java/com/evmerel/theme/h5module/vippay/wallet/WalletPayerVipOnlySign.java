/*
 * Copies the order DTO's fields and the account's openid and vivotoken into a SignRequest and
 * hands it to VivoPayTask.onlySign with the caller's result callback. Unlike the other SignRequest
 * variants, it reads and sends no coupon number or coupon flag. Nothing is stored between calls.
 */
package com.evmerel.theme.h5module.vippay.wallet;

import android.app.Activity;

import com.evmerel.theme.h5module.vippay.VipOrderSubscribe;
import account2.VivoAccountManager;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.model.SignRequest;

/**
 * 钱包支付->免密协议
 *
 * @see VivoPayTask#onlySign(Activity, SignRequest, VivoPayTask.VivoPayResult)
 */
public class WalletPayerVipOnlySign implements WalletPayer {

    private static final String TAG = "WalletPayerVipOnlySign";

    @Override
    public void pay(Activity activity, VipOrderSubscribe.OrderDTO orderDTO, VivoPayTask.VivoPayResult result) {
        // A null orderDTO throws a NullPointerException here, and a null activity does so at
        // getPackageName, before the request exists.
        final String appid = orderDTO.getAppId();
        final String bizContent = orderDTO.getBizContent();
        final String method = orderDTO.getMethod();
        final String version = orderDTO.getVersion();
        final String sign = orderDTO.getSign();
        final String signType = orderDTO.getSignType();
        final String timeStap = orderDTO.getTimestamp();
        final String packageName = activity.getPackageName();
        final String openId = VivoAccountManager.getInstance().getAccountInfo("openid");
        final String vivoToken = VivoAccountManager.getInstance().getAccountInfo("vivotoken");
        final SignRequest signRequest = new SignRequest();
        // SignRequest spells its setters setAppid and setTimeStap, while OpenPayRequest uses
        // setAppId and setTimestamp; the same DTO values go into both.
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
        // false：隐藏h5支付按钮
        signRequest.setJumpH5Cashier(false);
        // the request carries the user token, so only non-sensitive fields are logged
        ThemeLog.d(TAG, "signRequest method = " + method + ", version = " + version);
        // Any Exception from onlySign, checked or runtime, is printed and swallowed, so this
        // method returns normally and does not call result itself.
        try {
            VivoPayTask.getInstance().onlySign(activity, signRequest, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
