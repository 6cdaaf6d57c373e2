package com.vivo.unionpay.account.common.callback;

// Stands in for com.vivo.unionpay.account.common.callback.LoginCallback of the vendor SDK, which the build lacks.
public class LoginCallback {
    public void onStartVivoLogin() {}
    public void onLoginSuccess(String p0, String p1) {}
    public void onTokenInvalid(boolean p0) {}
    public void onLoginFailed(int p0) {}
    public void onLoginStart() {}
    public void onLoginFailure(boolean p0) {}
    public void onLoginError(int p0) {}
}
