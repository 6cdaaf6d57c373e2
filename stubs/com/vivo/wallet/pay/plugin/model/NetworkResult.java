package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.NetworkResult of the vendor SDK, which the build lacks.
public class NetworkResult {
    public int getCode() { return 0; }
    public void setMessage(String p0) {}
    public void setCode(String p0) {}
}
