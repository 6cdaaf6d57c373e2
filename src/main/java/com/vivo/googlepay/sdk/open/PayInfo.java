/*
 * Holds the order and signing parameters for one payment as plain strings, and turns them into the
 * map that VivoGooglePaySDK.pay hands to the checkout screen. Instances come only from the nested
 * Builder, normally through PayUtils.createPayInfo. Public setters can still change an object
 * after it is built. The nested BizContent models the biz-content fields and lazily parses its
 * ext-info JSON for the Google price and currency entries. PayInfo itself keeps biz content only
 * as an unparsed string.
 */
package com.vivo.googlepay.sdk.open;

import http.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import json.SerializedField;

/**
 * 接入方支付信息对象类
 */

public class PayInfo {
    /**
     * Sent under appId. PayUtils fills it from BaseLib.appId, not from its own caller.
     */
    private String mAppId;
    /**
     * Sent under payType. PayConstants lists the PAY_TYPE_ values, but any string is accepted
     * here.
     */
    private String mPayType;
    /**
     * Sent under signType together with mSign. Neither value is checked in this class.
     */
    private String mSignType;
    private String mSign;
    /**
     * mVersion, mMethod and mTimestamp are sent under version, method and timestamp exactly as
     * given. No format is enforced.
     */
    private String mVersion;
    private String mMethod;
    private String mTimestamp;
    /**
     * Stored as an unparsed string and sent under bizContent. BizContent below is not used to
     * build or check it here.
     */
    private String mBizContent;
    /**
     * Sent under the key sku.
     */
    private String mSku;
    /**
     * Sent under openid, the same key name that queryAccounts uses for its request.
     */
    private String mOpenId;
    /**
     * Sent under userToken.
     */
    private String mUserToken;
    /**
     * Sent under postLoadingTxt.
     */
    private String mPostLoadingTxt;

    public String getAppId() {
        return mAppId;
    }

    public String getBizContent() {
        return mBizContent;
    }

