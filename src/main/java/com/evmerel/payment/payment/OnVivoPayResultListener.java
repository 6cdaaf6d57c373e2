package com.evmerel.payment.payment;

/**
 * Receives the result of a payment or a recharge started through VivoPaymentManager.
 */
public interface OnVivoPayResultListener {
    void payResult(String cpOrderNumber, boolean result, String resultCode, String payMsg);

    void rechargeResult(String uId, boolean result, String resultCode, String payMsg);
}
