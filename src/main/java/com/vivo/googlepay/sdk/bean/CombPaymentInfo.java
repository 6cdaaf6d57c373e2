/*
 * Carries one combined payment as Gson maps it from JSON: order and payment identifiers, amounts
 * and currency kept as strings, the account balance, and a list of ChnsInfo channel entries. It
 * also holds two coin balances that carry no @SerializedName key and are filled through their
 * setters.
 */
package com.vivo.googlepay.sdk.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Amounts stay strings exactly as received, so any arithmetic needs the caller to parse them and
 * to handle null.
 */
public class CombPaymentInfo implements Serializable {
    /**
     * 交易订单
     */
    @SerializedName("tradeOrderNum")
    private String mTradeOrderNum;
    /**
     * 交易订单金额
     */
    @SerializedName("tradeOrderAmount")
    private String mTradeOrderAmount;
    /**
     * 支付编号
     */
    @SerializedName("paymentNo")
    private String mPaymentNo;
    /**
     * 支付总金额
     */
    @SerializedName("payAmount")
    private String mPayAmount;
    /**
     * 币种
     */
    @SerializedName("currency")
    private String mCurrency;
    /**
     * 账户余额
     */
    @SerializedName("accountBlance")
    private String mAccountBalance;
    /**
     * 支付渠道信息列表
     */
    @SerializedName("chns")
    private List<ChnsInfo> mChnsInfoList;
    /**
     * 非接口构造数据，v币初始信息
     */
    private String mVCoinInitBalance;
    /**
     *  非接口构造数据，t币初始信息
     */
    private String mTCoinInitBalance;

    /**
     * Filled from the JSON key accountBlance; that key spelling must stay as it is for parsing to
     * find the value.
     */
    public String getAccountBalance() {
        return mAccountBalance;
    }

    /**
     * Returns the live list, so a caller's edits change this object.
     */
    public List<ChnsInfo> getChnsInfoList() {
        return mChnsInfoList;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getPayAmount() {
        return mPayAmount;
    }

    public String getPaymentNo() {
        return mPaymentNo;
    }

    public String getTCoinInitBalance() {
        return mTCoinInitBalance;
    }

    public String getTradeOrderAmount() {
        return mTradeOrderAmount;
    }

    public String getTradeOrderNum() {
        return mTradeOrderNum;
    }

    public String getVCoinInitBalance() {
        return mVCoinInitBalance;
    }

    public void setAccountBalance(String accountBlance) {
        mAccountBalance = accountBlance;
    }

    public void setChnsInfoList(List<ChnsInfo> chnsInfoList) {
        mChnsInfoList = chnsInfoList;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setPayAmount(String payAmount) {
        mPayAmount = payAmount;
    }

    public void setPaymentNo(String paymentNo) {
        mPaymentNo = paymentNo;
    }

    /**
     * Stores the value as given; nothing here derives it from the channel list or the account
     * balance.
     */
    public void setTCoinInitBalance(String tCoinInitBalance) {
        mTCoinInitBalance = tCoinInitBalance;
    }

    public void setTradeOrderAmount(String tradeOrderAmount) {
        mTradeOrderAmount = tradeOrderAmount;
    }

    public void setTradeOrderNum(String tradeOrderNum) {
        mTradeOrderNum = tradeOrderNum;
    }

    /**
     * Stores the value as given, with no parsing or check against the channel entries.
     */
    public void setVCoinInitBalance(String vCoinInitBalance) {
        mVCoinInitBalance = vCoinInitBalance;
    }

    /**
     * Lists every field except the account balance. Channel entries print with Object's default
     * text because ChnsInfo defines no toString.
     */
    @Override
    public String toString() {
        return "CombPaymentInfo{"
                + "mTradeOrderNum='" + mTradeOrderNum + '\''
                + ", mTradeOrderAmount='" + mTradeOrderAmount + '\''
                + ", mPaymentNo='" + mPaymentNo + '\''
                + ", mPayAmount='" + mPayAmount + '\''
                + ", mCurrency='" + mCurrency + '\''
                + ", mChnsInfoList=" + mChnsInfoList
                + ", mVCoinInitBalance='" + mVCoinInitBalance + '\''
                + ", mTCoinInitBalance='" + mTCoinInitBalance + '\''
                + '}';
    }
}
