/*
 * Holds an order's payment initialisation data as Gson maps it from JSON. It carries the order
 * number, amounts in the order currency and in USD, the currency name and code, a support tip, the
 * product items as raw text and a list of PayMethodDetail entries. mPayOrderAmount carries no
 * @SerializedName and is kept apart from the order amount.
 */
package com.vivo.googlepay.sdk.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Amounts stay strings as received; the class never converts between the order amount and its USD
 * amount.
 */
public class PayOrderInfo {
    /**
     * 交易订单号
     */
    @SerializedName("tradeOrderNum")
    private String mOrderNum;
    /**
     * 交易订单金额
     */
    @SerializedName("tradeOrderAmount")
    private String mOrderAmount;
    /**
     * 美元交易金额
     */
    @SerializedName("tradeAmountUSD")
    private String mOrderAmountUSD;
    /**
     * 币种
     */
    @SerializedName("currency")
    private String mCurrency;
    /**
     * 货币代码
     */
    @SerializedName("currencyCode")
    private String mCurrencyCode;
    /**
     * 客服提示
     */
    @SerializedName("custServiceTip")
    private String mCustServiceTip;
    /**
     * 支持的支付方式列表
     */
    @SerializedName("payMethods")
    private List<PayMethodDetail> mMethodDetailList;
    /**
     * 订单商品信息
     */
    @SerializedName("productItems")
    private String mProductItems;

    /**
     * 支付金额
     */
    private String mPayOrderAmount;

    public String getCurrency() {
        return mCurrency;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public String getCustServiceTip() {
        return mCustServiceTip;
    }

    /**
     * Returns the stored list itself; it is null when the JSON has no payMethods key.
     */
    public List<PayMethodDetail> getMethodDetailList() {
        return mMethodDetailList;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    public String getOrderAmountUSD() {
        return mOrderAmountUSD;
    }

    public String getOrderNum() {
        return mOrderNum;
    }

    public String getPayOrderAmount() {
        return mPayOrderAmount;
    }

    public String getProductItems() {
        return mProductItems;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public void setCustServiceTip(String custServiceTip) {
        mCustServiceTip = custServiceTip;
    }

    public void setMethodDetailList(List<PayMethodDetail> methodDetailList) {
        mMethodDetailList = methodDetailList;
    }

    public void setOrderAmount(String orderAmount) {
        mOrderAmount = orderAmount;
    }

    public void setOrderAmountUSD(String orderAmountUSD) {
        mOrderAmountUSD = orderAmountUSD;
    }

    public void setOrderNum(String orderNum) {
        mOrderNum = orderNum;
    }

    /**
     * Only this setter fills the pay amount. Parsing the order JSON leaves it null unless a key
     * named mPayOrderAmount is present.
     */
    public void setPayOrderAmount(String payOrderAmount) {
        mPayOrderAmount = payOrderAmount;
    }

    public void setProductItems(String productItems) {
        mProductItems = productItems;
    }

    /**
     * Labels itself PayInitInfo and leaves out the product items and the pay amount. Each method
     * prints with Object's default text because PayMethodDetail defines no toString.
     */
    @Override
    public String toString() {
        return "PayInitInfo{"
                + "mOrderNum='" + mOrderNum + '\''
                + ", mOrderAmount='" + mOrderAmount + '\''
                + ", mOrderAmountUSD='" + mOrderAmountUSD + '\''
                + ", mCurrency='" + mCurrency + '\''
                + ", mCurrencyCode='" + mCurrencyCode + '\''
                + ", mCustServiceTip='" + mCustServiceTip + '\''
                + ", mMethodDetailList=" + mMethodDetailList
                + '}';
    }
}