    public String getMethod() {
        return mMethod;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getPayType() {
        return mPayType;
    }

    public String getPostLoadingTxt() {
        return mPostLoadingTxt;
    }

    public String getSign() {
        return mSign;
    }

    public String getSignType() {
        return mSignType;
    }

    public String getSku() {
        return mSku;
    }

    public String getTimestamp() {
        return mTimestamp;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * These setters change an instance even after Builder.build(). toMapParams reads the fields at
     * call time, so a later change shows up in the next map.
     */
    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setBizContent(String mBizContent) {
        this.mBizContent = mBizContent;
    }

    public void setMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public void setOpenId(String mOpenId) {
        this.mOpenId = mOpenId;
    }

    public void setPayType(String mPayType) {
        this.mPayType = mPayType;
    }

    public void setPostLoadingTxt(String mPostLoadingTxt) {
        this.mPostLoadingTxt = mPostLoadingTxt;
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    public void setSignType(String mSignType) {
        this.mSignType = mSignType;
    }

    public void setSku(String mSku) {
        this.mSku = mSku;
    }

    public void setTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    /**
     * Returns a new HashMap with all twelve fields, each under its PayConstants key. Unset fields
     * are stored as null values, which HashMap permits, so the map always has twelve entries.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put(PayConstants.KEY_APP_ID, getAppId());
        map.put(PayConstants.KEY_PAY_TYPE, getPayType());
        map.put(PayConstants.KEY_ACCOUNT_OPEN_ID, getOpenId());
        map.put(PayConstants.KEY_ACCOUNT_TOKEN, getUserToken());
        // The literal equals PayConstants.KEY_SKU, so this key matches the constant-based ones.
        map.put("sku", getSku());
        map.put(PayConstants.KEY_POST_TEXT, getPostLoadingTxt());
        map.put(PayConstants.KEY_SIGN, getSign());
        map.put(PayConstants.KEY_SIGN_TYPE, getSignType());
        map.put(PayConstants.KEY_VERSION, getVersion());
        map.put(PayConstants.KEY_METHOD, getMethod());
        map.put(PayConstants.KEY_TIMESTAMP, getTimestamp());
        map.put(PayConstants.KEY_BIZ_CONTENT, getBizContent());
        return map;
    }

    @Override
    public String toString() {
        // Includes only app id, pay type, sign type, sign, version, method, timestamp and biz
        // content. Sku, open id, user token and loading text are left out.
        return "PayInfo{" +
                "mAppId='" + mAppId + '\'' +
                ", mPayType='" + mPayType + '\'' +
                ", mSignType='" + mSignType + '\'' +
                ", mSign='" + mSign + '\'' +
                ", mVersion='" + mVersion + '\'' +
                ", mMethod='" + mMethod + '\'' +
                ", mTimestamp='" + mTimestamp + '\'' +
                ", mBizContent='" + mBizContent + '\'' +
                '}';
    }

    /**
     * Models the biz-content fields as strings. mExtInfo holds JSON that the three Google getters
     * parse on demand and share through mExtInfoMap.
     */
    public static class BizContent {
        @SerializedField("clientPkgName")
        private String mClientPkgName;
        @SerializedField("expireTime")
        private String mExpireTime;
        @SerializedField("extInfo")
        private String mExtInfo;
        @SerializedField("notifyUrl")
        private String mNotifyUrl;
        @SerializedField("partnerOrderId")
        private String mPartnerOrderId;
        @SerializedField("productDesc")
        private String mProductDesc;
        @SerializedField("productItems")
        private String mProductItems;
        @SerializedField("productPrice")
        private String mProductPrice;
        @SerializedField("serviceVersion")
        private String mServiceVersion;

        /**
         * Caches the parsed mExtInfo. It stays null until a parse returns a map, and after that
         * all three Google getters read from it without parsing again.
         */
        private Map<String, String> mExtInfoMap;

        /**
         * Keys looked up in the parsed ext-info map by the getters below.
         */
        private static final String KEY_EXT_GOOGLE_CURRENCY = "googleCurrencySymbol";
        private static final String KEY_EXT_GOOGLE_PRICE = "googlePrice";
        private static final String KEY_EXT_GOOGLE_PRICE_STR = "googlePriceStr";

        public String getClientPkgName() {
            return mClientPkgName;
        }

        public String getExpireTime() {
            return mExpireTime;
        }

        public String getExtInfo() {
            return mExtInfo;
        }

        /**
         * A cached map answers at once. Otherwise mExtInfo is parsed first. A key missing from the
         * map gives null from Map.get, not an empty string.
         */
        public String getGoogleCurrency() {
            if (mExtInfoMap != null) {
                return mExtInfoMap.get(KEY_EXT_GOOGLE_CURRENCY);
            }
            // The parse result is stored even when it is null, so a failed parse leaves the cache
            // empty and the next call tries again.
            mExtInfoMap = ApiHelper.jsonToMap(mExtInfo);
            if (mExtInfoMap == null) {
                // Only a failed parse returns the empty string, which the caller cannot tell apart
                // from an empty stored value.
                return "";
            }
            return mExtInfoMap.get(KEY_EXT_GOOGLE_CURRENCY);
        }

        /**
         * Same lazy parse as getGoogleCurrency, reading the googlePrice entry. A map parsed here
         * also serves the other two getters.
         */
        public String getGooglePrice() {
            if (mExtInfoMap != null) {
                return mExtInfoMap.get(KEY_EXT_GOOGLE_PRICE);
            }
            mExtInfoMap = ApiHelper.jsonToMap(mExtInfo);
            if (mExtInfoMap == null) {
                return "";
            }
            return mExtInfoMap.get(KEY_EXT_GOOGLE_PRICE);
        }

        /**
         * Same lazy parse, reading googlePriceStr. The price is returned as the stored string,
         * with no number conversion.
         */
        public String getGooglePriceStr() {
            if (mExtInfoMap != null) {
                return mExtInfoMap.get(KEY_EXT_GOOGLE_PRICE_STR);
            }
            mExtInfoMap = ApiHelper.jsonToMap(mExtInfo);
            if (mExtInfoMap == null) {
                return "";
            }
            return mExtInfoMap.get(KEY_EXT_GOOGLE_PRICE_STR);
        }

        public String getNotifyUrl() {
            return mNotifyUrl;
        }

        public String getPartnerOrderId() {
            return mPartnerOrderId;
        }

        public String getProductDesc() {
            return mProductDesc;
        }

        public String getProductItems() {
            return mProductItems;
        }

        public String getProductPrice() {
            return mProductPrice;
        }

        public String getServiceVersion() {
            return mServiceVersion;
        }

        public void setClientPkgName(String mClientPkgName) {
            this.mClientPkgName = mClientPkgName;
        }

        public void setExpireTime(String mExpireTime) {
            this.mExpireTime = mExpireTime;
        }

        public void setExtInfo(String mExtInfo) {
            this.mExtInfo = mExtInfo;
        }

        public void setNotifyUrl(String mNotifyUrl) {
            this.mNotifyUrl = mNotifyUrl;
        }

        public void setPartnerOrderId(String mPartnerOrderId) {
            this.mPartnerOrderId = mPartnerOrderId;
        }

        public void setProductDesc(String mProductDesc) {
            this.mProductDesc = mProductDesc;
        }

        public void setProductItems(String mProductItems) {
            this.mProductItems = mProductItems;
        }

        public void setProductPrice(String mProductPrice) {
            this.mProductPrice = mProductPrice;
        }

        public void setServiceVersion(String mServiceVersion) {
            this.mServiceVersion = mServiceVersion;
        }
    }


    /**
     * Writes straight into one PayInfo created in the constructor. build() returns that same
     * instance each time, so setters called after build() change an object already handed out.
     */
    public static class Builder {
        private PayInfo mPayInfo;

        public Builder() {
            this.mPayInfo = new PayInfo();
        }

        public PayInfo build() {
            return mPayInfo;
        }

        /**
         * Each setter assigns its field and returns this for chaining. No setter validates its
         * input, so nulls pass through to toMapParams.
         */
        public Builder setAppId(String appId) {
            mPayInfo.mAppId = appId;
            return this;
        }

        public Builder setBizContent(String bizContent) {
            mPayInfo.mBizContent = bizContent;
            return this;
        }

        public Builder setMethod(String method) {
            mPayInfo.mMethod = method;
            return this;
        }

        public Builder setOpenId(String openId) {
            mPayInfo.mOpenId = openId;
            return this;
        }

        public Builder setPayType(String payType) {
            mPayInfo.mPayType = payType;
            return this;
        }

        public Builder setPostLoadingTxt(String postLoadingTxt) {
            mPayInfo.mPostLoadingTxt = postLoadingTxt;
            return this;
        }

        public Builder setSign(String sign) {
            mPayInfo.mSign = sign;
            return this;
        }

        public Builder setSignType(String signType) {
            mPayInfo.mSignType = signType;
            return this;
        }

        public Builder setSku(String sku) {
            mPayInfo.mSku = sku;
            return this;
        }

        public Builder setTimestamp(String timestamp) {
            mPayInfo.mTimestamp = timestamp;
            return this;
        }

        public Builder setUserToken(String userToken) {
            mPayInfo.mUserToken = userToken;
            return this;
        }

        public Builder setVersion(String version) {
            mPayInfo.mVersion = version;
            return this;
        }


    }

    /**
     * Private so that new instances come only through Builder.
     */
    private PayInfo() {
    }


}
