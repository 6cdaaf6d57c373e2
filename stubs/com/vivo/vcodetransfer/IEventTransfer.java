package com.vivo.vcodetransfer;

import com.vivo.vcodetransfer.ashmemholder.ASharedMemoryHolderCompat;

// Stands in for com.vivo.vcodetransfer.IEventTransfer of the vendor SDK, which the build lacks.
public class IEventTransfer {
    public ASharedMemoryHolderCompat getASharedMemoryHolderCompat() { return null; }
    public Object asBinder() { return null; }
}
