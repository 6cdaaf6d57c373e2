/*
 * Describes one cashier preload call. The Builder collects app, trade, merchant, user token and
 * coupon settings plus an optional CashierPreloadRequestKey, and build copies them into a new
 * request. getRequestParams flattens everything into a parameter map, adding the key's own
 * parameters only when the key is valid. The coupon fields default to enablePayCoupon "1" and
 * fixedUserCouponNo "0" in both the request and the builder.
 */
package com.vivo.wallet.pay.plugin.model;

import com.vivo.wallet.pay.plugin.network.RequestParamsUtil;
import com.vivo.wallet.pay.plugin.util.nfc.NfcDeviceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台预取请求。
 */
public class CashierPreloadRequest {

    private static final String TAG = "CashierPreloadRequest";
    protected String mAppId;
    protected String mCashierType;
    private CashierPreloadRequestKey mKey;
    private String mMerchantNo;
    protected String mTradeType;
    private String mUserToken;
    protected String mEnablePayCoupon = "1";
    protected String mUserCouponNo;
    protected String mFixedUserCouponNo = "0";

    public String getAppId() {
        return mAppId;
    }

    public String getCashierType() {
        return mCashierType;
    }

    public CashierPreloadRequestKey getKey() {
        return mKey;
    }

    /**
     * 获取需要加入请求的参数。
     */
    public Map<String, String> getRequestParams() {
        final HashMap<String, String> params = new HashMap<>();
        // An absent or invalid key (missing openId, productId or productDesc) contributes nothing,
        // so the map then lacks openid, commodityDetails and tradeAmount but still has every field
        // below.
        if (mKey != null && mKey.isValid()) {
            params.putAll(mKey.getRequestParams());
        }
        // The key's names (openid, commodityDetails, tradeAmount) differ from these, so nothing
        // here overwrites them; unset fields go in as null values, which HashMap accepts.
        params.put("appId", mAppId);
        params.put("tradeType", mTradeType);
        params.put("userToken", mUserToken);
        params.put("merchantNo", mMerchantNo);
        params.put("cashierType", mCashierType);
        params.put("nfcStatus", NfcDeviceUtils.INSTANCE.getNfcSupportType());
        params.put("enablePayCoupon", mEnablePayCoupon);
        params.put("userCouponNo", mUserCouponNo);
        params.put("fixedUserCouponNo", mFixedUserCouponNo);
        // The caller receives whatever RequestParamsUtil.appendPackageAndVersion returns for this
        // map.
        return RequestParamsUtil.appendPackageAndVersion(params);
    }

    /**
     * Fluent builder in which each setter returns this so calls can chain. build may run more than
     * once; each run yields a new request, and all of them share the same key object.
     */
    public static class Builder {
        protected String mAppId;
        protected String mCashierType;
        private CashierPreloadRequestKey mKey;
        private String mMerchantNo;
        protected String mTradeType;
        private String mUserToken;
        protected String mEnablePayCoupon = "1";
        protected String mUserCouponNo;
        protected String mFixedUserCouponNo = "0";

        public CashierPreloadRequest build() {
            CashierPreloadRequest request = new CashierPreloadRequest();
            // Key, token and merchant number are private in the request, so they go through the
            // static setters; the protected fields are assigned directly.
            CashierPreloadRequest.setKey2(request, mKey);
            CashierPreloadRequest.setUserToken2(request, mUserToken);
            CashierPreloadRequest.setMerchantNo2(request, mMerchantNo);
            request.mAppId = mAppId;
            request.mTradeType = mTradeType;
            request.mCashierType = mCashierType;
            request.mEnablePayCoupon = mEnablePayCoupon;
            request.mUserCouponNo = mUserCouponNo;
            request.mFixedUserCouponNo = mFixedUserCouponNo;
            return request;
        }

        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder setCashierType(String Type) {
            mCashierType = Type;
            return this;
        }

        /**
         * Converts the flag to the string form used in the params: true gives "1", false gives
         * "0".
         */
        public Builder setEnablePayCoupon(boolean isEnable) {
            mEnablePayCoupon = isEnable ? "1" : "0";
            return this;
        }

        public Builder setFixedUserCouponNo(String couponNo) {
            mFixedUserCouponNo = couponNo;
            return this;
        }

        public Builder setKey(CashierPreloadRequestKey key) {
            mKey = key;
            return this;
        }

        public Builder setMerchantNo(String merchantNo) {
            mMerchantNo = merchantNo;
            return this;
        }

        public Builder setTradeType(String type) {
            mTradeType = type;
            return this;
        }

        public Builder setUserCouponNo(String couponNo) {
            mUserCouponNo = couponNo;
            return this;
        }

        public Builder setUserToken(String token) {
            mUserToken = token;
            return this;
        }
    }

    /**
     * Public static writers for the three private fields. build relies on them, and any caller can
     * also use them to change these fields on an existing request.
     */
    public static void setKey2(CashierPreloadRequest request, CashierPreloadRequestKey key) {
        request.mKey = key;
    }

    public static void setMerchantNo2(CashierPreloadRequest request, String merchantNo) {
        request.mMerchantNo = merchantNo;
    }

    public static void setUserToken2(CashierPreloadRequest request, String token) {
        request.mUserToken = token;
    }
}
