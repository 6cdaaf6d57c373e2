/*
 * Gson target whose JSON "data" member is parsed into one CombPaymentInfo, alongside whatever
 * BaseResponse declares.
 */
package com.vivo.googlepay.sdk.bean.response;

import androidx.annotation.NonNull;

import com.vivo.googlepay.sdk.bean.CombPaymentInfo;

import core.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class CombPaymentInfoResponse extends BaseResponse {
    /**
     * When the JSON has no "data" member this field stays null, so getCombPaymentInfo can return
     * null.
     */
    @SerializedName("data")
    private CombPaymentInfo mCombPaymentInfo;

    public CombPaymentInfo getCombPaymentInfo() {
        return mCombPaymentInfo;
    }

    public void setCombPaymentInfo(CombPaymentInfo combPaymentInfo) {
        this.mCombPaymentInfo = combPaymentInfo;
    }

    @NonNull
    @Override
    public String toString() {
        return "CombPaymentInfoResponse{" +
                "mCombPaymentInfo=" + mCombPaymentInfo +
                '}';
    }
}
