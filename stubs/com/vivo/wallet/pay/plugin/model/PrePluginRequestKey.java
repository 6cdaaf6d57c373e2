package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.PrePluginRequestKey of the vendor SDK, which the build lacks.
public class PrePluginRequestKey {
    public boolean isValid() { return false; }
    public String getProductId() { return null; }
    public String getOpenId() { return null; }
}
