/*
 * Contract every payment request meets: parameter checks, identity and user data, a settable URL,
 * and tryToStartPay, which launches the payment. The default methods return "", so a request
 * without an out agreement number, out order id or preload data need not override them.
 */
package com.vivo.wallet.pay.plugin.model;

import android.app.Activity;

import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

/**
 * 支付请求接口
 */

public interface IPayRequest extends IAdapterPad {
    /**
     * 校验请求参数
     *
     * @throws ErrorVivoWalletAppException
     */
    void checkParamValid() throws ErrorVivoWalletAppException;

    /**
     * 用于标识唯一的request
     */
    String getIdentityString();

    String getOpenId();

    /**
     * @return 返回用于上报的商户appid
     */
    String getReportAppId();

    default String getOutAgreementNo() {
        return "";
    }

    default String getOutOrderId() {
        return "";
    }

    /**
     * @return 返回用户token
     */
    String getUserToken();

    /**
     * 是否需要进入h5收银台
     */
    boolean isJumpH5Cashier();

    /**
     * 设置Url
     *
     * @param kdUrl
     */
    void setUrl(String kdUrl);

    String getUrl();

    default String getPreloadCashierInfo() {
        return "";
    }

    void tryToStartPay(Activity activity, IStartPay iStartPay, int payType);
}
