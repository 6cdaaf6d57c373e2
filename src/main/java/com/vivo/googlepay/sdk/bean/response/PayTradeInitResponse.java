/*
 * Gson target that parses the JSON "data" member into a PayOrderInfo, alongside whatever
 * BaseResponse declares; the field stays null when "data" is absent.
 */
package com.vivo.googlepay.sdk.bean.response;

import com.vivo.googlepay.sdk.bean.PayOrderInfo;

import core.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class PayTradeInitResponse extends BaseResponse {
    @SerializedName("data")
    private PayOrderInfo mPayOrderInfo;

    public PayOrderInfo getPayOrderInfo() {
        return mPayOrderInfo;
    }

    public void setPayOrderInfo(PayOrderInfo payOrderInfo) {
        this.mPayOrderInfo = payOrderInfo;
    }

    @Override
    public String toString() {
        return "PayTradeInitResponse{" +
                "mPayInitInfo=" + mPayOrderInfo +
                '}';
    }
}
