package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.DebugLogHelper of the vendor SDK, which the build lacks.
public class DebugLogHelper {
    public static void appendAndLog(StringBuilder p0, boolean p1, String p2) {}
}
