package com.vivo.unionpay.account.common.callback;

// Stands in for com.vivo.unionpay.account.common.callback.OpenTokenCallback of the vendor SDK, which the build lacks.
public class OpenTokenCallback {
    public void onFailure(int p0, String p1) {}
    public void onSuccess(String p0, String p1) {}
}
