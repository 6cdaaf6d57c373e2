package com.vivo.unionpay.sdk.account.common.callback;

// Stands in for com.vivo.unionpay.sdk.account.common.callback.LoginCallback of the vendor SDK, which the build lacks.
public class LoginCallback {
    public void onLoginStarted() {}
    public void onTokenInvalid(boolean p0) {}
    public void onLoginFailed(int p0) {}
    public void onLoginSuccess(String p0, String p1) {}
}
