/*
 * Holds one part of a payment as three strings: the method, the channel and the amount. The empty
 * constructor leaves all three null for the setters to fill later; the three-argument constructor
 * takes them in the order method, channel, amount.
 */
package com.vivo.googlepay.sdk.bean;

import androidx.annotation.NonNull;

/**
 * 支付单项
 */
public class PaymentItem {
    private String mPayMethod;
    private String mPayChannel;
    /**
     * The amount is kept as a string, so any arithmetic needs the caller to parse it first.
     */
    private String mPayAmount;

    public PaymentItem() {
    }

    public PaymentItem(String payMethod, String payChannel, String payAmount) {
        mPayMethod = payMethod;
        mPayChannel = payChannel;
        mPayAmount = payAmount;
    }

    public String getPayAmount() {
        return mPayAmount;
    }

    public String getPayChannel() {
        return mPayChannel;
    }

    public String getPayMethod() {
        return mPayMethod;
    }

    public void setPayAmount(String payAmount) {
        mPayAmount = payAmount;
    }

    public void setPayChannel(String payChannel) {
        mPayChannel = payChannel;
    }

    public void setPayMethod(String payMethod) {
        mPayMethod = payMethod;
    }

    @NonNull
    @Override
    public String toString() {
        return "PaymentItem{" +
                "mPayMethod=" + mPayMethod +
                ", mPayChannel" + mPayChannel +
                ", mPayAmount" + mPayAmount +
                '\'' +
                '}';
    }
}
