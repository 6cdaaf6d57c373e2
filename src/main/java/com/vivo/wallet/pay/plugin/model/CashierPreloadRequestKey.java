/*
 * Identifies a preload by user openId, product id, product description and trade amount. equals
 * and hashCode cover these four fields, so equal keys can be found in hash-based collections.
 * getRequestParams turns the key into the openid, commodityDetails and tradeAmount parameters that
 * CashierPreloadRequest merges in when isValid holds.
 */
package com.vivo.wallet.pay.plugin.model;

import android.text.TextUtils;

import com.vivo.wallet.pay.plugin.util.WLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预取请求的键。
 */
public class CashierPreloadRequestKey implements Serializable {

    private static final String TAG = "CashierPreloadRequestKey";
    private String mOpenId;
    private String mProductDesc;
    private String mProductId;
    private String mTradeAmount;

    public CashierPreloadRequestKey(String openId, String productId, String productDesc,
            String tradeAmount) {
        mOpenId = openId;
        mProductId = productId;
        mProductDesc = productDesc;
        mTradeAmount = tradeAmount;
    }

    public CashierPreloadRequestKey() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // An invalid key equals nothing but itself through the identity check above, so two keys
        // that lack openId, productId or productDesc never match each other.
        if (!isValid()) {
            return false;
        }
        CashierPreloadRequestKey key = (CashierPreloadRequestKey) obj;
        if (!mOpenId.equals(key.mOpenId)) {
            return false;
        }
        if (!mProductId.equals(key.mProductId)) {
            return false;
        }
        if (!mProductDesc.equals(key.mProductDesc)) {
            return false;
        }
        if (!mTradeAmount.equals(key.mTradeAmount)) {
            return false;
        }
        return true;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getProductDesc() {
        return mProductDesc;
    }

    public String getProductId() {
        return mProductId;
    }

    /**
     * 获取需要加入请求的参数。
     */
    public Map<String, String> getRequestParams() {
        final Map<String, String> params = new HashMap<>();
        params.put("openid", mOpenId);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("commodityId", mProductId);
            jsonObject.put("commodityName", mProductDesc);
            jsonObject.put("commodityPrice", mTradeAmount);
            // commodityDetails is a one-element JSON array, e.g.
            // [{"commodityId":"p1","commodityName":"Gem","commodityPrice":"6.00","commodityCount":1}],
            // and the count is fixed at 1.
            jsonObject.put("commodityCount", 1);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            WLog.e(TAG, e.getMessage());
        }

        String detailsJson = jsonArray.toString();
        params.put("commodityDetails", detailsJson);
        params.put("tradeAmount", mTradeAmount);
        return params;
    }

    public String getTradeAmount() {
        return mTradeAmount;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal keys get equal hash codes.
        return Objects.hash(mOpenId, mProductId, mProductDesc, mTradeAmount);
    }

    /**
     * Trade amount is not needed for validity; only openId, productId and productDesc must be
     * non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mOpenId) && !TextUtils.isEmpty(mProductId)
                && !TextUtils.isEmpty(mProductDesc);
    }

    @Override
    public String toString() {
        return "CashierPreloadRequestKey{mOpenId='" + mOpenId + "', mProductId='" + mProductId
                + "', mProductDesc='" + mProductDesc + "', mTradeAmount='" + mTradeAmount + '\''
                + '}';
    }
}
