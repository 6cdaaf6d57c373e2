/*
 * Gson target that maps the response's "data" member onto a GooglePurchase field, alongside
 * whatever BaseResponse declares.
 */
package com.vivo.googlepay.sdk.bean.response;

import com.vivo.googlepay.sdk.bean.GooglePurchase;

import core.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class GoogleQueryResponse extends BaseResponse {
    @SerializedName("data")
    private GooglePurchase mGooglePurchase;
}
