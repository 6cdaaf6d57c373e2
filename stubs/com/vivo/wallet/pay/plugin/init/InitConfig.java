package com.vivo.wallet.pay.plugin.init;

// Stands in for com.vivo.wallet.pay.plugin.init.InitConfig of the vendor SDK, which the build lacks.
public class InitConfig {
    public IAccountExpire getIAccountExpire() { return null; }
    public static class Builder {
    }

}
