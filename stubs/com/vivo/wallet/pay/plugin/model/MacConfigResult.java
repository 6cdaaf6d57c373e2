package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.MacConfigResult of the vendor SDK, which the build lacks.
public class MacConfigResult {
    public boolean isSuccess() { return false; }
    public MacConfigResult.SdkConfigData getData() { return null; }
    public int getCode() { return 0; }
    public static class SdkConfigData {
    }

}
