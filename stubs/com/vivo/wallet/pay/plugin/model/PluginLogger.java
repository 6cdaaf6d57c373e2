package com.vivo.wallet.pay.plugin.model;

import android.os.RemoteException;

// Stands in for com.vivo.wallet.pay.plugin.model.PluginLogger of the vendor SDK, which the build lacks.
public class PluginLogger {
    public static void log(RemoteException p0, StringBuilder p1, String p2) {}
}
