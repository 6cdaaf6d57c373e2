/*
 * Assembles a PayInfo from the caller's order and signing fields. The app id is taken from the
 * value initSdk stored in BaseLib.
 */
package com.vivo.googlepay.sdk.open;

import util.BaseLib;

/**
 * @Des utils for library
 */
public class PayUtils {
    /**
     * @Des create PayInfo, appId is taken from BaseLib
     */
    public static PayInfo createPayInfo(String bizParamStr,
                                        String version, String method, String timestamp, String sign, String signType,
                                        String payType, String openId, String userToken, String sku, String postLoadingTxt) {
        // Every argument is stored unchecked. A null argument becomes a null value in the map from
        // toMapParams.
        PayInfo.Builder builder = new PayInfo.Builder().setBizContent(bizParamStr)
                .setVersion(version)
                .setMethod(method)
                .setTimestamp(timestamp)
                .setSign(sign)
                .setSignType(signType)
                .setPayType(payType)
                .setOpenId(openId)
                .setUserToken(userToken)
                .setSku(sku)
                .setPostLoadingTxt(postLoadingTxt);
        // initSdk sets BaseLib.appId when it runs in the main process. Without that, this throws
        // instead of returning a PayInfo with no app id.
        String appId = BaseLib.appId;
        if (appId == null) {
            throw new RuntimeException("you must call BaseLib.init before using libs !!!");
        }
        PayInfo payInfo = builder.setAppId(appId).build();
        return payInfo;
    }
}
