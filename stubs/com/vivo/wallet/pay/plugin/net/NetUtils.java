package com.vivo.wallet.pay.plugin.net;

// Stands in for com.vivo.wallet.pay.plugin.net.NetUtils of the vendor SDK, which the build lacks.
public class NetUtils {
    public static Object getH5CashierInfo(String p0, String p1, Object p2) { return null; }
}
