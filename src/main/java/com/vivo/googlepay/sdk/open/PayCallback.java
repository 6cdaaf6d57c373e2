package com.vivo.googlepay.sdk.open;

/**
 * 支付回调接口。
 */
public interface PayCallback {
    /**
     * 支付结果回调
     *
     * @param code  支付结果code 参考 PayConstants 中的各种支付结果
     */
    void onPayResult(int code, String token);

    /**
     * 数据充值等待结果中的等待view展示回调
     *
     * @param isNormalPay 是否普通充值
     */
    void onPostLoading(boolean isNormalPay);

    /**
     * 数据充值等待结果中的等待view隐藏回调
     */
    void onPreLoadingHide();
}
