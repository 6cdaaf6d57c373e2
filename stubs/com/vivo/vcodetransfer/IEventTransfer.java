package com.vivo.vcodetransfer;

// Stands in for com.vivo.vcodetransfer.IEventTransfer of the vendor SDK, which the build lacks.
public class IEventTransfer {
    public Object getASharedMemoryHolderCompat() { return null; }
    public void asBinder() {}
}
