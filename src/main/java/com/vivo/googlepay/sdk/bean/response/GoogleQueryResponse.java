package com.vivo.googlepay.sdk.bean.response;

import com.vivo.googlepay.sdk.bean.GooglePurchase;

import core.BaseResponse;

import o6.c_2;

/**
 * Response wrapper whose GooglePurchase field is tagged with the key "data".
 */
public class GoogleQueryResponse extends BaseResponse {
    @c_2("data")
    private GooglePurchase mGooglePurchase;
}
