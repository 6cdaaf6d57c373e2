package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.PreProcessRequest of the vendor SDK, which the build lacks.
public class PreProcessRequest {
    public boolean validData() { return false; }
    public int getPayType() { return 0; }
    public boolean isOpenPay() { return false; }
    public String getPreProcessType() { return null; }
    public String getPreProcessParams() { return null; }
}
