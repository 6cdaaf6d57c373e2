package com.vivo.unionpay.account.common.model;

// Stands in for com.vivo.unionpay.account.common.model.AccountInfo of the vendor SDK, which the build lacks.
public class AccountInfo {
    public void setPartnerOpenId(String p0) {}
    public void setOpenToken(String p0) {}
    public void setOpenId(String p0) {}
    public void setSk(String p0) {}
    public void setVivoToken(String p0) {}
    public String getOpenId() { return null; }
}
