package com.vivo.wallet.pay.plugin.network;

// Stands in for com.vivo.wallet.pay.plugin.network.OkHttpUtils of the vendor SDK, which the build
// lacks: the pay plugin's request builder entry, a plain pay stand-in.
public class OkHttpUtils {
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
