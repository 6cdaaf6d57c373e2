/*
 * Mirrors a store purchase record field by field for Gson. Each @SerializedName key maps to one
 * private String, with a getter and setter per field and a toString that prints them all. Every
 * value is kept as text, including times, quantity and the state codes, so callers must parse and
 * interpret them. Unlike the payment beans, this class does not implement Serializable.
 */
package com.vivo.googlepay.sdk.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson's string adapter also accepts JSON numbers and booleans for these fields and turns them
 * into text. For example, a numeric state code 0 arrives as the string "0".
 */
public class GooglePurchase {
    /**
     * Google purchase 标识
     */
    @SerializedName("kind")
    private String mKind;
    /**
     * 购买时间
     */
    @SerializedName("purchaseTime")
    private String mPurchaseTime;
    /**
     * 此购买事务的状态
     */
    @SerializedName("purchaseState")
    private String mPurchaseState;
    /**
     * 消耗状态
     */
    @SerializedName("consumptionState")
    private String mConsumptionState;
    /**
     * 开发者负载
     */
    @SerializedName("developerPayload")
    private String mDeveloperPayload;
    /**
     * Google的order id
     */
    @SerializedName("orderId")
    private String mOrderId;
    /**
     * 购买的类型
     */
    @SerializedName("purchaseType")
    private String mPurchaseType;
    /**
     * 确认状态
     */
    @SerializedName("acknowledgementState")
    private String mAcknowledgementState;
    /**
     * purchase token
     */
    @SerializedName("purchaseToken")
    private String mPurchaseToken;
    /**
     * Google Play中一次性商品的ID
     */
    @SerializedName("productId")
    private String mProductId;
    /**
     * 购买数量
     */
    @SerializedName("quantity")
    private String mQuantity;
    /**
     * 购买账户的混淆ID
     */
    @SerializedName("obfuscatedExternalAccountId")
    private String mObfuscatedExternalAccountId;
    /**
     * 购买用户资料的混淆ID
     */
    @SerializedName("obfuscatedExternalProfileId")
    private String mObfuscatedExternalProfileId;
    /**
     * 地区代码
     */
    @SerializedName("regionCode")
    private String mRegionCode;

    public String getAcknowledgementState() {
        return mAcknowledgementState;
    }

    public String getConsumptionState() {
        return mConsumptionState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getKind() {
        return mKind;
    }

    /**
     * Passed through unchanged, with no decoding or check.
     */
    public String getObfuscatedExternalAccountId() {
        return mObfuscatedExternalAccountId;
    }

    public String getObfuscatedExternalProfileId() {
        return mObfuscatedExternalProfileId;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * Raw state text. The class defines no constants for its values, so callers compare it against
     * strings.
     */
    public String getPurchaseState() {
        return mPurchaseState;
    }

    /**
     * Returned as the raw text; nothing here converts it to a number or a date.
     */
    public String getPurchaseTime() {
        return mPurchaseTime;
    }

    /**
     * Null until parsing or setPurchaseToken supplies it; none of the getters check for missing
     * values.
     */
    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public String getPurchaseType() {
        return mPurchaseType;
    }

    /**
     * Text, not a number; it is null when the JSON omits the key.
     */
    public String getQuantity() {
        return mQuantity;
    }

    /**
     * Raw text from the regionCode key, with no validation or change of case.
     */
    public String getRegionCode() {
        return mRegionCode;
    }

    /**
     * Like the other setters, this stores the given string without checks, so null or empty values
     * are kept as well.
     */
    public void setAcknowledgementState(String acknowledgementState) {
        mAcknowledgementState = acknowledgementState;
    }

    public void setConsumptionState(String consumptionState) {
        mConsumptionState = consumptionState;
    }

    public void setDeveloperPayload(String developerPayload) {
        mDeveloperPayload = developerPayload;
    }

    public void setKind(String kind) {
        mKind = kind;
    }

    public void setObfuscatedExternalAccountId(String obfuscatedExternalAccountId) {
        mObfuscatedExternalAccountId = obfuscatedExternalAccountId;
    }

    public void setObfuscatedExternalProfileId(String obfuscatedExternalProfileId) {
        mObfuscatedExternalProfileId = obfuscatedExternalProfileId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public void setPurchaseState(String purchaseState) {
        mPurchaseState = purchaseState;
    }

    public void setPurchaseTime(String purchaseTime) {
        mPurchaseTime = purchaseTime;
    }

    public void setPurchaseToken(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public void setPurchaseType(String purchaseType) {
        mPurchaseType = purchaseType;
    }

    public void setQuantity(String quantity) {
        mQuantity = quantity;
    }

    public void setRegionCode(String regionCode) {
        mRegionCode = regionCode;
    }

    @Override
    public String toString() {
        return "GooglePurchase{"
                + "mKind='" + mKind + '\''
                + ", mPurchaseTime='" + mPurchaseTime + '\''
                + ", mPurchaseState='" + mPurchaseState + '\''
                + ", mConsumptionState='" + mConsumptionState + '\''
                + ", mDeveloperPayload='" + mDeveloperPayload + '\''
                + ", mOrderId='" + mOrderId + '\''
                + ", mPurchaseType='" + mPurchaseType + '\''
                + ", mAcknowledgementState='" + mAcknowledgementState + '\''
                + ", mPurchaseToken='" + mPurchaseToken + '\''
                + ", mProductId='" + mProductId + '\''
                + ", mQuantity='" + mQuantity + '\''
                + ", mObfuscatedExternalAccountId='" + mObfuscatedExternalAccountId + '\''
                + ", mObfuscatedExternalProfileId='" + mObfuscatedExternalProfileId + '\''
                + ", mRegionCode='" + mRegionCode + '\''
                + '}';
    }
}
