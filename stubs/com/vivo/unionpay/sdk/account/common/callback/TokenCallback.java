package com.vivo.unionpay.sdk.account.common.callback;

// Stands in for com.vivo.unionpay.sdk.account.common.callback.TokenCallback of the vendor SDK, which the build lacks.
public class TokenCallback {
    public void onSuccess(String p0, String p1) {}
    public void onFailure(int p0, String p1) {}
}
