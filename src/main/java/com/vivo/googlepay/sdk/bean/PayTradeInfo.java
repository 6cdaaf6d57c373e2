/*
 * Carries the parameters of one payment trade as plain strings. fromMap fills most fields at once
 * from a string map keyed by request parameter names, and the setters change single fields.
 * mLastPayMethod is the one field fromMap never sets, so it changes only through setLastPayMethod.
 * No value is checked or converted here, so anything, including null, passes through unchanged.
 */
package com.vivo.googlepay.sdk.bean;

import java.util.Map;

public class PayTradeInfo {
    private String mAppId;
    private String mVersion;
    private String mMethod;
    private String mTimestamp;
    private String mSku;
    private String mPostLoadingTxt;
    private String mSignType;
    private String mSign;
    private String mBizContent;
    private String mOpenId;
    private String mUserToken;
    private String mPayType;
    private String mLastPayMethod; // 最近一次支付信息
    ;


    @Override
    public String toString() {
        // The output holds only appId, payType, signType, sign, version, method, timestamp,
        // bizContent and the loading text; sku, openId, userToken and lastPayMethod do not appear
        // in it.
        return  "PayTradeInfo{" +
                ", mAppId='" + mAppId + '\'' +
                ", mPayType='" + mPayType + '\'' +
                ", mSignType='" + mSignType + '\'' +
                ", mSign='" + mSign + '\'' +
                ", mVersion='" + mVersion + '\'' +
                ", mMethod='" + mMethod + '\'' +
                ", mTimestamp='" + mTimestamp + '\'' +
                ", mBizContent='" + mBizContent + '\'' +
                ", loadingTxt='" + mPostLoadingTxt + '\'' +
                '}';
    }

    /**
     * A null map leaves every field as it was. Otherwise each of the twelve keys is read and
     * assigned, so a key missing from the map sets its field to null rather than keeping the
     * earlier value. Example: after setSku("a"), fromMap with a map holding only "appId" sets sku
     * back to null.
     */
    public void fromMap(Map<String, String> params) {
        if (params != null) {
            setAppId(params.get("appId"));
            setVersion(params.get("version"));
            setMethod(params.get("method"));
            setTimestamp(params.get("timestamp"));
            setSku(params.get("sku"));
            setPostLoadingTxt(params.get("postLoadingTxt"));
            setSignType(params.get("signType"));
            setSign(params.get("sign"));
            setBizContent(params.get("bizContent"));
            // This key is the lowercase "openid", unlike the camel-case keys around it, so a map
            // that uses "openId" leaves this field null.
            setOpenId(params.get("openid"));
            setUserToken(params.get("userToken"));
            setPayType(params.get("payType"));
        }
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        this.mMethod = method;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String sku) {
        this.mSku = sku;
    }

    public String getPostLoadingTxt() {
        return mPostLoadingTxt;
    }

    public void setPostLoadingTxt(String postLoadingTxt) {
        this.mPostLoadingTxt = postLoadingTxt;
    }

    public String getSignType() {
        return mSignType;
    }

    public void setSignType(String signType) {
        this.mSignType = signType;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String sign) {
        this.mSign = sign;
    }

    public String getBizContent() {
        return mBizContent;
    }

    public void setBizContent(String bizContent) {
        this.mBizContent = bizContent;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        this.mPayType = payType;
    }

    public String getLastPayMethod() {
        return mLastPayMethod;
    }

    public void setLastPayMethod(String lastPayMethod) {
        this.mLastPayMethod = lastPayMethod;
    }

}
