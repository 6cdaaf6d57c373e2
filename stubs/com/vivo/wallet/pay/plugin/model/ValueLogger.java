package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.ValueLogger of the vendor SDK, which the build lacks.
public class ValueLogger {
    public static void logValue(String p0, int p1, String p2) {}
}
