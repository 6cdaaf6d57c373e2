package com.vivo.unionpay.sdk.account.common.bean;

// Stands in for com.vivo.unionpay.sdk.account.common.bean.AccountInfo of the vendor SDK, which the build lacks.
public class AccountInfo {
    public String getOpenId() { return null; }
    public void setUid(String p0) {}
    public void setToken(String p0) {}
    public void setOpenId(String p0) {}
    public void setUserName(String p0) {}
    public void setLoginToken(String p0) {}
}
