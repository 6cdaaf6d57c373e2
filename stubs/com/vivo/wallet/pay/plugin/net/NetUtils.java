package com.vivo.wallet.pay.plugin.net;

// Stands in for com.vivo.wallet.pay.plugin.net.NetUtils of the vendor SDK, which the build lacks.
public class NetUtils {
}
