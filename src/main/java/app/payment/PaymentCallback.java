/*
 * Callback set for the payment flow. It covers order creation failures (including a price error),
 * payment success, and payment failure with a message. It also covers verification failures and
 * point deduction info, delivered as a map from string keys to integers.
 */
package app.payment;

import java.util.HashMap;

public interface PaymentCallback {

    /**
     * 检查用户支付成功
     */
    void onCheckPaymentSuccess();

    /**
     * 检查用户支付失败
     */
    void onCheckPaymentFailed();

    /**
     * 创建订单接口调用失败
     */
    void onPayOrderFailed();

    /**
     * 用户已经支付成功后的处理
     */
    void onPaySuccess();

    void onPayFailed(String msg);

    void onSkVerifyFail();

    /**
     * 创建订单价格错误
     */
    void onPayOrderPriceError();

    void onTollCountryVerifyFail();

    /**
     * 积分抵扣信息
     */
    void onCheckPointDeductInfo(HashMap<String, Integer> info);
}
