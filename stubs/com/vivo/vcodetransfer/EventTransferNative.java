package com.vivo.vcodetransfer;

import android.os.IBinder;

// Stands in for com.vivo.vcodetransfer.EventTransferNative of the vendor SDK, which the build lacks.
public class EventTransferNative {
    public static IEventTransfer asInterface(IBinder p0) { return null; }
}
