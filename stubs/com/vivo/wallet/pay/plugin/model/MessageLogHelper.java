package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.MessageLogHelper of the vendor SDK, which the build lacks.
public class MessageLogHelper {
    public static void appendIntAndLog(StringBuilder p0, int p1, String p2) {}
}
