package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.PluginLog of the vendor SDK, which the build lacks.
public class PluginLog {
    public static Object logBoolean(String p0, boolean p1, String p2) { return null; }
    public static Object logInt(String p0, int p1, String p2) { return null; }
}
