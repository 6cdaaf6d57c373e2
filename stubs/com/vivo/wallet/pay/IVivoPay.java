package com.vivo.wallet.pay;

import android.os.Binder;

// Stands in for com.vivo.wallet.pay.IVivoPay of the vendor SDK, which the build lacks.
public class IVivoPay {
    public static Object Stub;
    public void registerCallback(IVivoPayRemoteServiceCallback p0) {}
    public void registerProcessDeath(Binder p0, String p1) {}
    public Object asBinder() { return null; }
}
