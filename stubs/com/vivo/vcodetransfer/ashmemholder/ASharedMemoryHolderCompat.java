package com.vivo.vcodetransfer.ashmemholder;

// Stands in for com.vivo.vcodetransfer.ashmemholder.ASharedMemoryHolderCompat of the vendor SDK, which the build lacks.
public class ASharedMemoryHolderCompat {
    public void release() {}
    public byte[] getAshMemData() { return null; }
}
