package com.vivo.wallet.pay.plugin.network;

// Stands in for com.vivo.wallet.pay.plugin.network.OkHttpUtils of the vendor SDK, which the build lacks.
public class OkHttpUtils {
    public Object post() { return null; }
}
