/*
 * Describes one payment method offered for an order, as Gson maps it from JSON, with nested
 * sub-methods of the same type. Besides plain getters and setters, it derives availability from
 * the status code. It also reads the account and v-coin balances out of the extInfo JSON text
 * through ApiHelper.jsonToMap and caches the parsed map in mExtInfo. Position, currency and
 * currency code carry no @SerializedName key and are filled through setters.
 */
package com.vivo.googlepay.sdk.bean;

import http.ApiHelper;

import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * There is no getStatus, so mStatus is seen only through isAvailable. Gson leaves it at 0,
 * unavailable, when the JSON omits status.
 */
public class PayMethodDetail {
    public static final int PAY_METHOD_STATUS_UNAVAILABLE = 0;
    public static final int PAY_METHOD_STATUS_AVAILABLE = 1;
    private static final String KEY_VCOIN_BALANCE = "vcoinBalance";
    private static final String KEY_ACCOUNT_COIN_BALANCE = "accountBalance";
    /**
     * 是否推荐
     */
    @SerializedName("recommend")
    private int mRecommend;
    /**
     * 支付渠道
     */
    @SerializedName("payChannel")
    private String mPayChannel;
    /**
     * 支付方式
     */
    @SerializedName("payMethod")
    private String mPayMethod;
    /**
     * 支付方式状态：1表示可用；0表示不可用
     */
    @SerializedName("status")
    private int mStatus;
    /**
     * 支付方式描述
     */
    @SerializedName("payMethodDesc")
    private String mPayMethodDesc;
    /**
     * 支付方式图标地址
     */
    @SerializedName("iconUrl")
    private String mIconUrl;
    /**
     * 支付方式说明
     */
    @SerializedName("exTip")
    private String mExTip;
    /**
     * 是否含税
     */
    @SerializedName("containTax")
    private Number mContainTax;
    /**
     * 支付方式类型
     */
    @SerializedName("type")
    private Number mType;
    /**
     * 税后金额
     */
    @SerializedName("afterTaxAmount")
    private String mAfterTaxAmount;
    /**
     * 美元税后金额
     */
    @SerializedName("afterTaxAmountUSD")
    private String mAfterTaxAmountUSD;
    /**
     * 子支付方式列表
     */
    @SerializedName("subMethods")
    private List<PayMethodDetail> mSubMethodsList;
    /**
     * 扩展信息字符串，包括vcoinBalance、accountBalance等余额信息
     */
    @SerializedName("extInfo")
    private String mExtInfoStr;
    /**
     * 由扩展信息字符串解析出的扩展信息
     */
    private Map<String, String> mExtInfo;
    private String mPos;
    private String mCurrency;
    private String mCurrencyCode;

    /**
     * Runs ApiHelper.jsonToMap on mExtInfoStr on every call and stores the result in mExtInfo, replacing any map
     * given to setExtInfo. Returns "" when that result is null, and null when the map lacks the
     * key.
     */
    public String getAccountCoinBalance() {
        Map<String, String> extInfoMap;
        extInfoMap = ApiHelper.jsonToMap(mExtInfoStr);
        mExtInfo = extInfoMap;
        return extInfoMap == null ? "" : extInfoMap.get(KEY_ACCOUNT_COIN_BALANCE);
    }

    public String getAfterTaxAmount() {
        return mAfterTaxAmount;
    }

    public String getAfterTaxAmountUSD() {
        return mAfterTaxAmountUSD;
    }

    /**
     * Gson fills Number-typed fields with its own lazily parsed Number, so read them with
     * intValue() or similar rather than casting to Integer.
     */
    public Number getContainTax() {
        return mContainTax;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public String getExTip() {
        return mExTip;
    }

    /**
     * Returns whatever was stored last: a map from setExtInfo, or the parse result of the latest
     * balance getter, which may be null.
     */
    public Map<String, String> getExtInfo() {
        return mExtInfo;
    }

    public String getExtInfoStr() {
        return mExtInfoStr;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getPayChannel() {
        return mPayChannel;
    }

    public String getPayMethod() {
        return mPayMethod;
    }

    public String getPayMethodDesc() {
        return mPayMethodDesc;
    }

    public String getPos() {
        return mPos;
    }

    public int getRecommend() {
        return mRecommend;
    }

    public List<PayMethodDetail> getSubMethodsList() {
        return mSubMethodsList;
    }

    public Number getType() {
        return mType;
    }

    /**
     * Parses mExtInfoStr afresh on each call in the same way as getAccountCoinBalance, but reads
     * the vcoinBalance key. For example, a parsed map holding vcoinBalance=12 returns "12", while
     * a map without that key returns null.
     */
    public String getVCoinBalance() {
        Map<String, String> extInfoMap;
        extInfoMap = ApiHelper.jsonToMap(mExtInfoStr);
        mExtInfo = extInfoMap;
        return extInfoMap == null ? "" : extInfoMap.get(KEY_VCOIN_BALANCE);
    }

    /**
     * Only status 1 counts as available; 0 and any other value, such as 2, return false.
     */
    public boolean isAvailable() {
        return mStatus == PAY_METHOD_STATUS_AVAILABLE;
    }

    public void setAfterTaxAmount(String afterTaxAmount) {
        mAfterTaxAmount = afterTaxAmount;
    }

    /**
     * Sets the value that getAfterTaxAmountUSD returns.
     */
    public void setAfterTaxAmountSUD(String usd) {
        mAfterTaxAmountUSD = usd;
    }

    public void setContainTax(Number containTax) {
        mContainTax = containTax;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public void setExTip(String exTip) {
        mExTip = exTip;
    }

    /**
     * A map set here is replaced by the next getAccountCoinBalance or getVCoinBalance call. To
     * change the balances they report, set mExtInfoStr instead.
     */
    public void setExtInfo(Map<String, String> extInfo) {
        mExtInfo = extInfo;
    }

    public void setExtInfoStr(String extInfoStr) {
        mExtInfoStr = extInfoStr;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setPayChannel(String payChannel) {
        mPayChannel = payChannel;
    }

    public void setPayMethod(String payMethod) {
        mPayMethod = payMethod;
    }

    public void setPayMethodDesc(String payMethodDesc) {
        mPayMethodDesc = payMethodDesc;
    }

    public void setPos(String pos) {
        mPos = pos;
    }

    public void setRecommend(int recommend) {
        mRecommend = recommend;
    }

    /**
     * Sets the list that getSubMethodsList returns; the list is stored as given.
     */
    public void setSUbMethodsList(List<PayMethodDetail> subMethodsList) {
        mSubMethodsList = subMethodsList;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public void setType(Number type) {
        mType = type;
    }
}
