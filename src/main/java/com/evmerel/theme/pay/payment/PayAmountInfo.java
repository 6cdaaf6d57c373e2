/*
 * Reads the payment amount from a JSON reply's "data" object; for example {"data":{"amount":"6"}}
 * yields "6".
 */
package com.evmerel.theme.pay.payment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付金额信息
 */
public final class PayAmountInfo {
    /**
     * Stays "" for empty input, a missing "data" object or malformed JSON, and optString also
     * gives "" when the key is absent.
     */
    public String amount = "";

    public static PayAmountInfo getInfoFromJson(String json) {
        PayAmountInfo payAmountInfo = new PayAmountInfo();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject data = new JSONObject(json).optJSONObject("data");
                if (data != null) {
                    payAmountInfo.amount = data.optString("amount");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return payAmountInfo;
    }
}
