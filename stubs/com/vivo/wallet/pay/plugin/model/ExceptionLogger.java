package com.vivo.wallet.pay.plugin.model;

import android.os.RemoteException;

// Stands in for com.vivo.wallet.pay.plugin.model.ExceptionLogger of the vendor SDK, which the build lacks.
public class ExceptionLogger {
    public static void logException(RemoteException p0, StringBuilder p1, String p2) {}
}
